/*
 * Sets up the app process at startup and then coordinates it through process and activity
 * lifecycle events. onCreate wires up several pieces: Firebase, the analytics plugins enabled by
 * resource flags, notification tap handling, the Nautilus SDK, navigation routes and messaging
 * transitions. It also registers observers that keep the resumed activity in a weak reference. The
 * SDK reports back through onNautilusInitialized or onNautilusInitializeFailed, and success starts
 * a first version check whose callbacks lead to update dialogs or checkMaintenance. Later
 * foreground starts run checkVersion with a separate callback object, and checkMaintenance fetches
 * status on an IO coroutine before switching to Main to show, update or close
 * MaintenanceDialogActivity or start onboarding.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.URLUtil

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.get

import com.adobe.marketing.mobile.MobileCore
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.seldedex.ma2.R
import com.seldedex.ma2.analytics.AnalyticsFirebasePlugin
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation.NautilusOnboardingNavigationListener
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.appversioning.NautilusVersioning
import com.seldedex.ma2.appversioning.VersioningApiError
import com.seldedex.ma2.banner.NautilusBanner
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusApplicationInterface
import com.seldedex.ma2.core.NautilusCryptoException
import com.seldedex.ma2.core.NautilusGlobalEventListener
import com.seldedex.ma2.core.NautilusIllegalStateException
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.messaging.NautilusMessagingEventListener
import com.seldedex.ma2.messaging.NautilusTransactionListener
import com.seldedex.ma2.navigation.CoreAppNavigation
import com.seldedex.ma2.navigation.addOnboardingNavigation
import com.seldedex.ma2.navigation.addRoutesFromNautilus
import com.seldedex.ma2.notification.NautilusMessagingWorkerManager
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NotificationApiError
import com.seldedex.ma2.notification.NautilusNotificationHandler
import com.seldedex.ma2.notification_ui.NautilusNotificationUi
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListItemOnClickListener
import com.seldedex.ma2.notification_ui.view.RemoteMessageForView
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyScreenType
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyUI
import com.seldedex.ma2.stamp_ui.NautilusStampCardScreenType
import com.seldedex.ma2.stamp_ui.NautilusStampCardUI
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.NautilusErrorDialogFragment
import com.seldedex.ma2.view.buildNautilusErrorDialogFragment
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.seldedex.ma2.view.in_app_browser.NautilusAnalyticsJavaScriptInterface

import dagger.hilt.android.HiltAndroidApp

import dstore.extentions.customInitialize
import dstore.extentions.reloadNautilusConfigWithRetry
import dstore.maintenance.CheckMaintenanceTarget
import dstore.maintenance.MaintenanceManager
import dstore.view.activity.MaintenanceDialogActivity
import dstore.view.fragment.library.LibraryRootFragment
import dstore.view.fragment.memberscard.DStoreMembersCardFragment
import dstore.view.fragment.news.NewsRootFragment
import dstore.view.fragment.puzzle.PuzzleFragment
import dstore.view.fragment.special.SpecialWebViewFragment
import dstore.view.fragment.top.CustomTopFragment

import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates the Hilt_MAApplication base class. The class implements several SDK callback
 * interfaces so that this single instance can be handed to the SDK as the listener in
 * NautilusApp.initialize, setNotificationIntentProvider, setEventListener and the first
 * NautilusVersioning.checkVersion.
 */
