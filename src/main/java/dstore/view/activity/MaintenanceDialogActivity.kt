/*
 * Hosts one of three dialogs (maintenance, update required, or update available), chosen by the
 * DialogType carried in the launching intent. The companion show methods put the type and message
 * into the intent. They start it through SplashActivity's result launcher when called from there,
 * and add a new-task flag when the context is not an Activity. onCreate reads both extras and
 * showDialog picks the dialog. finish(type) returns RESULT_OK only for a matching type, dismiss
 * ends the whole process, and updateMaintenanceMessage re-shows the maintenance dialog with new
 * text.
 */
package dstore.view.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.app.MAApplication
import com.seldedex.ma2.app.SplashActivity
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.databinding.ActivityMaintenanceDialogBinding
import kotlin.system.exitProcess

class MaintenanceDialogActivity : AppCompatActivity() {

    companion object {
        /**
         * Public because the same key carries the DialogType back in the result intent set by
         * finish(type).
         */
        const val TYPE_KEY = "DIALOG_TYPE"
        private const val DIALOG_KEY = "MAINTENANCE_DIALOG"
        private const val DIALOG_MESSAGE_KEY = "DIALOG_MESSAGE_KEY"

        fun showMaintenance(from: Context, message: String) =
            show(from, DialogType.MAINTENANCE, message)

        fun showUpdateRequired(from: Context) = show(from, DialogType.UPDATE_REQUIRED)

        fun showUpdateAvailable(from: Context) = show(from, DialogType.UPDATE_AVAILABLE)

        /**
         * Defaults to an empty message for the two update types, which do not use the text.
         */
        private fun show(
            from: Context,
            type: DialogType,
            dialogMessage: String = ""
        ) {
            Intent(from, MaintenanceDialogActivity::class.java).also {
                it.putExtra(TYPE_KEY, type)
                it.putExtra(DIALOG_MESSAGE_KEY, dialogMessage)
                // If this activity is already on top, SINGLE_TOP makes the system reuse it instead
                // of stacking a second copy.
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                when {
                    // Launching through SplashActivity's result launcher lets finish(type) send
                    // RESULT_OK and the dialog type back to it.
                    from is SplashActivity -> from.maintenanceDialogActivityResult.launch(it)
                    // Starting an activity from a non-Activity context, such as the application,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    from !is Activity -> {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        from.startActivity(it)
                    }
                    else -> from.startActivity(it)
                }
            }
        }
    }

    private lateinit var binding: ActivityMaintenanceDialogBinding

    private var dialogType: DialogType? = null
    private var dialogMessage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 33 and above use the typed getSerializable, and older versions cast the untyped
        // extra. A missing extra gives null, which falls to the else branch and shows nothing.
        dialogType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(TYPE_KEY, DialogType::class.java)
        } else {
            intent.getSerializableExtra(TYPE_KEY) as DialogType?
        }
        dialogMessage = intent.getStringExtra(DIALOG_MESSAGE_KEY)?: ""
        showDialog()
    }
    private fun showDialog() {

            when (dialogType) {
                DialogType.UPDATE_REQUIRED ->
                    AppSettings.showUpdateRequiredDialog(this)
                DialogType.UPDATE_AVAILABLE ->
                    AppSettings.showUpdateAvailableDialog(this, object :
                        AppSettings.UpdateAvailableDialogListener {
                        override fun onOpenStorePage() {
                            AppSettings.openStorePage(this@MaintenanceDialogActivity)
                        }

                        override fun onCancel() {
                            // アップデートアプリが更新しない場合、再度メンテナンスチェックを行う。
                            finish()
                            (application as? MAApplication)?.checkMaintenance()
                        }
                    })
                DialogType.MAINTENANCE -> {
                    // Dismisses any maintenance fragment already shown under this tag,
                    // synchronously, before adding the new one. This way a message update replaces
                    // the dialog instead of stacking a second one.
                    supportFragmentManager.findFragmentByTag(DIALOG_KEY).let {
                        val currentFragment = it as? MaintenanceDialogFragment
                        currentFragment?.dismissNow()
                    }
                    // The fragment's callback calls dismiss, so closing the maintenance dialog
                    // ends the app.
                    MaintenanceDialogFragment(dialogMessage) {
                        dismiss()
                    }.show(supportFragmentManager, DIALOG_KEY)

                }
                else -> {
                    //Nothing
                }
            }
    }

    /**
     * Only closes when the given type matches the one this instance shows, so a request for a
     * different dialog type is ignored.
     */
    fun finish(dialogType: DialogType) {
        if (this.dialogType == dialogType) {
            setResult(RESULT_OK, Intent().also {
                it.putExtra(TYPE_KEY, this.dialogType)
            })
            finish()
        }
    }

    /**
     * Closes every activity in this task, asks the system to kill the package's background
     * processes, then ends the process with exit status -1.
     */
    fun dismiss() {
        finishAffinity()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .killBackgroundProcesses(packageName)
        exitProcess(-1)
    }

    /**
     * Ignored unless the maintenance dialog is showing. Otherwise it stores the new text and
     * rebuilds the dialog through showDialog.
     */
    fun updateMaintenanceMessage(message: String){
        if (dialogType != DialogType.MAINTENANCE) {
            return
        }
        dialogMessage = message
        showDialog()
    }

    enum class DialogType {
        UPDATE_REQUIRED,
        UPDATE_AVAILABLE,
        MAINTENANCE
    }
}
