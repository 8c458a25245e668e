/*
 * Screen that moves a member's account onto this device. A tap on the button disables it and
 * starts the identity flow in change-device mode. On success it syncs the server login status,
 * then calls the member-piece API on the IO dispatcher. If that call succeeds, or returns error
 * code 600, the screen saves DSC_ID and opens the greeting card screen. The failure paths shown
 * here, including identity errors, SDK errors, a false sync result, maintenance, API errors and
 * uncaught exceptions, re-enable the button so the user can retry.
 */
package dstore.view.custom.onbording

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityChangeDeviceBinding
import com.seldedex.ma2.tools.logging.Plank
import dagger.hilt.android.AndroidEntryPoint
import dstore.character_day.CharacterBarColorInterface
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.maintenance.MaintenanceException
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.entity.SDKApi
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.SetMemberPieceApiRequest
import dstore.utils.AdobeMobileUtil
import dstore.utils.MALoginStatusManager
import dstore.utils.OneIdUtils
import dstore.view.activity.MaintenanceDialogActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ChangeDeviceActivity : Hilt_ChangeDeviceActivity(), CheckMaintenanceTarget, CharacterBarColorInterface {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ChangeDeviceActivity::class.java)
        }
    }

    @Inject lateinit var customMAApiClient: CustomMAApiClient

    lateinit var binding: ActivityChangeDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned only here, and every later access, including the background
        // callbacks, depends on onCreate having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_device)

        setBarColor(window, binding.toolBar)

        // toolbar
        binding.toolBar.apply {
            setTitle(R.string.change_device_title)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.changeDeviceButton.setOnClickListener {
            // Disabling the button stops a second identity flow from starting while one is already
            // running.
            binding.changeDeviceButton.isEnabled = false
            OneIdUtils.launchIdentityFlow(
                DStoreOneIDRegistRepository.APICallType.CHANGE_DEVICE,
                this,
                object : OneIdUtils.Callbacks {
                    override fun onError(res: String) {
                        AlertDialog.Builder(this@ChangeDeviceActivity)
                            .setMessage(res)
                            .setPositiveButton(R.string.dialog_ok, null)
                            .show()
                        binding.changeDeviceButton.isEnabled = true
                    }

                    override fun onSuccess(res: SDKApi) {
                        AdobeMobileUtil.setUserActionTracking(
                            this@ChangeDeviceActivity,
                            "tapkisyuhenkohkakunin"
                        )

                        // The callback receives a boolean, and only true continues to the
                        // member-piece API call.
                        MALoginStatusManager.syncServerStatusToLogin(res.app_customer_id) {
                            if (it) {
                                setMemberPiece(res.app_customer_id)
                            } else {
                                binding.changeDeviceButton.isEnabled = true
                            }
                        }
                        // The dialog flag is set right after the sync starts, without waiting for
                        // its result, so it is stored even when the sync reports false.
                        SharedPreferencesUtil.setBoolean("showGetFirstPieceDialog", true)
                    }
                },
                object : OneIdUtils.SdkCallbacks {
                    // SDK errors only re-enable the button, and unlike onError above they show no
                    // dialog.
                    override fun onError(res: String) {
                        binding.changeDeviceButton.isEnabled = true
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.TRANSFER)
    }

    fun setMemberPiece(dscId: String) {
        // The handler catches exceptions that the try block below does not, such as failures other
        // than MaintenanceException. Because it runs off the main thread, the UI change is posted
        // with runOnUiThread.
        val handler = CoroutineExceptionHandler { _, exception ->
            Plank.e("[setMemberPiece]", exception)
            runOnUiThread {
                binding.changeDeviceButton.isEnabled = true
            }
        }
        lifecycleScope.launch(Dispatchers.IO + handler) {
            val response = try {
                val request = SetMemberPieceApiRequest()
                customMAApiClient.setMemberPiece(request)
            } catch (e: MaintenanceException) {
                withContext(Dispatchers.Main) {
                    binding.changeDeviceButton.isEnabled = true
                    MaintenanceDialogActivity.showMaintenance(this@ChangeDeviceActivity, e.message ?: "")
                }
                return@launch
            }

            Plank.d("[setMemberPiece] response : $response")
            // error code 600 is handled like a success
            if (response.isSuccess() || response.errorCode == 600) {
                SharedPreferencesUtil.setString("DSC_ID", dscId)
                AdobeMobileUtil.setAPIActionTracking(
                    this@ChangeDeviceActivity,
                    "APIsetmemberpiece",
                    response.isSuccess(),
                    dscId,
                    SharedPreferencesUtil.getString("SW_ID")
                )
            } else {
                withContext(Dispatchers.Main) {
                    binding.changeDeviceButton.isEnabled = true
                }
                return@launch
            }

            // The greeting screen is reached only after DSC_ID has been saved, and startActivity
            // is switched to the main thread.
            withContext(Dispatchers.Main) {
                startActivity(GreetingCardActivity.createIntent(this@ChangeDeviceActivity))
            }
        }
    }
}
