/*
 * Turns the callback-based NautilusMaintenance check into a suspending call that returns a
 * MaintenanceResult. The coroutine's continuation is stored in a field, a listener is registered,
 * and then the check starts. Whichever callback fires resumes the coroutine and clears the field;
 * a failed check gives checkResult false with no maintenance data.
 */
package dstore.maintenance

import com.seldedex.ma2.maintenance.NautilusMaintenance
import com.seldedex.ma2.maintenance.NautilusMaintenanceData
import com.seldedex.ma2.maintenance.NautilusMaintenanceStatus
import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * メンテナンス管理クラス
 */
class MaintenanceManager() {
    /**
     * Holds the suspended caller from the start of the check until a callback arrives; null when
     * no check is waiting.
     */
    private var continuation: Continuation<MaintenanceResult>? = null

    /**
     * メンテナンスチェックを実行する
     */
    suspend fun checkMaintenance(): MaintenanceResult =  suspendCoroutine { c ->
        continuation = c
        NautilusMaintenance.setCheckMaintenanceListener(object : NautilusMaintenance.CheckMaintenanceListener {
            override fun onCheckFailed(throwable: Throwable) {
                Plank.e("[maintenance] throwable: ${throwable.message}")
                continuation?.resume(
                    MaintenanceResult(
                        checkResult = false,
                        maintenanceData = null
                    )
                )
                // Cleared so a later callback cannot resume the same continuation a second time.
                continuation = null
            }

            override fun onChecked(checkResult: Boolean, status: NautilusMaintenanceStatus?, maintenanceData: NautilusMaintenanceData?) {
                Plank.d("[maintenance] checkResult: $checkResult")
                continuation?.resume(
                    MaintenanceResult(
                        checkResult = checkResult,
                        maintenanceData = maintenanceData
                    )
                )
                // Cleared for the same reason as in onCheckFailed, so only the first callback
                // resumes the caller.
                continuation = null
            }
        })

        NautilusMaintenance.checkMaintenance()
    }
}
