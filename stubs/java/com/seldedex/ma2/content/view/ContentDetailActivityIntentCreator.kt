// Stand-in for the maker's SDK module content (view): implemented by the app's host activity to
// give the intent that opens a content item's detail screen.
package com.seldedex.ma2.content.view

import android.content.Context
import android.content.Intent

interface ContentDetailActivityIntentCreator {
    fun createContentDetailActivityIntent(context: Context, content: ContentForView): Intent
}
