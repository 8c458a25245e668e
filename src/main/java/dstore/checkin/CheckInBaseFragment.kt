/*
 * Abstract base fragment that runs a beacon check-in: it reacts to the view model's report of
 * whether beacon search is possible by asking for location or Bluetooth permissions, asking the
 * user to turn on Bluetooth, or starting the geofencing executor. The executor's callback passes a
 * found point id to the view model, and once geoPointForV2 holds a value the fragment stops
 * geofencing and marks the button as found. execCheckInApi sends that point to the check-in API on
 * the IO dispatcher, then shows a completion or failure dialog and records analytics events. The
 * executor is created in onStart, so every collector that touches it runs only while the fragment
 * is STARTED.
 */
package dstore.checkin

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.R
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.tools.logging.Plank
import dagger.hilt.android.AndroidEntryPoint
import dstore.checkin.view.CheckInCompleteDialog
import dstore.checkin.view.CheckInFailedDialog
import dstore.zalrotix.ZalrotixGeofencingExecutor
import dstore.maintenance.MaintenanceException
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.CheckInApiRequest
import dstore.repository.ma.request.CheckinDeviceType
import dstore.repository.ma.request.MemberType
import dstore.utils.AdobeMobileUtil
import dstore.utils.MemberRankUtils
import dstore.view.activity.MaintenanceDialogActivity
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
abstract class CheckInBaseFragment : Hilt_CheckInBaseFragment() {
    /**
     * Scoped to this fragment, so each fragment instance has its own check-in state.
     */
    val checkInViewModel by viewModels<CheckInViewModel>()
    /**
     * Assigned in onStart; onStop and the AVAILABLE branch read it, so using it before the first
     * onStart throws UninitializedPropertyAccessException.
     */
    private lateinit var zalrotixCheckInExecutor: ZalrotixGeofencingExecutor
    @Inject
    lateinit var customMAApiClient: CustomMAApiClient
    /**
     * Holds the latest API call so the progress overlay's tap handler can cancel it; each
     * execCheckInApi call replaces it.
     */
    private var checkInJob: Job? = null
    /**
     * Analytics action names supplied by each subclass and used by onCheckInResultEvent and
     * onCheckInAddPointEvent.
     */
    protected abstract val checkInResultEventName: String
    protected abstract val checkInAddPointEventName: String

    /**
     * Called by the observer and by the API result handler each time the button should show a new
     * state.
     */
    abstract fun onCheckInButtonStateChanged(checkInButtonState: CheckInButtonState)
    abstract fun onCheckGetPiece()
    abstract fun onCancelCheckInCompleteDialog()
    /**
     * Shared by the executor and, through a weak reference, by CheckInReceiver.
     */
    private val checkInResultCallback =
        object : ZalrotixGeofencingExecutor.CheckInResultCallback {

            override fun onCheckInSuccess(geoPointForV2: String?) {
                Plank.d(TAG, "[onCheckInSuccess] pointId $geoPointForV2")
                // A null point id is dropped, so the view model never hears of it and the button
                // stays SEARCHING.
                geoPointForV2?.let {
                    checkInViewModel.onFindBeacon(it)
                }
            }

