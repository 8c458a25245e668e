/*
 * Turns a geofencing ENTER broadcast that carries a beacon event into a prefixed point id and
 * passes it to the registered callback. Other event types, and results without beacon info, end
 * without a report. The callback is a shared weak reference set from outside, so the caller must
 * keep its own strong reference.
 */
package dstore.checkin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalrotix.api.GeofencingException
import com.zalrotix.api.GeofencingResult
import com.zalrotix.api.event.ble.IBeaconEventInfo
import com.seldedex.ma2.tools.logging.Plank
import dstore.extentions.errorCode
import dstore.extentions.errorMessage
import dstore.zalrotix.ZalrotixGeofencingExecutor
import java.lang.ref.WeakReference

class CheckInReceiver : BroadcastReceiver() {
  companion object {
    /**
     * Shared by every receiver instance; when unset or cleared, a detected point is logged but not
     * reported.
     */
    var callback = WeakReference<ZalrotixGeofencingExecutor.CheckInResultCallback?>(null)
    private const val TAG = "CheckInReceiver"
    private const val ZALROTIX_POINT_ID_PREFIX = "zalrotix_v2_"
  }

  override fun onReceive(context: Context, intent: Intent) {
    try {
      /* Geofencing Result の取得 */
      val result = GeofencingResult.extractResult(intent)
      Plank.d(TAG, "[onReceive] result : $result")

      /* 対象がENTER通知かチェックする */
      if (result != null && result.eventType.id == GeofencingResult.EventType.ENTER.id) {
        var isBeaconDetected = false
        var eventInfo: IBeaconEventInfo? = null
        // When one result holds several beacon events, the last one wins and only one id is
        // reported.
        result.eventInfoList.forEach {
          Plank.d("taro CheckInReceiver result 001 : ${it is IBeaconEventInfo}")
          if (it is IBeaconEventInfo) {
            Plank.d("taro CheckInReceiver result 002 : zalrotix_${it.point.id}")
            isBeaconDetected = true
            eventInfo = it
          }
        }
        if (isBeaconDetected) {
          // e.g. point id 12 becomes "zalrotix_v2_12".
          val pointId = "$ZALROTIX_POINT_ID_PREFIX${eventInfo!!.point.id}"

          Plank.d(TAG, "[onReceive] pointId : $pointId")
          callback.get()?.onCheckInSuccess(pointId)
        }
      }
    } catch (e: GeofencingException) {
      // Geofencing errors are logged and swallowed here; any other exception propagates out of
      // onReceive.
      Plank.d(TAG, "[onReceive] GeofencingException : $e")
      Plank.d(TAG, "[onReceive] errorMessage:${e.errorMessage} errorCode:${e.errorCode}")
    }
  }
}
