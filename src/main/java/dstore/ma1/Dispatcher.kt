/*
 * Routes URLs coming from JavaScript. A shared flag rejects repeat calls for 200 ms, and plain
 * http, https or ftp URLs are handed back to the caller for normal navigation. Everything else,
 * including app-asset URLs, has its query string parsed into a map. The map's method value is then
 * passed with the whole map to CoreUtil.CallFunction.
 */
package dstore.ma1

import android.app.Activity
import android.net.Uri
import com.seldedex.ma2.tools.logging.Plank
import java.util.Timer
import java.util.TimerTask

/**
 * JSで呼ばれたメソッドを呼び出す
 */
object Dispatcher {
    const val REFRECT_PARAM_URL = "logic=Logic&method=finishAnime"
    private const val REQUEST_PARAM_NAME_METHOD = "method"
    const val REQUEST_PARAM_NAME_GA_EVENT = "GA_EVENT"
    /**
     * Matches a whole http, https or ftp URL; dispatch returns false for these so they navigate
     * instead of running a method.
     */
    private const val MATCH_URL = "^(https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+)$"
    // ダブルクリック禁止用のフラグ
    private var forbidDispatch = false
    /**
     * Length of the lock window; the timer started in forbidDispatch clears the flag after this
     * many milliseconds.
     */
    const val forbidDispatchMills = 200.toLong()

    /**
     * データをハッシュマップで取り出す。
     * @param url パース対象のURL
     * @return パースしたデータ
     */
    fun parseURI(url: String?): HashMap<String, String?> {
        val result = HashMap<String, String?>()
        val uri = Uri.parse(url)
        // Only the first value of a repeated name survives, since getQueryParameter returns the
        // first match, so method=a&method=b yields method=a.
        for (paramName in uri.queryParameterNames) {
            result[paramName] = uri.getQueryParameter(paramName)
        }
        return result
    }

    // Jsから呼び出した際にダブルクリックを禁止にするための関数
    // 一定時間経過後にタイマーでフラグを戻す
    private fun forbidDispatch(): Boolean {
        // The flag is shared with the timer thread that clears it; a second call within 200 ms of
        // an accepted one gets false here.
        if (forbidDispatch) {
            return false
        }
        forbidDispatch = true

        class ForbidTimer : TimerTask() {
            override fun run() {
                forbidDispatch = false
            }
        }
        // Each accepted call starts its own Timer, whose thread resets the flag once the delay
        // passes.
        Timer().schedule(ForbidTimer(), forbidDispatchMills)
        return true
    }

    /**
     * JSから呼び出されたメソッドを振る分けする。
     * @param maActivity
     * @param uriParam 引数が渡されたURI
     * @return 処理をしたらtrue、何もしなかったらfalse
     */
    fun dispatch(maActivity: Activity?, uriParam: String): Boolean {
        Plank.e("Dispatcher#dispatch uriParam:$uriParam")

        // ダブルクリックをを禁止
        if (!forbidDispatch()) {
            Plank.i("forbidDispatch: It is dispatching. Close this event.")
            // Returning true makes the caller treat the repeated event as already handled, so
            // nothing navigates.
            return true
        }

        //-- API 30になってからhtmlの位置が「https://appassets.androidplatform.net/」になるため、
        //-- URLからhtmlを読み込んでいるなら、決まった処理に移行する
        if (uriParam.startsWith("https://appassets.androidplatform.net/") ||
            uriParam.startsWith("http://appassets.androidplatform.net/")) {
            Plank.i("API30のローカルリソース読み込み")
        } else if (uriParam.matches(MATCH_URL.toRegex())) {
            //-- URLで来た場合は何もせずにreturnする
            Plank.i("パラメーターはURLのため、遷移する")
            // False tells the caller the URL was not consumed, so normal loading proceeds.
            return false
        }

        //-- dstoreのAPIが実行されたと判断する
        val paramsMap = parseURI(uriParam)
        // Without a method parameter the map lookup yields null, which is passed through as the
        // method name.
        CoreUtil.CallFunction(paramsMap[REQUEST_PARAM_NAME_METHOD], paramsMap, maActivity)
        return true
    }
}
