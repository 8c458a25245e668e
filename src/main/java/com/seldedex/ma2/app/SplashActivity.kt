/*
 * Splash screen that records how the app was launched, checks the app version and drives the
 * onboarding flow. Deep-link and notification data are stored in AppSettings first. On a fresh
 * start, with no saved state, the version check runs if the application reports it is initialized.
 * Onboarding goes through chained activity-result launchers: introduction, then terms of use, then
 * user info. Each step advances AppRunningState through NautilusOnboardingNavigation before the
 * next step or resumeOnboarding runs.
 */
package com.seldedex.ma2.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.appversioning.NautilusVersioning
import com.seldedex.ma2.introduction.view.IntroductionResultContract
import com.seldedex.ma2.navigation.navigate
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.NautilusErrorDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import dstore.extentions.resumeOnboardingCustom
import dstore.extentions.sendPushClickedEvent
import dstore.extentions.transGreetingCard
import dstore.sfmc.SFMCViewTransitionInterface
import dstore.utils.AdobeMobileUtil
import dstore.view.activity.MaintenanceDialogActivity
import dstore.view.activity.MaintenanceDialogActivity.DialogType
import dstore.view.fragment.special.SpecialConfigManager
import javax.inject.Inject

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity(),
    SplashActivityInterface,
    IntroductionActivityLauncher,
    TermsOfUseActivityLauncher,
    UserInfoActivityLauncher,
    NautilusOnboardingNavigation.NautilusOnboardingNavigationListener {

    @Inject
    lateinit var specialConfigManager: SpecialConfigManager

    /**
     * Set once a required-update dialog has been shown; from then on every onResume shows it
     * again.
     */
    private var isShowUpdateRequiredDialog: Boolean = false

    private val viewModel: SplashViewModel by viewModels()

    var launchFromNotification = false

    val maintenanceDialogActivityResult = registerForActivityResult(StartActivityForResult()) {
        // Only an OK result whose DIALOG_TYPE extra is MAINTENANCE resumes onboarding; any other
        // result or type leaves the splash as it is.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        // API 33 (TIRAMISU) added the typed getSerializable; older releases need the untyped extra
        // and a nullable cast.
        val logic = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.data?.extras?.getSerializable("DIALOG_TYPE", DialogType::class.java)
        } else {
            it.data?.getSerializableExtra("DIALOG_TYPE") as DialogType?
        }

        if (logic == DialogType.MAINTENANCE) resumeOnboarding()
    }

    override val startIntroductionForResult =
        registerForActivityResult(IntroductionResultContract()) { finished ->
            if (finished) {
                // navigate yields the next intent or null; on null, terms of use is not launched
                // and the flow stops here.
                NautilusOnboardingNavigation.navigate(AppRunningState.INTRODUCTION_SHOWING)
                    ?.let {
                        Plank.dd("step:startIntroductionForResult finish")
                        AppSettings.setRunningState(AppRunningState.INTRODUCTION_SHOWING)
                        startTermsOfUseForResult.launch(it)
                    }
            } else {
                // An introduction that did not finish closes the splash.
                finish()
            }
        }

    override val startTermsOfUseForResult =
        registerForActivityResult(StartActivityForResult()) {
            // The terms screen's result code is not checked, so any return moves on toward user
            // info.
            NautilusOnboardingNavigation.navigate(AppRunningState.TERMS_OF_USE_SHOWING)?.let {
                Plank.dd("step:startTermsOfUseForResult finish")
                AppSettings.setRunningState(AppRunningState.TERMS_OF_USE_SHOWING)
                startUserInfoForResult.launch(it)
            }
        }

    override val startUserInfoForResult =
        registerForActivityResult(StartActivityForResult()) {
            // The intent from navigate is not used here; the state is still recorded and
            // onboarding resumes.
            NautilusOnboardingNavigation.navigate(AppRunningState.MEMBER_REGISTRATION_SHOWING)
            Plank.dd("step:startUserInfoForResult finish")
            AppSettings.setRunningState(AppRunningState.MEMBER_REGISTRATION_SHOWING)
            resumeOnboarding()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The pair's first value says whether to show the error and the second is the message;
        // fixed() is called after the dialog is requested.
        viewModel.errorState.observe(this) { need2ShowError ->
            if (need2ShowError?.first == true) {
                (application as? MAApplication)?.showUpdateCheckFailedDialog(this, need2ShowError.second)
                viewModel.fixed()
            }
        }

        // Registers this activity with NautilusOnboardingNavigation, whose listener interface it
        // implements.
        NautilusOnboardingNavigation.registerActivity(this)

        AppSettings.prepare(applicationContext)

        intent?.let {
            val action = intent.action
            val data = intent.data
            val scheme = getString(R.string.ma2_app_url_scheme_name)
            // A URL launch counts only when the action is VIEW, the data scheme equals the app's
            // configured scheme and a path exists. A link with any other scheme is ignored.
            if (Intent.ACTION_VIEW == action && data != null && scheme == data.scheme && data.path != null) {
                AppSettings.setAppLaunchType(AppSettings.AppLaunchType.URL_SCHEME)
                AppSettings.setAppLaunchUrl(data)
            }
        }

        launchFromNotification = intent.getBooleanExtra("__ma2_notification_launch", false)
        // This runs after the URL check, so a notification launch overwrites a URL-scheme launch
        // type.
        if (launchFromNotification) {
            AppSettings.setAppLaunchType(AppSettings.AppLaunchType.PUSH_NOTIFICATION)
            // A tapped Marketing Cloud push carries its own command.
            intent.getStringExtra(SFMCViewTransitionInterface.TRANS_COMMAND_KEY)?.let { AppSettings.setAppLaunchPushCommand(it) }
            sendPushClickedEvent()
        }

        // On recreation the launch data above is recorded again, but the version check and
        // screen-history reset below are skipped.
        if (savedInstanceState != null) {
            return
        }

        checkVersionIfInitialized()

        AdobeMobileUtil.clearScreenHistory()
    }

    override fun onResume() {
        super.onResume()

        showUpdateRequiredDialogIfAlreadyShown()
    }

    /**
     * If the application is not yet initialized, no version check runs here.
     */
    private fun checkVersionIfInitialized() {
        (application as? MAApplication)?.let { maApplication ->
            if (maApplication.isInitialized.get()) {
                NautilusVersioning.checkVersion(maApplication)
            }
        }
    }

    private fun showUpdateRequiredDialogIfAlreadyShown() {
        if (isShowUpdateRequiredDialog) {
            showUpdateRequiredDialog()
        }
    }

    /**
     * Shows the dialog through AppSettings rather than MaintenanceDialogActivity, and keeps the
     * flag set so the next resume shows it again.
     */
    private fun showUpdateRequiredDialog() {
        AppSettings.showUpdateRequiredDialog(this)
        isShowUpdateRequiredDialog = true
    }

    /* SplashActivityInterface */

    override fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        // Both update types open a dialog activity, but only REQUIRED sets the flag that repeats
        // it on resume; any other type falls through to the maintenance check.
        when (type) {
            NautilusAppUpdateType.REQUIRED -> {
                MaintenanceDialogActivity.showUpdateRequired(this)
                isShowUpdateRequiredDialog = true
            }
            NautilusAppUpdateType.AVAILABLE -> {
                MaintenanceDialogActivity.showUpdateAvailable(this)
            }
            else -> (application as? MAApplication)?.checkMaintenance()
        }
    }

    /**
     * The error is passed to the view model; the errorState observer in onCreate then shows the
     * dialog.
     */
    override fun showUpdateCheckFailedDialog(message: String?) {
        viewModel.onError(message)
    }

    /**
     * Dismissing this error dialog also finishes the activity that hosts it.
     */
    class UpdateFailedDialogFragment : NautilusErrorDialogFragment() {
        override fun dismiss() {
            super.dismiss()
            requireActivity().finish()
        }
    }

    override fun transitFromSplash() {
        val intent = MainActivity.createIntent(this)
        // Passes the notification-launch flag on under the same extra key that onCreate reads.
        intent.putExtra(
            "__ma2_notification_launch",
            launchFromNotification)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // finish() takes the splash off the back stack after MainActivity is started.
        finish()
    }

    /* Onboarding */
    override fun resumeOnboarding() {
        // resumeOnboardingCustom decides what follows; it also runs after user info and after a
        // maintenance dialog.
        resumeOnboardingCustom()
    }

    override fun completeOnboarding() {
        transGreetingCard()
    }
    override fun abortOnboaring() {
        // Ends onboarding by closing the splash.
        finish()
    }
}
