/*
 * Holds the latest beacon-search availability check and the last found check-in point, for the UI
 * to observe. Each check method asks CheckInUtils for the current state and tags it with a
 * CheckSequence naming the trigger. clearCheckInAvailableState resets the value to null so a
 * handled result is not acted on again.
 */
package dstore.checkin

import android.content.Context
import androidx.lifecycle.ViewModel
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CheckInViewModel : ViewModel() {

  /**
   * 0:BLUETOOTH_UNSUPPORTED
   * 1:LOCATION_PERMISSION_DENIED
   * 2:BLUETOOTH_PERMISSION_DENIED
   * 3:BLUETOOTH_DISABLED
   * 4:AVAILABLE
   */
  private val _checkInBeaconSearchAvailableState =
      MutableStateFlow<BeaconSearchAvailableState?>(null)
  var checkInBeaconSearchAvailableState: StateFlow<BeaconSearchAvailableState?> =
      _checkInBeaconSearchAvailableState.asStateFlow()

  /**
   * Public and mutable. Setting the same point id twice emits only once, since StateFlow skips
   * equal values.
   */
  var geoPointForV2 = MutableStateFlow<String?>(null)

  /**
   * Not a data class, so each check builds an object unequal to the last, and the flow emits again
   * even when state and sequence repeat.
   */
  class BeaconSearchAvailableState(
      val state: CheckInBeaconSearchAvailableState,
      val sequence: CheckSequence,
  )

  fun autoConfirmCheckInAvailableState(context: Context) {
    Plank.d("[autoConfirmCheckInAvailableState]")
    _checkInBeaconSearchAvailableState.value =
        BeaconSearchAvailableState(
            CheckInUtils.isBeaconSearchAvailable(context),
            CheckSequence.AUTO_CHECK,
        )
  }

  fun userConfirmCheckInAvailableState(context: Context) {
    Plank.d("[userConfirmCheckInAvailableState]")
    _checkInBeaconSearchAvailableState.value =
        BeaconSearchAvailableState(
            CheckInUtils.isBeaconSearchAvailable(context),
            CheckSequence.USER_CHECK,
        )
  }

  fun continueCheckInAvailableState(context: Context) {
    Plank.d("[continueCheckInAvailableState]")
    _checkInBeaconSearchAvailableState.value =
        BeaconSearchAvailableState(
            CheckInUtils.isBeaconSearchAvailable(context),
            CheckSequence.IN_SEQUENCE,
        )
  }

  fun clearCheckInAvailableState() {
    _checkInBeaconSearchAvailableState.value = null
  }

  fun onFindBeacon(geoPoint: String) {
    geoPointForV2.value = geoPoint
  }
}