            // Failures are only logged; the button state is left unchanged.
            override fun onCheckInFailed(errorCode: String?) {
                Plank.d(TAG, "[onCheckInFailed] errorCode $errorCode")
            }
        }

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            Plank.d(TAG, "[locationPermissionLauncher] permissions $it")
            // A null context means the fragment is detached, so the result is ignored.
            val context = context ?: return@registerForActivityResult
            // Only the first permission result is evaluated
            for ((_, isGranted) in it.entries) {
                if (isGranted) {
                    checkInViewModel.continueCheckInAvailableState(context)
                } else {
                    // The snackbar appears only if a view with id root is found in the activity
                    // window; otherwise a denial gives no feedback.
                    val coordinatorView =
                        activity?.window?.decorView?.findViewById<CoordinatorLayout>(R.id.root)
                    coordinatorView?.let {
                        Snackbar.make(
                            it,
                            R.string.message_request_permitted_location,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
                break
            }
        }

    /**
     * Unlike the location launcher, a denial here does nothing visible.
     */
    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Only the first permission result is evaluated
            for ((_, isGranted) in it.entries) {
                if (isGranted) {
                    context?.let { context -> checkInViewModel.continueCheckInAvailableState(context) }
                }
                break
            }
        }

    private val bluetoothEnableLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // If the user declines, nothing is re-checked and the state stays as it was.
            if (it.resultCode == Activity.RESULT_OK) {
                context?.let { context -> checkInViewModel.continueCheckInAvailableState(context) }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any point left from an earlier view before collecting starts, so BEACON_FOUND is
        // not shown from stale data.
        checkInViewModel.geoPointForV2.value = null
        observeCheckInViewModel()
    }

    override fun onStart() {
        super.onStart()
        // A new executor is made on every start, and the receiver keeps only a weak reference to
        // the callback, so it does not hold the fragment in memory.
        zalrotixCheckInExecutor = ZalrotixGeofencingExecutor(requireContext(), checkInResultCallback)
        CheckInReceiver.callback = WeakReference(checkInResultCallback)
    }

    override fun onStop() {
        super.onStop()
        // Scanning stops whenever the fragment leaves the started state.
        zalrotixCheckInExecutor.stopGeofencing()
    }

    /**
     * Entry points for subclasses; the view model's answer comes back through
     * checkInBeaconSearchAvailableState.
     */
    fun autoConfirmCheckInAvailableState() {
        checkInViewModel.autoConfirmCheckInAvailableState(requireContext())
    }

    protected fun userConfirmCheckInAvailableState() {
        checkInViewModel.userConfirmCheckInAvailableState(requireContext())
    }

    /**
     * Collection is tied to the view lifecycle and is cancelled below STARTED, then restarted on
     * each start.
     */
    private fun observeCheckInViewModel(): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    checkInViewModel.checkInBeaconSearchAvailableState.collect {
                        val state = it?.state
                        Plank.d(
                            TAG,
                            "[observeCheckInViewModel#checkInBeaconSearchAvailableState] state:$state"
                        )
                        // A null value is what clearCheckInAvailableState leaves behind, so it is
                        // skipped.
                        it ?: return@collect
                        val checkSequence = it.sequence
                        // An automatic check never prompts the user. For example, AUTO_CHECK with
                        // BLUETOOTH_DISABLED sets PERMISSION_DENIED and shows no dialog.
                        if (checkSequence == CheckSequence.AUTO_CHECK && state != CheckInBeaconSearchAvailableState.AVAILABLE) {
                            onCheckInButtonStateChanged(CheckInButtonState.PERMISSION_DENIED)
                            checkInViewModel.clearCheckInAvailableState()
                            return@collect
                        }
                        when (state) {
                            CheckInBeaconSearchAvailableState.BLUETOOTH_UNSUPPORTED -> {
                                onBluetoothUnsupported()
                            }

                            CheckInBeaconSearchAvailableState.LOCATION_PERMISSION_DENIED -> {
                                onLocationPermissionDenied(checkSequence)
                            }

                            CheckInBeaconSearchAvailableState.BLUETOOTH_PERMISSION_DENIED -> {
                                onBluetoothPermissionDenied(checkSequence)
                            }

                            CheckInBeaconSearchAvailableState.BLUETOOTH_DISABLED -> {
                                onBluetoothDisabled()
                            }

                            CheckInBeaconSearchAvailableState.AVAILABLE -> {
                                onCheckInButtonStateChanged(CheckInButtonState.SEARCHING)
                                // Safe to use here because onStart ran before STARTED was reached.
                                zalrotixCheckInExecutor.start()
                            }

                            else -> {
                            }
                        }
                        // Clears the handled state so a retained value is not acted on again when
                        // collection restarts.
                        checkInViewModel.clearCheckInAvailableState()
                    }
                }

