/*
 * Runs iBeacon geofencing through the Zalrotix client, with a one-time prepare step and bounded
 * retries. start always stops any running geofencing first. It then runs prepare, or, once prepare
 * has succeeded in this process, starts geofencing directly with a broadcast PendingIntent aimed
 * at CheckInReceiver. A GeofencingException from either step goes to retryWhenFailed, which calls
 * start again until the retry limit is used up.
 */
package dstore.zalrotix

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalrotix.api.GeofencingException
import com.zalrotix.api.GeofencingServices
import com.zalrotix.api.client.IBeaconGenreGeofencingClient
import com.zalrotix.api.client.IBeaconGenreGeofencingSettings
import com.seldedex.ma2.tools.logging.Plank
import dstore.checkin.CheckInReceiver
import dstore.extentions.getErrorCode
import dstore.extentions.getErrorMessage

/**
 * Zalrotix Geofencingの実行ロジック
 */
class ZalrotixGeofencingExecutor(
    private val context: Context,
    private val checkInResultCallback: CheckInResultCallback
) {

    /**
     * isCompletePrepareTask lives in the companion, so once any executor prepares successfully,
     * later executors in the same process skip prepare.
     */
    companion object {
        /** リトライ上限回数  */
        private const val MAX_RETRY_COUNT = 3

        /** prepareTaskが完了したか */
        private var isCompletePrepareTask = false
    }

    /** リトライ回数 */
    private var retryCount = 0

    /** IBeaconGenreGeofencingClientのインスタンス */
    private val beaconGenreGeofencingClient: IBeaconGenreGeofencingClient =
        GeofencingServices.getIBeaconGenreGeofencingClient(context)

    /**
     * ジオフェンシング処理の開始をします。
     *
     * ・prepareが未完了の場合は処理を実行します。
     * ・prepareが完了している場合は後続処理を行います。
     *
     * prepareに失敗した時にはリトライを行います。
     */
    fun start(): Unit {
        Plank.d("[start] isCompletedPrepareTask:${isCompletePrepareTask}")
        // 一度ストップさせる
        stopGeofencing()
        if (!isCompletePrepareTask) {
            // prepareを実行します。
            startPrepareTask()
            return
        }
        startGeofencing()
    }

    /**
     * Prepareのタスクを実行
     */
    private fun startPrepareTask(): Unit {
        val task = beaconGenreGeofencingClient.prepare(null)
        task
            .addOnSuccessListener {
                Plank.d("[startPrepareTask] prepareTask onSuccess")
                // Set before startGeofencing, so a retry after a later geofencing failure goes
                // straight to startGeofencing.
                isCompletePrepareTask = true

                // geofencing実行
                startGeofencing()
            }.addOnFailureListener {
                Plank.e("[startPrepareTask] prepareTask onFailure", it)
                // Only a GeofencingException is reported and retried; any other failure is just
                // logged and ends the attempt.
                if (it is GeofencingException) {
                    // This message goes to onCheckInFailed on every failed prepare, retried or
                    // not, so one start can produce up to four failure callbacks.
                    val errorMessage = it.getErrorMessage()
                    Plank.e(
                        "[startPrepareTask]errorMessage:${errorMessage} errorCode:${it.getErrorCode()}"
                    )
                    // エラーを通知
                    checkInResultCallback.onCheckInFailed(errorMessage)
                    // prepareTaskが失敗した時にリトライ
                    retryWhenFailed()
                }
            }
    }

    /**
     * ジオフェンシングを開始するメソッド
     */
    private fun startGeofencing(): Unit {
        Plank.d("[startGeofencing]")
        val setting = IBeaconGenreGeofencingSettings.Builder().build()
        Plank.d("[startGeofencing] scanInterval: ${setting.getScanInterval()}")

        val operationIntent = Intent(context, CheckInReceiver::class.java)

        // From Android 12 a PendingIntent must state its mutability; FLAG_MUTABLE is chosen there,
        // and FLAG_UPDATE_CURRENT reuses a matching existing intent while replacing its extras.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent =
            PendingIntent.getBroadcast(context, 9999, operationIntent, flag)
        val task =
            beaconGenreGeofencingClient.startGeofencing(setting, pendingIntent)
        task
            .addOnSuccessListener {
                // Success only means geofencing is registered; check-in results arrive later
                // through CheckInReceiver.
                Plank.d("[startGeofencing] onSuccess Wait for CheckInReceiver#onReceive")
            }
            .addOnFailureListener {
                Plank.e("[startGeofencing]", it)
                if (it is GeofencingException) {
                    Plank.e(
                        "[startGeofencing]" +
                            " errorMessage:${it.getErrorMessage()}" +
                            " errorCode:${it.getErrorCode()}"
                    )
                    // Unlike a prepare failure, a geofencing failure does not call the callback;
                    // it only retries.
                    retryWhenFailed()
                }
            }
    }

    /**
     * ジオフェンシングを停止する
     */
    fun stopGeofencing() {
        Plank.d("[stopZalrotix]")
        beaconGenreGeofencingClient?.stopGeofencing()
    }

    private fun retryWhenFailed(): Unit {
        Plank.d("[retryWhenFailed] retryWhenFailed retryCount:${retryCount}")
        // retryCount is only ever incremented, so an instance retries at most 3 times in total;
        // for example, four prepare failures in a row give counts 1, 2 and 3, and the fourth
        // failure stops geofencing.
        if (retryCount < MAX_RETRY_COUNT) {
            ++retryCount
            start()
        } else {
            Plank.d("[retryWhenFailed] retry count over, stopGeofencing")
            stopGeofencing()
        }
    }

    /** 結果返却のコールバック */
    interface CheckInResultCallback {
        /** 成功 */
        fun onCheckInSuccess(geoPointForV2: String?)
        /** 失敗 */
        fun onCheckInFailed(errorCode: String?)
    }
}
