/*
 * Gives an activity a single entry point, transition, that turns a push command into a screen
 * change. The command is first mapped to a path, then checked in a fixed order. Web URLs open a
 * browser, benefit_ paths open a news detail, and other opens settings. Anything else goes to
 * Nautilus navigation or to MainActivity, with the path as an extra.
 */
package dstore.sfmc

import android.app.Activity
import android.content.Intent

import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.appnavigation.NautilusBottomNavigationViewHost
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.tools.logging.Plank

import dstore.ma1.CoreUtil
import dstore.view.activity.NewsDetailActivity
import dstore.view.activity.SettingActivity

/**
 * SFMC PUSHを受けて遷移可能なObject型インターフェイス
 */
interface SFMCViewTransitionInterface {
    companion object {
        /**
         * Same key SFMCHelper uses for the command extra on the tap intent.
         */
        const val TRANS_COMMAND_KEY = "cmd"
        const val TRANS_PATH_KEY = "sfmc_trans_path"   // 標準のユーザ遷移パス指定
    }

    fun transition(cmd: String, from: Activity) {
        //  デバッグログは処理を追えるようにしておく
        Plank.d("cmd: $cmd")
        // command -> path 変換
        val path = convertToPath(cmd)

        //  何はともあれ最優先はハードコーディング済みのpathに飛ばす
        //  次点でNautilusを用いて遷移する
        if (path.startsWith("http")) {
            //  HTTPは直接ブラウザに飛ばすでいい
            CoreUtil.startWebBrowser(from, path, null, false, null)
            return
        }


        // A benefit path needs an id after the colon: benefit_app:15 splits into benefit_app and
        // 15 and opens the common detail for 15. benefit_app alone returns with no navigation, and
        // an unknown benefit_ prefix with an id matches no branch and does nothing.
        if (path.startsWith("benefit_")) {
            //  どちらもdiscountIDを保有している状態で連携が来る
            //  オペレータにより、どういったコンテンツか加味する必要がある
            val arr = path.split(":")
            if (arr.isEmpty() || arr.size <= 1) {
                return
            }
            //  該当のIDが存在する場合は、値がnullチェックしてもnon-nullな実装としてAssert扱いで
            //  赤スタックを吐くことで、問題をあぶり出しする
            val discountId = arr[1].toInt()
            when (arr.first()) {
                "benefit_app" -> {
                    NewsDetailActivity.NewsDetailFromPushNavigation(
                        discountId,
                        NewsDetailActivity.NewsDetailFromPushNavigation.ContentType.COMMON
                    ).start(from)
                }
                "benefit_individual" -> {
                    NewsDetailActivity.NewsDetailFromPushNavigation(
                        discountId,
                        NewsDetailActivity.NewsDetailFromPushNavigation.ContentType.PRIVATE
                    ).start(from)
                }
            }
        } else if (path == "other") {
            //  その他はすなわち設定画面へ飛ばすことに。
            from.startActivity(SettingActivity.createIntent(from))
        } else {
            //  パターン１:from がBottomNavHostとなる場合はuniverse path指定で遷移をかける
            if (from is NautilusBottomNavigationViewHost) {
                // The path goes straight to Nautilus because this activity already hosts the
                // bottom navigation.
                NautilusNavigation.navigate(path)
            }
            //  パターン２:from がBottomNavHost以外の場合は, MainActivityに遷移する
            else {
                // CLEAR_TOP without NEW_TASK drops activities above an existing MainActivity in
                // the task, and the path travels under TRANS_PATH_KEY.
                val intent = Intent(from, MainActivity::class.java).apply {
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    this.putExtra(TRANS_PATH_KEY, path)
                }
                from.startActivity(intent)
            }
        }
    }

    /**
     * Only collectionbox is renamed; every other command, URLs included, is used as the path
     * unchanged.
     */
    private fun convertToPath(fromCmd: String): String = when (fromCmd) {
        "collectionbox" -> "library"    //  collectionbox -> library
        else -> fromCmd
    }


}