                launch {
                    // A non-null point means a beacon was found, so scanning stops before the
                    // button changes.
                    checkInViewModel.geoPointForV2.collect {
                        if (it == null) {
                            return@collect
                        }
                        zalrotixCheckInExecutor.stopGeofencing()
                        onCheckInButtonStateChanged(CheckInButtonState.BEACON_FOUND)
                    }
                }
            }
        }

    internal fun onBluetoothUnsupported() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.bluetooth_unsupported_device_message)
            .setPositiveButton("OK", null).show()
    }

    private fun requestLocationPermission() {
        locationPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /**
     * For IN_SEQUENCE the system request is made at once; for other sequences an explanation
     * dialog is shown first, and the request is made only if OK is tapped.
     */
    internal fun onLocationPermissionDenied(checkSequence: CheckSequence) {
        if (checkSequence == CheckSequence.IN_SEQUENCE) {
            requestLocationPermission()
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.message_request_check_in))
            .setPositiveButton("OK") { _, _ ->
                requestLocationPermission()
            }.show()
    }

    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from Android 12 (API 31)
     * onward.
     */
    private fun requestBluetoothPermission() {
        bluetoothPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        )
    }

    internal fun onBluetoothPermissionDenied(checkSequence: CheckSequence) {
        if (checkSequence == CheckSequence.IN_SEQUENCE) {
            requestBluetoothPermission()
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.message_request_check_in))
            .setPositiveButton("OK") { _, _ ->
                requestBluetoothPermission()
            }.show()
    }

    internal fun onBluetoothDisabled() {
        // The OK button opens the system enable-Bluetooth prompt, and bluetoothEnableLauncher
        // handles its result.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.message_check_in_permitted_bluetooth))
            .setPositiveButton("OK") { _, _ ->
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                bluetoothEnableLauncher.launch(intent)
            }.show()
    }

    protected fun execCheckInApi() {
        // With no found point the method returns before the overlay is shown, so nothing happens.
        val geoPointForV2 = checkInViewModel.geoPointForV2.value ?: return
        onShowCheckInProgress()
        // Handles exceptions from the IO coroutine other than MaintenanceException. It switches to
        // the main thread for UI work and records a failure with a null shop code, which is
        // reported as "none".
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Plank.e(TAG, "[execCheckInApi] error: ${throwable.message}")
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                onCheckInResultEvent(null, false)
                onDismissCheckInProgress()
                CheckInFailedDialog().show(parentFragmentManager, null)
            }
        }
        checkInJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            // Membership type comes from the cached rank, not from a fresh lookup.
            val memberType =
                if (MemberRankUtils.getMemberRankFromCache().isPaid()) MemberType.PAID else MemberType.FREE
            val checkInApiRequest = CheckInApiRequest(
                geoPointForV2,
                CheckinDeviceType.BEACON,
                memberType
            )
            val response = try {
                customMAApiClient.checkIn(checkInApiRequest)
            } catch (e: MaintenanceException) {
                withContext(Dispatchers.Main) {
                    onDismissCheckInProgress()
                    MaintenanceDialogActivity.showMaintenance(
                        requireActivity(),
                        e.message ?: ""
                    )
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                onDismissCheckInProgress()
                // The result event is sent before the dialog, for both success and failure.
                val isCheckinState = response.isCheckInSuccess
                val shopCode = response.checkInResult?.shopCode
                onCheckInResultEvent(shopCode, isCheckinState)
                if (isCheckinState) {
                    onCheckInButtonStateChanged(CheckInButtonState.CHECKED_IN_COMPLETED)
                    // Both dialog callbacks report the added points, then call different subclass
                    // hooks. A null addPoint becomes 0, so the points event is skipped.
                    val dialog = CheckInCompleteDialog(response.checkInResult?.addPoint, {
                        onCheckInAddPointEvent(response.checkInResult?.addPoint ?: 0)
                        onCheckGetPiece()
                    }, {
                        onCheckInAddPointEvent(response.checkInResult?.addPoint ?: 0)
                        onCancelCheckInCompleteDialog()
                    })
                    dialog.show(parentFragmentManager, null)
                } else {
                    CheckInFailedDialog().show(parentFragmentManager, null)
                }
            }
        }
    }

    /**
     * Cancellation raises CancellationException, which does not reach the exception handler, so no
     * failure dialog is shown.
     */
    private fun cancelCheckInApi() {
        checkInJob?.cancel()
    }

    /**
     * The overlay exists only when the host is MainActivity; with any other host there is no
     * overlay and no way to cancel.
     */
    private fun onShowCheckInProgress() {
        val mainActivity = activity
        if (mainActivity is MainActivity) {
            val binding = mainActivity.binding
            val progressView = binding.checkInProgress.root
            progressView.visibility = View.VISIBLE
            // Tapping the overlay cancels the request and hides the overlay at once.
            progressView.setOnClickListener {
                cancelCheckInApi()
                progressView.visibility = View.GONE
            }
        }
    }

    internal fun onDismissCheckInProgress() {
        val mainActivity = activity
        if (mainActivity is MainActivity) {
            val binding = mainActivity.binding
            val progressView = binding.checkInProgress.root
            progressView.visibility = View.GONE
        }
    }

    internal fun onCheckInResultEvent(shopCode: String?, result: Boolean) {
        Plank.d("[onCheckInResultEvent] shopCode:$shopCode")
        // For example, a null or "" shop code is reported as "none".
        val shopCd = if (shopCode.isNullOrEmpty()) "none" else shopCode
        context?.let {
            AdobeMobileUtil.setUserActionTracking(
                it,
                checkInResultEventName,
                hashMapOf(
                    Pair(
                        "result", if (result) {
                            "success"
                        } else {
                            "fail"
                        }
                    ), Pair("Value", shopCd)
                )
            )
        }
    }

    internal fun onCheckInAddPointEvent(addPoint: Int) {
        // A zero award sends no event.
        if (addPoint == 0) return
        AdobeMobileUtil.setUserActionTracking(
            requireContext(),
            checkInAddPointEventName,
            mapOf(Pair("Value", addPoint.toString()))
        )
    }

    companion object {
        private val TAG = CheckInBaseFragment::class.java.simpleName
    }
}
