/*
 * Decides whether a beacon scan can start by checking the device and app state step by step and
 * returning the first blocking reason as a CheckInBeaconSearchAvailableState. Only the Bluetooth
 * adapter, package manager and runtime permissions are read; nothing is cached, so each call
 * reflects the current state.
 */
package dstore.checkin

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object CheckInUtils {

    /**
     * ビーコン検索ができるかを判定する。
     * Checked in the order of CheckInBeaconSearchAvailableState: BLE support, location permission,
     * the Bluetooth permissions (Android 12 and later only), then whether Bluetooth is on.
     */
    fun isBeaconSearchAvailable(context: Context): CheckInBeaconSearchAvailableState {
        // A safe cast, so a missing or unexpected service gives a null adapter instead of
        // throwing.
        val bluetoothAdapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        // After this check bluetoothAdapter is non-null, which lets the isEnabled check below use
        // it directly.
        if (bluetoothAdapter == null ||
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        ) {
            return CheckInBeaconSearchAvailableState.BLUETOOTH_UNSUPPORTED
        }
        if (!isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return CheckInBeaconSearchAvailableState.LOCATION_PERMISSION_DENIED
        }
        // SCAN and CONNECT exist only from Android 12 (S); on older versions this check is skipped
        // and location permission alone suffices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            (!isGranted(context, Manifest.permission.BLUETOOTH_SCAN) ||
                    !isGranted(context, Manifest.permission.BLUETOOTH_CONNECT))
        ) {
            return CheckInBeaconSearchAvailableState.BLUETOOTH_PERMISSION_DENIED
        }
        // Checked last, so a permission problem is reported even while Bluetooth is off: on
        // Android 12 with SCAN denied and Bluetooth off, the result is
        // BLUETOOTH_PERMISSION_DENIED.
        if (!bluetoothAdapter.isEnabled) {
            return CheckInBeaconSearchAvailableState.BLUETOOTH_DISABLED
        }
        return CheckInBeaconSearchAvailableState.AVAILABLE
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
