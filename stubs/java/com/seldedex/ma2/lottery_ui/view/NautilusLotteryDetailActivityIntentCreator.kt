// Stand-in for the maker's SDK module lottery_ui (view): implemented by the app's host activity to
// give the intent that opens a lottery's detail screen.
package com.seldedex.ma2.lottery_ui.view

import android.content.Context
import android.content.Intent

interface NautilusLotteryDetailActivityIntentCreator {
    fun createLotteryDetailActivityIntent(context: Context, lotteryId: Int): Intent
}
