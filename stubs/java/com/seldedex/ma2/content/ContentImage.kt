// Stand-in for the maker's SDK module content: an image of a content item (URL, width/height
// ratio, display order).
package com.seldedex.ma2.content

import android.net.Uri

data class ContentImage(val imageUrl: Uri, val aspectRatio: Double, val sortNumber: Int)
