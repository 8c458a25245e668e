// Stand-in for the maker's SDK module navigation: the intents of the SDK's content and lottery
// detail screens: the screen's action, in this app, with the item's id (and content type).
package com.seldedex.ma2.navigation

import android.content.Context
import android.content.Intent
import com.seldedex.ma2.content.view.ContentForView

object CoreAppIntentCreatorDispatcher {

    fun createContentDetailActivityIntent(context: Context, content: ContentForView): Intent =
        Intent("com.seldedex.ma2.action.CONTENT_DETAIL").setPackage(context.packageName)
            .putExtra("content_id", content.contentId)
            .putExtra("content_type", content.contentType.name)

    fun createLotteryDetailActivityIntent(context: Context, lotteryId: Int): Intent =
        Intent("com.seldedex.ma2.action.LOTTERY_DETAIL").setPackage(context.packageName)
            .putExtra("lottery_id", lotteryId)
}