@HiltAndroidApp
class MAApplication : Hilt_MAApplication()
    , NautilusGlobalEventListener
    , NautilusMessagingEventListener
    , NautilusApplicationInterface
    , NautilusNotificationHandler.NotificationIntentProvider
    , NautilusVersioning.Callback
    , androidx.work.Configuration.Provider
{

    // Weak reference to the most recently resumed activity, so the application does not keep a
    // finished screen alive. It is null before the first resume. Pause, stop and destroy clear it
    // only when it still points at that same activity.
    private var currentActivity = null as? WeakReference<Activity>

    // Set by each of the five first-check callbacks below. Until it is set, onStart does not call
    // checkVersion, so the first check is the one started from onNautilusInitialized.
    private var initialVersionCheckFinished = false
    // True only after onNautilusInitialized and set back to false on an initialization failure.
    // onStart registers the notification device only while it is true.
    val isInitialized = AtomicBoolean(false)
    // Starts true and is set to false only for a NautilusCryptoException. This field is private
    // and nothing in the class sets it back, so once false, onStart returns early for the rest of
    // the process and every activity start shows the unavailable dialog.
    private val appAvailable = AtomicBoolean(true)
    // Set only inside processNautilusIllegalState and not cleared anywhere in this class. Once it
    // is true, every activity start runs processNautilusIllegalState again and shows the
    // restricted dialog again.
    private val sdkRestricted = AtomicBoolean(false)

    // True for the first foreground event of the process only. sendMoveAppForegroundEvent reports
    // the current value and then clears it, so each later return from the background reports
    // isStartApp = false.
    private var isStartApp = true

    // WorkManager configuration supplied through Configuration.Provider. It is built with every
    // builder default.
    override val workManagerConfiguration: androidx.work.Configuration =
        androidx.work.Configuration.Builder().build()

    // Firebase is initialized before Crashlytics is configured. The analytics plugins,
    // notification hooks and the list click listener are all set before NautilusApp.initialize,
    // and navigation is initialized before the SDK and app routes are added.
    override fun onCreate() {
        super.onCreate()
        // Firebase.crashlytics on the next statement needs a default FirebaseApp. Collection is
        // then switched on or off per build by a boolean resource.
        FirebaseApp.initializeApp(this)
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(
            resources.getBoolean(R.bool.ma2_use_firebase_crashlytics)
        )

        ShowTopPageUtil.initialize()

        // SDK logging is set to LogLevel.None here, before the SDK is initialized.
        NautilusApp.setLogLevel(LogLevel.None)

        Plank.d("onCreate")

        // Each analytics plugin is added only when its own boolean resource is true, so zero, one
        // or both can be active. The Amplitude key is read from a string resource.
        if (resources.getBoolean(R.bool.ma2_use_amplitude_plugin)) {
            val apiKey = getString(R.string.ma2_amplitude_api_key)
            val plugin = NautilusAnalyticsAmplitudePlugin(apiKey)
            NautilusAnalytics.addPlugin(plugin)
        }

        if (resources.getBoolean(R.bool.ma2_use_firebase_plugin)) {
            val plugin = AnalyticsFirebasePlugin("AnalyticsFirebasePlugin")
            NautilusAnalytics.addPlugin(plugin)
        }

        // Notification taps build their launch intent through provideIntent further down.
        NautilusNotificationHandler.setNotificationIntentProvider(this)

        // Decides what a tap on a notification list item does and returns true when it was handled
        // here. An http or https parameter opens in a Chrome Custom Tab over the current activity.
        // The notification-list path counts as handled without navigating. Any other string is a
        // deep link passed to NautilusNavigation with the push id, and navigate's result is
        // returned. A null parameter returns false.
        NautilusNotificationUi.notificationListItemOnClickListener = object : NautilusNotificationListItemOnClickListener {
            override fun onClickNotification(remoteMessage: RemoteMessageForView): Boolean {
                val str = remoteMessage.transitionParameter
                return if (str != null) {
                    if (URLUtil.isHttpUrl(str) or URLUtil.isHttpsUrl(str)) {
                        // url の場合
                        val uri = Uri.parse(str)
                        if (uri != null) {
                            NautilusWebHelper.launchUrl(
                                context = this@MAApplication.currentActivity?.get()!!,
                                uri = uri,
                                urlBrowseType = URLBrowseType.CHROME_CUSTOM_TABS)
                        }
                        true

                    } else if (str == CoreAppNavigation.NOTIFICATION_LIST.path) {
                        // A parameter equal to the notification list route is reported as handled,
                        // and no navigation is started.
                        true

                    } else {
                        // deep link の場合
                        NautilusNavigation.navigate(
                            str,
                            mapOf(
                                Pair("notificationPushId", remoteMessage.pushId.toString())
                            )
                        )
                    }

                } else {
                    // A notification without a transition parameter is reported as not handled.
                    false
                }
            }
        }

        // The environment comes from AppSettings.defaultDevelopmentEnvironment. This application
        // is passed both as the context and as the third argument, which lets the SDK call back
        // into the interfaces the class implements.
        val config = NautilusAppConfig.Builder()
            .setEnvironment(AppSettings.defaultDevelopmentEnvironment)
            .build()
        NautilusApp.initialize(
            this,
            config,
            this
        )

        NautilusNavigation.initialize(this)

        // SDK routes are added first and the app's own routes second. Both run after
        // NautilusNavigation.initialize.
        addRoutesFromNautilus(this)
        addRoutesFromApp()

        // Handles transitions requested by in-app messaging. Transition parameters go straight to
        // NautilusNavigation, and URLs open either in a Custom Tab or through a plain view intent,
        // depending on whether an activity is resumed.
        NautilusMessaging.setTransactionListener(object : NautilusTransactionListener {
            override fun invokeInAppTransition(transitionParams: String) {
                NautilusNavigation.navigate(transitionParams)
            }

            // With no resumed activity, only the application context is available. Starting an
            // activity from it requires FLAG_ACTIVITY_NEW_TASK, and the URL then goes to whatever
            // app handles ACTION_VIEW.
            override fun transactUrl(url: URL) {
                val activity = this@MAApplication.currentActivity?.get()
                if (activity == null) {
                    this@MAApplication.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    return
                }
                NautilusWebHelper.launchUrl(
                    context = activity,
                    uri = Uri.parse(url.toString()),
                    urlBrowseType = URLBrowseType.CHROME_CUSTOM_TABS
                )
            }

            override fun isAppHandlingTransactUrl(url: URL): Boolean = false
        })

        addOnboardingNavigation(this)

        // ProcessLifecycleOwner reports onStart when the first activity becomes visible and onStop
        // after the last one leaves. The events here therefore fire once per foreground session,
        // not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    Plank.d("onStart")
                    // An unavailable app skips the version check, the foreground analytics event
                    // and device registration. The unavailable dialog comes from onActivityStarted
                    // instead.
                    if (!appAvailable.get()) {
                        return
                    }

                    // Until the first version check has answered, no second check starts. After
                    // that, every return to the foreground checks again.
                    if (initialVersionCheckFinished) {
                        checkVersion()
                    }

                    sendMoveAppForegroundEvent()

                    // Device registration repeats on each foreground start once the SDK is up.
                    // Before that point, onNautilusInitialized performs the first registration
                    // itself.
                    if (isInitialized.get()) {
                        registerNotificationDevice()
                    }
                }

                // Paired with onStart above. The background analytics event is sent even while the
                // app is unavailable.
                override fun onStop(owner: LifecycleOwner) {
                    NautilusAnalytics.sendEvent(NautilusBasicAnalyticsEvent.MoveAppBackground())
                }
            }
        )

        // Per-activity tracking. It keeps currentActivity up to date, repeats the unavailable and
        // restricted dialogs, drives the Adobe lifecycle calls and triggers maintenance checks.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    // Passing true registers the callbacks recursively, so child fragments nested
                    // inside other fragments that implement CheckMaintenanceTarget also trigger
                    // checkMaintenance when they resume.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (!appAvailable.get()) {
                    // アプリが使用不可になった場合は、アプリの全ての表示開始のタイミングでダイアログを表示する
                    showAppUnavailableDialog(activity)
                }

                // While restricted, each activity that starts activates config again and shows its
                // own restricted dialog.
                if (sdkRestricted.get()) {
                    processNautilusIllegalState(activity)
                }
            }

            // Any previous reference is cleared and then replaced, so currentActivity follows the
            // activity resumed last.
            override fun onActivityResumed(activity: Activity) {
                Plank.d("onActivityResumed")
                if (currentActivity?.get() != null) {
                    currentActivity?.clear()
                }
                currentActivity = WeakReference(activity)
                // Adobe Mobile Core lifecycle tracking follows activity resume and pause. Passing
                // null to lifecycleStart adds no extra context data.
                MobileCore.setApplication(activity.application)
                MobileCore.lifecycleStart(null)
                // Activities marked CheckMaintenanceTarget re-check maintenance on every resume,
                // not only on their first.
                if (activity is CheckMaintenanceTarget) {
                    (activity.application as? MAApplication)?.checkMaintenance()
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Plank.d("onActivityPaused")
                // The reference is cleared only if it still points at this activity. Pausing a
                // screen that has already been replaced therefore leaves the newer reference
                // intact.
                if (currentActivity?.get() == activity) {
                    currentActivity?.clear()
                }
                MobileCore.lifecyclePause()
            }

            override fun onActivityStopped(activity: Activity) {
                Plank.d("onActivityStopped")
                if (currentActivity?.get() == activity) {
                    currentActivity?.clear()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                Plank.d("onActivityDestroyed")
                if (currentActivity?.get() == activity) {
                    currentActivity?.clear()
                }
            }
        })

        // カスタマイズ用の関数(MAApplicationExt.ktで定義される)を実行
        customInitialize()
    }

    // Registers the app's own screens. Stamp card and stamp rally screen types map to activities,
    // with BasicCodeReaderActivity shared by both QR reader types. Six NautilusNavigation keys map
    // to fragments.
    private fun addRoutesFromApp() {
        NautilusStampCardUI.router.register(
            NautilusStampCardScreenType.QR_CODE_READER,
            BasicCodeReaderActivity::class.java
        )
        NautilusStampCardUI.router.register(
            NautilusStampCardScreenType.STAMP_CARD_LIST,
            StampCardListWithGpsActivity::class.java
        )
        NautilusStampCardUI.router.register(
            NautilusStampCardScreenType.STAMP_CARD_DETAIL,
            StampCardDetailWithGpsActivity::class.java
        )

        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.STAMP_RALLY_LIST,
            StampRallyListWithGpsActivity::class.java
        )
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.STAMP_RALLY_DETAIL,
            StampRallyDetailWithGpsActivity::class.java
        )
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.QR_CODE_READER,
            BasicCodeReaderActivity::class.java
        )
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.STAMP_RALLY_SPOT_LIST,
            BasicStampRallySpotListViewActivity::class.java
        )

        // Each of the six handlers below has the same shape. It ignores its parameters and builds
        // a new fragment via newInstance(). It adds a fragment destination of the same class under
        // the destId it is given, and it returns no Intent.
        NautilusNavigation.register(
            "top",
            object : NautilusNavigation.Handler {
                override fun createFragment(parameters: Map<String, String>): Fragment {
                    return CustomTopFragment.newInstance()
                }

                override fun addFragmentDestination(
                    navGraphBuilder: NavGraphBuilder,
                    destId: Int
                ) {
                    // The destination is built on the graph's FragmentNavigator, so the destId
                    // chosen by NautilusNavigation resolves to this fragment class.
                    navGraphBuilder.destination(
                        FragmentNavigatorDestinationBuilder(
                            navGraphBuilder.provider[FragmentNavigator::class],
                            destId,
                            CustomTopFragment::class
                        )
                    )
                }

                // A null Intent means this route offers no activity form. It exists only as a
                // fragment and fragment destination.
                override fun createIntent(context: Context, parameters: Map<String, String>): Intent? = null
            }
        )
        NautilusNavigation.register(
            "special",
            object : NautilusNavigation.Handler {
                override fun createFragment(parameters: Map<String, String>): Fragment {
                    return SpecialWebViewFragment.newInstance()
                }

                override fun addFragmentDestination(
                    navGraphBuilder: NavGraphBuilder,
                    destId: Int
                ) {
                    navGraphBuilder.destination(
                        FragmentNavigatorDestinationBuilder(
                            navGraphBuilder.provider[FragmentNavigator::class],
                            destId,
                            SpecialWebViewFragment::class
                        )
                    )
                }

                override fun createIntent(context: Context, parameters: Map<String, String>): Intent? = null
            }
        )
        NautilusNavigation.register(
            "card",
            object : NautilusNavigation.Handler {
                override fun createFragment(parameters: Map<String, String>): Fragment {
                    return DStoreMembersCardFragment.newInstance()
                }

                override fun addFragmentDestination(
                    navGraphBuilder: NavGraphBuilder,
                    destId: Int
                ) {
                    navGraphBuilder.destination(
                        FragmentNavigatorDestinationBuilder(
                            navGraphBuilder.provider[FragmentNavigator::class],
                            destId,
                            DStoreMembersCardFragment::class
                        )
                    )
                }

                override fun createIntent(context: Context, parameters: Map<String, String>): Intent? = null
            }
        )
        NautilusNavigation.register(
            "puzzle",
            object : NautilusNavigation.Handler {
                override fun createFragment(parameters: Map<String, String>): Fragment {
                    return PuzzleFragment.newInstance()
                }

                override fun addFragmentDestination(
                    navGraphBuilder: NavGraphBuilder,
                    destId: Int
                ) {
                    navGraphBuilder.destination(
                        FragmentNavigatorDestinationBuilder(
                            navGraphBuilder.provider[FragmentNavigator::class],
                            destId,
                            PuzzleFragment::class
                        )
                    )
                }

                override fun createIntent(context: Context, parameters: Map<String, String>): Intent? = null
            }
        )
        NautilusNavigation.register(
            "library",
            object : NautilusNavigation.Handler {
                override fun createFragment(parameters: Map<String, String>): Fragment {
                    return LibraryRootFragment.newInstance()
                }

                override fun addFragmentDestination(
                    navGraphBuilder: NavGraphBuilder,
                    destId: Int
                ) {
                    navGraphBuilder.destination(
                        FragmentNavigatorDestinationBuilder(
                            navGraphBuilder.provider[FragmentNavigator::class],
                            destId,
                            LibraryRootFragment::class
                        )
                    )
                }

                override fun createIntent(context: Context, parameters: Map<String, String>): Intent? = null
            }
        )
        NautilusNavigation.register(
            "news",
            object : NautilusNavigation.Handler {
                override fun createFragment(parameters: Map<String, String>): Fragment {
                    return NewsRootFragment.newInstance()
                }

                override fun addFragmentDestination(
                    navGraphBuilder: NavGraphBuilder,
                    destId: Int
                ) {
                    navGraphBuilder.destination(
                        FragmentNavigatorDestinationBuilder(
                            navGraphBuilder.provider[FragmentNavigator::class],
                            destId,
                            NewsRootFragment::class
                        )
                    )
                }

                override fun createIntent(context: Context, parameters: Map<String, String>): Intent? = null
            }
        )
    }

    // Only two failure types change behaviour. A NautilusCryptoException makes the app
    // unavailable, and a NautilusIllegalStateException restricts it through
    // processNautilusIllegalState. Any other throwable only leaves isInitialized false. When no
    // activity is current, the crypto case relies on onActivityStarted to show its dialog later.
    override fun onNautilusInitializeFailed(throwable: Throwable) {
        Plank.d("onNautilusInitializeFailed")
        isInitialized.set(false)
        if (throwable is NautilusCryptoException) {
            appAvailable.set(false)
            // 表示中の画面がない場合は onActivityStarted でダイアログを表示する
            currentActivity?.get()?.let {
                showAppUnavailableDialog(it)
            }

        } else if (throwable is NautilusIllegalStateException) {
            currentActivity?.get()?.let {
                processNautilusIllegalState(it)
            }
        }
    }

    // Marks the SDK as restricted. It then activates config only if NautilusConfig reports ready,
    // reloading with retry when AppSettings asks for it. Finally it shows a non-cancelable dialog
    // whose button sends the whole task to the background rather than finishing it.
    private fun processNautilusIllegalState(activity: Activity) {
        sdkRestricted.set(true)
        if (NautilusConfig.isReady()) {
            NautilusConfig.activate()
            if (AppSettings.needReloadConfig) {
                reloadNautilusConfigWithRetry()
            }
        }
        showAppRestrictedDialog(activity) {
            activity.moveTaskToBack(true)
        }
    }

    // Runs once the SDK is up, in this order: activate remote config, reload it if AppSettings
    // asks, start the first version check with this application as callback, listen for in-app
    // messaging events and register the device. The config-driven extras are applied last.
    override fun onNautilusInitialized() {
        Plank.d("onNautilusInitialized")
        isInitialized.set(true)

        NautilusConfig.activate()

        if (AppSettings.needReloadConfig) {
            reloadNautilusConfigWithRetry()
        }

        // The result arrives at the five Callback overrides below (onNoUpdateAvailable and the
        // rest), not at onForegroundVersioningCheckCallback.
        NautilusVersioning.checkVersion(this)

        NautilusMessaging.setEventListener(this)

        registerNotificationDevice()

        // A config flag with a false default controls whether a JavaScript interface is added to
        // NautilusWebHelper. Its name comes from another config key, with "AnalyticsInterface" as
        // the fallback name.
        val analyticsJsInterfaceEnable = NautilusConfig.getValueForKey("app_enable_inappbrowser_analytics_web_bridging", default = false).getBoolean()!!
        if (analyticsJsInterfaceEnable) {
            val analyticsJsInterfaceName = NautilusConfig.getValueForKey("app_android_inappbrowser_analytics_js_interface_name", default = "AnalyticsInterface").getStringValue()!!
            NautilusWebHelper.addJavascriptInterface(NautilusAnalyticsJavaScriptInterface(this, analyticsJsInterfaceName))
        }

        // Sends the stored banner action logs. Success and failure are both ignored.
        NautilusBanner.flushBannerActionLog(object : NautilusBanner.SendBannerLogResponseListener {
            override fun onSuccess() {
            }

            override fun onFailure(exception: Exception) {
            }
        })

        // The default empty string means the OSS licenses screen keeps the library's own title
        // unless config supplies a non-empty one.
        val licensesTitle = NautilusConfig.getValueForKey("app_oss_licenses_screen_title", default = "").getStringValue()
        if (!licensesTitle.isNullOrEmpty()) {
            OssLicensesMenuActivity.setActivityTitle(licensesTitle)
        }
    }

    // Called from onNautilusInitialized and from each foreground start after initialization. The
    // direct registration's three result callbacks are empty, so its outcome is not acted on here.
    private fun registerNotificationDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (NautilusNotificationHandler.hasNotificationPermission(this)) {
                // 通知許可あり: ワーカーで端末を登録する
                NautilusMessagingWorkerManager.enqueueRegistrationWorker(this)
            } else {
                // 通知許可なし: 端末を直接登録する
                NautilusNotification.registerNotificationDevice(
                    object : NautilusNotification.NotificationDeviceRegistrationResponseListener {
                        override fun onSuccess(result: String) {
                        }

                        override fun onApiProcessFailure(error: NotificationApiError) {
                        }

                        override fun onFailure(exception: Exception) {
                        }
                    }
                )
            }
        } else {
            // Android 13 未満: ワーカーで端末を登録する
            NautilusMessagingWorkerManager.enqueueRegistrationWorker(this)
        }
    }

    // Of the in-app message callbacks below, only this one does anything, and it only logs the
    // event id.
    override fun undisplayedInAppMessage(eventId: String) {
        Plank.d("undisplayedInAppMessage: eventId = $eventId")
    }

    override fun beforeDisplayInAppMessage(messageId: Int?) {
    }

    override fun afterDisplayInAppMessage(messageId: Int?) {
    }

    override fun beforeCloseInAppMessage(messageId: Int?) {
    }

    override fun afterCloseInAppMessage(messageId: Int?) {
    }

    override fun onClickCloseButtonInAppMessage(messageId: Int?) {
    }

    override fun onClickActionButtonInAppMessage(messageId: Int?, buttonId: Int) {
    }

    // Restarts the app from the package's launch intent. The old task is finished and removed, and
    // the launch intent is then started from the application context. If the package manager
    // returns no launch intent, nothing happens.
    override fun onActivityForceRestart(activity: Activity) {
        val intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        if (intent != null) {
            // Assigning flags replaces any flags the launch intent already carried, leaving only
            // NEW_TASK. That flag is required because startActivity is called on the application,
            // not on an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.finishAndRemoveTask()
            startActivity(intent)
        }
    }

    // Saves the push details in AppSettings before building the intent. sendMoveAppForegroundEvent
    // later reads appLaunchPushId, appLaunchPushTitle and appLaunchPushCommand from there.
    override fun provideIntent(
        command: String,
        pushId: String?,
        pushIdType: String?,
        pushTitle: String?,
    ): Intent {
        AppSettings.run {
            appLaunchPushCommand = command
            appLaunchPushId = pushId
            appLaunchPushIdType = pushIdType
            appLaunchPushTitle = pushTitle
        }
        // The intent targets SplashActivity with INTENT_NOTIFICATION_LAUNCH_KEY set to true.
        // CLEAR_TOP removes any activities above an existing SplashActivity in the task, and
        // NEW_TASK is needed because the notification starts it from outside an activity.
        return Intent(this, SplashActivity::class.java).apply {
            putExtra(INTENT_NOTIFICATION_LAUNCH_KEY, true)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    // First-check results: every branch sets initialVersionCheckFinished before acting. No update
    // and a thrown exception both continue to checkMaintenance. An update type goes to the
    // onboarding update dialog, and an API-level error shows the check-failed dialog without
    // checking maintenance.
    override fun onNoUpdateAvailable() {
        Plank.d("onNoUpdateAvailable")
        initialVersionCheckFinished = true
        checkMaintenance()
    }

    override fun onAppUpdateRequired() {
        Plank.d("onAppUpdateRequired")
        initialVersionCheckFinished = true
        showAppUpdateDialog(NautilusAppUpdateType.REQUIRED)
    }

    override fun onAppUpdateAvailable() {
        Plank.d("onAppUpdateAvailable")
        initialVersionCheckFinished = true
        showAppUpdateDialog(NautilusAppUpdateType.AVAILABLE)
    }

    // Here the error message from the API is passed on, while the exception case below shows
    // nothing and proceeds to the maintenance check.
    override fun onApiProcessFailureCheckAppVersion(error: VersioningApiError) {
        Plank.d("onApiProcessFailureCheckAppVersion")
        initialVersionCheckFinished = true
        showUpdateCheckFailedDialog(error.getErrorMessage())
    }

    // An exception is handled like having no update, so startup goes on to the maintenance check.
    override fun onFailureCheckAppVersion(exception: Exception) {
        Plank.d("onFailureCheckAppVersion")
        initialVersionCheckFinished = true
        checkMaintenance()
    }

    // Callback for checkVersion on later foreground starts. Dialogs go to the current activity
    // when it implements NautilusOnboardingNavigationListener. Otherwise, if it is a
    // FragmentActivity, they go through MaintenanceDialogActivity or the failure dialog fragment.
    // With no current activity, nothing is shown.
    private val onForegroundVersioningCheckCallback = object : NautilusVersioning.Callback {
        override fun onNoUpdateAvailable() {
            checkMaintenance()
        }

        override fun onAppUpdateRequired() {
            Plank.d("onAppUpdateRequired:${currentActivity?.get()}")
            val listener = currentActivity?.get() as? NautilusOnboardingNavigationListener
            if (listener != null) {
                listener.showAppUpdateDialog(NautilusAppUpdateType.REQUIRED)
            } else {
                val activity = currentActivity?.get()
                if (activity is FragmentActivity) {
                    showAppUpdateDialog(activity, NautilusAppUpdateType.REQUIRED)
                }
            }
        }

        override fun onAppUpdateAvailable() {
            Plank.d("onAppUpdateAvailable:${currentActivity?.get()}")
            val listener = currentActivity?.get() as? NautilusOnboardingNavigationListener
            if (listener != null) {
                listener.showAppUpdateDialog(NautilusAppUpdateType.AVAILABLE)
            } else {
                val activity = currentActivity?.get()
                if (activity is FragmentActivity) {
                    showAppUpdateDialog(activity, NautilusAppUpdateType.AVAILABLE)
                }
            }
        }

        override fun onApiProcessFailureCheckAppVersion(error: VersioningApiError) {
            Plank.d("onApiProcessFailureCheckAppVersion:${currentActivity?.get()}")
            val listener = currentActivity?.get() as? NautilusOnboardingNavigationListener
            if (listener != null) {
                listener.showUpdateCheckFailedDialog(error.getErrorMessage())
            } else {
                val activity = currentActivity?.get()
                if (activity is FragmentActivity) {
                    showUpdateCheckFailedDialog(activity, error.getErrorMessage())
                }
            }
        }

        override fun onFailureCheckAppVersion(exception: Exception) {
            Plank.d("onFailureCheckAppVersion:${currentActivity?.get()}")
            // メンテナンスモードのチェックは行わない
        }
    }

    // Attached to each FragmentActivity's manager in onActivityCreated. Any resumed fragment
    // marked CheckMaintenanceTarget triggers a maintenance check, reaching this instance through
    // its activity's application.
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fragmentManager, fragment)
            if (fragment is CheckMaintenanceTarget) {
                val application = fragment.requireActivity().application as? MAApplication
                application?.checkMaintenance()
            }
        }
    }

    // Used only by the first check, which runs before any particular activity is known, so the
    // dialog is delegated to onboarding navigation without an activity argument.
    private fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        Plank.d("showAppUpdateDialog")
        NautilusOnboardingNavigation.showAppUpdateDialog(type)
    }

    internal fun executeOnboarding() {
        NautilusOnboardingNavigation.startOnboarding()
    }

    private fun showUpdateCheckFailedDialog(message: String) {
        NautilusOnboardingNavigation.showUpdateCheckFailedDialog(message)
    }

    // Builds the foreground analytics event from the launch details in AppSettings. Push id and
    // title are passed as stored for every launch type. The push command is sent only for
    // PUSH_NOTIFICATION launches and the URL only for URL_SCHEME launches. For example, a
    // URL_SCHEME launch reports trigger URL_SCHEME, pushAction null and url from appLaunchUrl.
    private fun sendMoveAppForegroundEvent() {
        val trigger = when (AppSettings.appLaunchType) {
            AppSettings.AppLaunchType.PUSH_NOTIFICATION -> {
                NautilusBasicAnalyticsEvent.StartupTrigger.PUSH_NOTIFICATION
            }
            AppSettings.AppLaunchType.URL_SCHEME -> {
                NautilusBasicAnalyticsEvent.StartupTrigger.URL_SCHEME
            }
            else -> NautilusBasicAnalyticsEvent.StartupTrigger.OTHER
        }
        val pushId = AppSettings.appLaunchPushId
        val pushTitle = AppSettings.appLaunchPushTitle
        val pushAction = when (AppSettings.appLaunchType) {
            AppSettings.AppLaunchType.PUSH_NOTIFICATION -> {
                AppSettings.appLaunchPushCommand
            }
            else -> null
        }
        val url = when (AppSettings.appLaunchType) {
            AppSettings.AppLaunchType.URL_SCHEME -> {
                AppSettings.appLaunchUrl?.toString()
            }
            else -> null
        }
        // A running state other than INITIAL_LAUNCH or VERSION_UP, including null, is reported as
        // USUALLY_LAUNCH.
        val state = when (AppSettings.runningState) {
            AppRunningState.INITIAL_LAUNCH -> {
                NautilusBasicAnalyticsEvent.StartupState.INITIAL_LAUNCH
            }

            AppRunningState.VERSION_UP -> {
                NautilusBasicAnalyticsEvent.StartupState.UPGRADED_LAUNCH
            }

            else -> NautilusBasicAnalyticsEvent.StartupState.USUALLY_LAUNCH
        }

        NautilusAnalytics.sendEvent(
            NautilusBasicAnalyticsEvent.MoveAppForeground(
                trigger = trigger,
                pushId = pushId,
                pushTitle = pushTitle,
                pushAction = pushAction,
                url = url,
                state = state,
                isStartApp = this.isStartApp
            )
        )

        isStartApp = false
    }

    // Error dialog that also finishes its hosting activity after it is dismissed, so closing the
    // update-check failure closes that screen too.
    class UpdateFailedDialogFragment : NautilusErrorDialogFragment() {

        override fun dismiss() {
            super.dismiss()
            requireActivity().finish()
        }
    }

    // Title and button text are fixed. A null message gives the generic body, and otherwise the
    // message is inserted after a colon on the first line. The fragment is shown under the tag
    // UPDATE_CHECK_FAILED.
    internal fun showUpdateCheckFailedDialog(fragmentActivity: FragmentActivity, message: String?) {

        val fragment = UpdateFailedDialogFragment().buildNautilusErrorDialogFragment(
            "アップデートチェック失敗",
            when (message) {
                null -> "アプリのアップデートチェックに失敗しました\nしばらく経ってからもう一度アプリを起動してください"
                else -> "アプリのアップデートチェックに失敗しました:${message}\nしばらく経ってからもう一度アプリを起動してください"
            },
            "アプリを終了する"
        )

        fragment.show(fragmentActivity.supportFragmentManager, "UPDATE_CHECK_FAILED")

    }

    companion object {

        /**
         * Extra that provideIntent sets to true on notification launch intents.
         */
        const val INTENT_NOTIFICATION_LAUNCH_KEY = "__ma2_notification_launch"
    }

    // Finishes a MaintenanceDialogActivity if one is currently shown, then opens the matching
    // update screen. The current activity is preferred as context, with the passed activity's
    // application context as fallback. Any other update type runs checkMaintenance instead.
    private fun showAppUpdateDialog(fragmentActivity: FragmentActivity, type: NautilusAppUpdateType) {

        val activity = (currentActivity?.get() as? MaintenanceDialogActivity)
        activity?.finish()

        when (type) {
            NautilusAppUpdateType.AVAILABLE -> MaintenanceDialogActivity.showUpdateAvailable(currentActivity?.get() ?: fragmentActivity.applicationContext)
            NautilusAppUpdateType.REQUIRED -> MaintenanceDialogActivity.showUpdateRequired(currentActivity?.get() ?: fragmentActivity.applicationContext)
            else -> checkMaintenance()
        }
    }

    // Non-cancelable, so the button is the only way out, and it sends the task to the background.
    // runOnUiThread lets callers reach this from any thread. Because appAvailable stays false, the
    // dialog returns on the next activity start.
    private fun showAppUnavailableDialog(activity: Activity) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(R.string.ma2_app_unavailable_error_dialog_title)
                .setMessage(R.string.ma2_app_unavailable_error_dialog_message)
                .setPositiveButton(R.string.ma2_app_unavailable_error_dialog_button) { di, id ->
                    di.dismiss()
                    activity.moveTaskToBack(true)
                }
                .setCancelable(false)
                .show()
        }
    }

    // Same non-cancelable pattern as the unavailable dialog, except that the caller decides what
    // the button does through callback, which runs after the dismiss.
    private fun showAppRestrictedDialog(activity: Activity, callback: () -> Unit) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(R.string.ma2_app_restricted_error_dialog_title)
                .setMessage(R.string.ma2_app_restricted_error_dialog_message)
                .setPositiveButton(R.string.ma2_app_restricted_error_dialog_button) { di, id ->
                    di.dismiss()
                    callback.invoke()
                }
                .setCancelable(false)
                .show()
        }
    }

    // Uses the foreground callback object. No check starts while SplashActivity is the current
    // activity.
    fun checkVersion() {
        Plank.d("checkVersion")
        if (currentActivity?.get() !is SplashActivity) {
            NautilusVersioning.checkVersion(onForegroundVersioningCheckCallback)
        }
    }

    // Fetches maintenance status on a new IO-scoped coroutine and reads the current activity once,
    // after the fetch. If maintenance is active, then on Main it updates an open
    // MaintenanceDialogActivity's message or shows a new one, with an empty message when none is
    // supplied. If it is not active, an open maintenance dialog is finished, and onboarding starts
    // on Main when the current activity is an onboarding listener.
    fun checkMaintenance() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = MaintenanceManager().checkMaintenance()
            val activity = currentActivity?.get()
            if (result.checkResult) {
                withContext(Dispatchers.Main) {
                    val message = result.maintenanceData?.maintenanceMessage ?: ""
                    if (activity is MaintenanceDialogActivity) {
                        activity.updateMaintenanceMessage(message)
                    } else {
                        MaintenanceDialogActivity.showMaintenance(activity ?: applicationContext, message)
                    }
                }
            } else {
                (activity as? MaintenanceDialogActivity)?.finish(MaintenanceDialogActivity.DialogType.MAINTENANCE)
                if (activity is NautilusOnboardingNavigationListener) {
                    withContext(Dispatchers.Main) {
                        executeOnboarding()
                    }
                }
            }
        }
    }
}
