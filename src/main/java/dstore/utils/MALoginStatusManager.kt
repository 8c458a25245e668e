/*
 * Tells the server about the login state through NautilusIdentify and remembers a successful
 * report in a memory-only flag. syncServerStatusToLogin returns at once when the flag is already
 * set or the manage code is empty. Otherwise it calls the server and stores the reported result.
 */
package dstore.utils

import com.seldedex.ma2.identify.IdentifyApiError
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.tools.logging.Plank
import kotlin.jvm.JvmStatic

object MALoginStatusManager {
    private const val KEY_IS_SERVER_STATUS_TO_LOGIN = "is_server_status_to_login"

    /**
     * Kept only in memory, so it starts false again each time the process starts. Only the
     * onSuccess callback writes it.
     */
    private var isServerStatusToLoginOnMemory: Boolean = false

    // サーバー側のログイン状態をメモリに保持する
    private fun saveServerStatusToLogin(isLogin: Boolean) {
        isServerStatusToLoginOnMemory = isLogin
    }

    // 既にサーバー側へログイン状態を伝達済みか
    private fun isServerStatusToLogin(): Boolean {
        return isServerStatusToLoginOnMemory
    }

    @JvmStatic
    // サーバーにログイン状態を伝達する
    fun syncServerStatusToLogin(manageCode: String, callback: ((Boolean) -> Unit)? = null) {
        // 既に終えている場合は呼ばない
        if (isServerStatusToLogin()) {
            Plank.d("[syncServerStatusToLogin] already set server status to login")
            callback?.invoke(true)
            return
        }

        if (manageCode.isEmpty()) {
            Plank.e("[syncServerStatusToLogin] manageCode is empty")
            callback?.invoke(false)
            return
        }

        // The callback may have run already in the early returns above, or it runs later from this
        // listener. A false result in onSuccess leaves the flag false, so the next call contacts
        // the server again. API and other failures leave the flag untouched.
        NautilusIdentify.setServerStatusToLogin(manageCode, object : NautilusIdentify.UpdateServerStatusListener {
            override fun onSuccess(result: Boolean) {
                Plank.d("[syncServerStatusToLogin] onSuccess result = $result")
                saveServerStatusToLogin(result)
                callback?.invoke(result)
            }

            override fun onApiProcessFailure(error: IdentifyApiError) {
                Plank.e("[syncServerStatusToLogin] onApiProcessFailure error = $error")
                callback?.invoke(false)
            }

            override fun onFailure(exception: Exception) {
                Plank.e("[syncServerStatusToLogin] onFailure", exception)
                callback?.invoke(false)
            }
        })
    }
}
