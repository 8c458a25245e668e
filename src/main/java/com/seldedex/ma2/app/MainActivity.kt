/*
 * Hosts the main screen: a bottom navigation bar whose tabs, icons and fragment destinations are
 * built at runtime from numbered config keys. It also handles launches from push notifications,
 * launch URLs and SFMC transition paths. onCreate builds the menu and the navigation graph
 * together, giving a tab's menu item and its destination the same numeric id so the bar and the
 * controller stay linked. onResume uses up any stored launch data and then clears it. Location
 * requests go through PermissionsDispatcher-generated checks, and a single pending callback field
 * carries the result back to the caller.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.gms.location.LocationServices
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusBottomNavigationViewHost
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.apputil.PermitNotificationRequest
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.content.view.ContentDetailActivityIntentCreator
import com.seldedex.ma2.content.view.ContentForView
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusApplicationInterface
import com.seldedex.ma2.core.location.NautilusLocationProvider
import com.seldedex.ma2.databinding.ActivityMainBinding
import com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailActivityIntentCreator
import com.seldedex.ma2.navigation.CoreAppIntentCreatorDispatcher
import com.seldedex.ma2.navigation.MA1CompatibleNavigation
import com.seldedex.ma2.notification.NautilusMessagingWorkerManager
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NautilusNotificationHandler
import com.seldedex.ma2.notification.NotificationApiError
import com.seldedex.ma2.notification.PushOpenType
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.imaging.ImagingUtil
import dagger.hilt.android.AndroidEntryPoint
import dstore.character_day.CharacterBarColorInterface
import dstore.character_day.CharacterDayManager
import dstore.extentions.registerCid
import dstore.extentions.updateLibraryTabBadge
import dstore.extentions.updateNewsTabBadge
import dstore.sfmc.SFMCHelper
import dstore.sfmc.SFMCViewTransitionInterface
import dstore.utils.AdobeMobileUtil
import dstore.view.fragment.special.SpecialConfigManager
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import javax.inject.Inject

/**
 * Besides the tab UI, the activity acts as the location provider, the content and lottery detail
 * intent creator, and the navigation host for code that reaches it through those interfaces.
 */
@AndroidEntryPoint
@RuntimePermissions
class MainActivity : Hilt_MainActivity(),
    NautilusLocationProvider,
    ContentDetailActivityIntentCreator,
    NautilusLotteryDetailActivityIntentCreator,
    NautilusBottomNavigationViewHost,
    SFMCViewTransitionInterface,
    CharacterBarColorInterface {

    /* ktlint-disable nautilus-custom-rule/hardcode-text */
    companion object {

        private const val TAG = "MainActivity"

        /**
         * Extra holding a tab destination id to select on creation; 0, the default when the extra
         * is absent, means no preselection.
         */
        const val KEY_DEST_ID = "key_destId"

        fun createIntent(context: Context) = Intent(context, MainActivity::class.java)
        /**
         * destId is expected to be one of the nav_graph.dest ids, for example nav_graph.dest.tab3
         * (4) to open the third configured tab.
         */
        fun createIntent(context: Context, destId: Int) =
            Intent(context, MainActivity::class.java).apply {
                putExtra(KEY_DEST_ID, destId)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
    }

    /**
     * Ids assigned in code for the navigation graph and its destinations. Each dest value is used
     * both as a menu item id and as a fragment destination id, which lets setupWithNavController
     * match a tapped tab to its destination.
     */
    object nav_graph {
        const val id = 1

        object dest {
            const val tab1 = 2
            const val tab2 = 3
            const val tab3 = 4
            const val tab4 = 5
            const val tab5 = 6
            const val tab6 = 7
        }
    }
    /* ktlint-enable nautilus-custom-rule/hardcode-text */

    @Inject
    lateinit var specialConfigManager: SpecialConfigManager

    lateinit var binding: ActivityMainBinding

    /**
     * Only one location request is pending at a time: a new request overwrites this field, and
     * each outcome path clears it right after notifying.
     */
    private var locationCallback: NautilusLocationProvider.Callback? = null
    /**
     * Set from the launch intent in onCreate and reset in clearAppLaunchPushNotification, so the
     * push handling in onResume runs only on the first resume after such a launch.
     */
    private var launchFromNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 設定が準備できていない場合はアプリを再起動する
        if (!NautilusConfig.isReady) {
            (application as? NautilusApplicationInterface)?.onActivityForceRestart(this)
            // Returning here leaves binding uninitialized, so none of the setup below runs when
            // the config is not ready.
            return
        }

        NautilusNotificationHandler.createNotificationChannel(applicationContext)

        // ステータスバー色変更
        setBarColor(window)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bottomNavigation = binding.homeNavigation.apply {
            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        }

        setUpBottomNavigation(bottomNavigation)

        // An id of 0 is treated as absent. Any other value is applied after setUpBottomNavigation,
        // so the matching menu item and destination already exist.
        intent.getIntExtra(KEY_DEST_ID, 0).takeIf { it != 0 }?.also {
            bottomNavigation.selectedItemId = it
        }

        if (specialConfigManager.isShowSpecialScreen()) {
            bottomNavigation.itemTextAppearanceInactive = R.style.BottomNavTextInactive
            bottomNavigation.itemTextAppearanceActive = R.style.BottomNavTextActive
        }

        // localである程度色変更対応
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), // アイテムが選択されている状態
            intArrayOf(-android.R.attr.state_selected) // アイテムが選択されていない状態
        )
        // The colors pair with the states above by position. ColorStateList uses the first state
        // that matches, so the selected color must come first.
        val colors = intArrayOf(
            CharacterDayManager.getColor(),
            getColor(R.color.color_tab_item)
        )
        val colorStateList = ColorStateList(states, colors)
        bottomNavigation.itemIconTintList = colorStateList
        bottomNavigation.itemTextColor = colorStateList

        // プッシュ通知タップ起動判定
        launchFromNotification = intent.getBooleanExtra("__ma2_notification_launch", false)

        // Passed as the completion step of the permission request: it registers the cid, enqueues
        // the messaging registration worker and enables push through SFMCHelper.
        val registerCid = Runnable {
            this@MainActivity.registerCid()
            NautilusMessagingWorkerManager.enqueueRegistrationWorker(applicationContext)
            SFMCHelper.enablePush()
        }
        // Passed as the granted step. On API 33 (TIRAMISU) and above it registers the notification
        // device and registers the cid again once a device id comes back; failures are only
        // logged. Below API 33 it does nothing.
        val registerDeviceId = Runnable {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                NautilusNotification.registerNotificationDevice(
                    object : NautilusNotification.NotificationDeviceRegistrationResponseListener {
                        override fun onSuccess(result: String) {
                            Plank.dd("registerNotificationDevice success: device id = $result")
                            this@MainActivity.registerCid()
                        }

                        override fun onApiProcessFailure(error: NotificationApiError) {
                            Plank.dd("registerNotificationDevice failure: error = $error")
                        }

                        override fun onFailure(exception: Exception) {
                            Plank.dd("registerNotificationDevice failure: exception = $exception")
                        }
                    }
                )
            }
        }

        // プッシュ通知パーミッションリクエスト
        val permitRequest = PermitNotificationRequest(
            this,
            onPermitted = registerDeviceId,
            onCompleted = registerCid
        )
        // ライフサイクルに追加
        lifecycle.addObserver(permitRequest)
        // permissionリクエストを登録
        lifecycleScope.launch {
            // The block starts each time the lifecycle reaches CREATED and is cancelled when the
            // activity is destroyed, which ties the request to this activity instance.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                permitNotificationRequestBlock(permitRequest)
            }
        }

        // タブバッジ更新
        updateLibraryTabBadge()
        updateNewsTabBadge()
    }

    private fun destId(index: Int) = when (index) {
        1 -> MainActivity.nav_graph.dest.tab1
        2 -> MainActivity.nav_graph.dest.tab2
        3 -> MainActivity.nav_graph.dest.tab3
        4 -> MainActivity.nav_graph.dest.tab4
        5 -> MainActivity.nav_graph.dest.tab5
        6 -> MainActivity.nav_graph.dest.tab6
        else -> null
    }

    private fun tabIndex(destId: Int) = when (destId) {
        MainActivity.nav_graph.dest.tab1 -> 1
        MainActivity.nav_graph.dest.tab2 -> 2
        MainActivity.nav_graph.dest.tab3 -> 3
        MainActivity.nav_graph.dest.tab4 -> 4
        MainActivity.nav_graph.dest.tab5 -> 5
        MainActivity.nav_graph.dest.tab6 -> 6
        else -> null
    }

    /**
     * Builds the menu items and the navigation graph from the same indexes, 1 to 6, stopping at
     * the first index without config. When the special tab is hidden, both passes skip it.
     */
    private fun setUpBottomNavigation(bottomNavigation: BottomNavigationView) {
        val menu = bottomNavigation.menu
        // Clearing first means the tabs come only from config, not from any menu declared in the
        // layout.
        menu.clear()

        // Stays in this initial phase unless a tab titled SPECIAL is found; the phase is reported
        // to Adobe below.
        var configPhase: SpecialConfigManager.GetSpecialConfigPhase = SpecialConfigManager.GetBeforeSpecialConfig(null)
        for (index in 1..6) {
            // A null title or image ends the scan, so tabs after a gap are never added. For
            // example, with config for 1, 2 and 4, only two tabs appear.
            val title = tabBarItemTitle(index) ?: break
            val image = tabBarItemImage(index) ?: break
            // Both blank also ends the scan, while a blank title with an image still adds an
            // icon-only tab.
            if (title.isBlank() && image.isBlank()) break
            var selectedIconName = tabBarItemSelectedImage(index)

            var iconName = image

            if (title == "SPECIAL") {
                configPhase = specialConfigManager.getConfigPhase

                // A skipped special tab keeps its index, so later tabs still get destId(index) and
                // stay aligned with the graph built below.
                if (!specialConfigManager.isShowSpecialScreen()) {
                    // スペシャル非表示の場合、ボトムナビに追加しない。
                    continue
                }

                // The special tab's icons come from CharacterDayManager instead of config, and the
                // !! throws if either one is null.
                iconName = CharacterDayManager.getIcon()!!
                selectedIconName = CharacterDayManager.getSelectedIcon()!!
            }

            // destId returns a value for every index from 1 to 6, so this break does not trigger
            // within this loop.
            menu.add(0, destId(index) ?: break, 0, title).apply {
                // The small push notification icon is passed as the fallback resource for a config
                // name that gives no drawable.
                icon = ImagingUtil.getDrawableFromConfig(
                    this@MainActivity,
                    R.drawable::class.java,
                    iconName,
                    R.drawable.ma2_push_notification_icon_small
                )
                // the selected tab shows its selected image
                icon = StateListDrawable().also { states ->
                    selectedIconName?.takeIf { it.isNotBlank() }?.let { name ->
                        ImagingUtil.getDrawableFromConfig(this@MainActivity, R.drawable::class.java, name, R.drawable.ma2_push_notification_icon_small)
                    }?.let { states.addState(intArrayOf(android.R.attr.state_checked), it) }
                    // Inside also, icon still refers to the plain config drawable set above, so it
                    // becomes the default state. The checked state, added first, wins while the
                    // tab is selected. A blank or missing selected image leaves only the default
                    // state.
                    states.addState(intArrayOf(), icon)
                }
            }
        }
        // アドビ送信
        val params =
            mapOf(
                "Result" to menu.size().toString(),
                "Value" to configPhase.getEventValue(),
                "HISTORY" to configPhase.getHistory()
            )
        // Result is the number of tabs actually added, so a hidden special tab lowers it by one.
        AdobeMobileUtil.setUserActionTracking(applicationContext, "createtabbar", params)

        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.home_main_content_view) as NavHostFragment
        val navController = hostFragment.navController
        // tab1 is the start destination, so the first configured tab opens on launch.
        val builder = NavGraphBuilder(
            navController.navigatorProvider,
            MainActivity.nav_graph.id,
            MainActivity.nav_graph.dest.tab1
        )
        for (index in 1..6) {
            // Applies the same stop rules as the menu pass: a null or empty screen type ends the
            // loop.
            val screen = tabBarItemScreenType(index) ?: break
            val destId = destId(index) ?: break
            if (screen.isEmpty()) break
            // Here the screen type is compared against lowercase special, while the menu pass
            // checks the title SPECIAL. Both checks are needed to drop the tab from the bar and
            // the graph alike.
            if (screen == "special" && !specialConfigManager.isShowSpecialScreen()) {
                // スペシャル非表示の場合、ナビグラフに追加しない。
                continue
            }
            Plank.d(TAG, "screen:$screen destId:$destId")
            NautilusNavigation.addFragmentDestination(builder, screen, destId)
        }
        // The graph is set before setupWithNavController so that the menu item ids resolve to
        // existing destinations.
        navController.graph = builder.build()

        bottomNavigation.setupWithNavController(hostFragment.navController)
    }

    /**
     * Each of these getters reads a per-index key, such as app_tab_bar_item_3_title, with an empty
     * default.
     */
    private fun tabBarItemTitle(index: Int) =
        NautilusConfig.getValueForKey("app_tab_bar_item_${index}_title", "").stringValue
    private fun tabBarItemImage(index: Int) =
        NautilusConfig.getValueForKey("app_tab_bar_item_${index}_image", "").stringValue

    private fun tabBarItemSelectedImage(index: Int) =
        NautilusConfig.getValueForKey("app_tab_bar_item_${index}_selected_image", "").stringValue

    private fun tabBarItemScreenType(index: Int) =
        NautilusConfig.getValueForKey("app_tab_bar_item_${index}_screen", "").stringValue

    /**
     * The callback is stored before the check because the result arrives later, through
     * requestLocation or one of the denial handlers.
     */
    override fun requestUpdateUserLocation(callback: NautilusLocationProvider.Callback) {
        locationCallback = callback
        requestLocationWithPermissionCheck()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the PermissionsDispatcher-generated handler, which calls requestLocation,
        // onLocationDenied or onLocationNeverAskAgain according to the grant results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // アプリ起動時Url対応
    override fun onResume() {
        super.onResume()

        AdobeMobileUtil.updateNotificationPermissionStatus(this)

        // アプリ起動時Url
        AppSettings.getAppLaunchUrl()?.also {
            // The URL's host and path are joined into a colon path. For example, host shop and
            // path /item/list give shop:item:list.
            val navigateUrl = it.host + it.path?.replace("/", ":")
            navigateFromScheme(navigateUrl)
        }

        // When the activity was not launched from a notification, all shown notifications are
        // cancelled instead.
        if (launchFromNotification) {
            AppSettings.getAppLaunchPushCommand()?.also {
                // プッシュ起動時遷移先実行
                transition(it, this)
            }
            registerOpenPushMessage()
            // Runs after transition and registerOpenPushMessage because both of them read the
            // stored push values that this method clears.
            clearAppLaunchPushNotification()
        } else {
            NotificationManagerCompat.from(applicationContext).cancelAll()
        }

        // 終わったら保存していた値は削除
        AppSettings.setAppLaunchType(null)

        // SFMC用の遷移パスがあるか
        (intent?.getStringExtra("sfmc_trans_path"))?.also {
            // トランジションパスから画面遷移
            NautilusNavigation.navigate(it)
            // 同じパスで再遷移しないため
            setIntent(null)
        }
    }

    private fun registerOpenPushMessage() {
        // Skips the report without any message when the stored push id or id type is missing or is
        // not an integer.
        val pushId = AppSettings.getAppLaunchPushId()?.toIntOrNull() ?: return
        val pushIdType = AppSettings.getAppLaunchPushIdType()?.toIntOrNull() ?: return
        NautilusNotification.registerOpenPushMessage(
            pushId,
            pushIdType,
            PushOpenType.NOTIFICATION,
            NautilusApp.getLatestLocation()
        )
    }

    private fun clearAppLaunchPushNotification() {
        // The push fields are cleared only when a command is stored, but the flag is reset in
        // every case.
        if (AppSettings.getAppLaunchPushCommand() != null) {
            AppSettings.setAppLaunchPushId(null)
            AppSettings.setAppLaunchPushIdType(null)
            AppSettings.setAppLaunchPushTitle(null)
            AppSettings.setAppLaunchPushCommand(null)
        }
        launchFromNotification = false
    }

    /**
     * ユーザの現在地を要求する
     * 位置情報が取得出来た時、もしくは取得出来なかった時にコールバックに通知される
     */
    @SuppressLint("MissingPermission")
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun requestLocation() {
        // Reads the last known location instead of requesting a fresh fix.
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val locationTask = fusedLocationProviderClient.lastLocation
        if (locationTask != null) {
            locationTask
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        // Clearing the callback after success makes the failure call below a
                        // no-op, so a found location is reported only as success. A null location
                        // falls through to failure.
                        locationCallback?.onSuccessUpdateLocation(location)
                        locationCallback = null
                    }
                    locationCallback?.onFailureUpdateLocation()
                    locationCallback = null
                }
                .addOnFailureListener {
                    locationCallback?.onFailureUpdateLocation()
                    locationCallback = null
                }
        } else {
            // A null task is reported to the pending caller as a failure.
            locationCallback?.onFailureUpdateLocation()
            locationCallback = null
        }
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    fun showRationaleForLocation(request: PermissionRequest) {
        // On API 31 and above the user may grant only approximate location. In that case the
        // rationale is skipped and requestLocation runs directly on the coarse grant.
        if (isAccessCoarseLocationGranted()) {
            // 「ACCESS_FINE_LOCATION」が許諾されていないが、「ACCESS_COARSE_LOCATION」が許諾されている場合は位置情報取得にはそのまま「ACCESS_FINE_LOCATION」を使う
            requestLocation()
            return
        }
        // The dialog cannot be dismissed by tapping outside it, so the user must pick a button.
        // Cancel makes PermissionsDispatcher call onLocationDenied.
        AlertDialog.Builder(this)
            .setPositiveButton("許可") { _, _ ->
                request.proceed()
            } // 許可
            .setNegativeButton("拒否") { _, _ ->
                request.cancel()
            } // 拒否
            .setCancelable(false) // ダイアログ以外の領域タップでキャンセルさせない
            .setTitle("位置情報許諾")
            .setMessage("現在位置の取得を行うため、位置情報にアクセスを行います")
            .create()
            .show()
    }

    /**
     * Uses the same coarse fallback as the rationale handler; otherwise the pending caller gets a
     * failure.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationDenied() {
        if (isAccessCoarseLocationGranted()) {
            // 「ACCESS_FINE_LOCATION」が許諾されていないが、「ACCESS_COARSE_LOCATION」が許諾されている場合は位置情報取得にはそのまま「ACCESS_FINE_LOCATION」を使う
            requestLocation()
            return
        }
        locationCallback?.onFailureUpdateLocation()
        locationCallback = null
    }

    /**
     * Mirrors onLocationDenied for the case where the user chose not to be asked again.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationNeverAskAgain() {
        if (isAccessCoarseLocationGranted()) {
            // 「ACCESS_FINE_LOCATION」が許諾されていないが、「ACCESS_COARSE_LOCATION」が許諾されている場合は位置情報取得にはそのまま「ACCESS_FINE_LOCATION」を使う
            requestLocation()
            return
        }
        locationCallback?.onFailureUpdateLocation()
        locationCallback = null
    }

    /**
     * Android 12以降で「概算」のみが選択された場合を判定
     * @return true 概算の位置情報が許諾されている場合
     */
    private fun isAccessCoarseLocationGranted(): Boolean {
        // Always false below API 31, so older devices never take the coarse fallback.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when the current graph holds a tab whose configured screen type equals the
     * path after conversion. Selecting that item then switches tabs through the controller linked
     * in setUpBottomNavigation.
     */
    override fun navigate(path: String): Boolean {
        // A path ending in a colon matches an entry whose path plus a colon equals it; the entry's
        // ma2Path then replaces it. Paths with no match pass through unchanged.
        var path = path
        // MA1用のパスは MA2 用のパスに変換される
        path = MA1CompatibleNavigation.values().firstOrNull { if (path.endsWith(":")) { it.path + ":" == path } else { it.path == path } }?.ma2Path
            ?: path

        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.home_main_content_view) as NavHostFragment
        // Logs each destination's screen type and id; a destination outside the tab ids logs null
        // as its screen type.
        for (destination in hostFragment.navController.graph) {
            Plank.d("path:" + tabIndex(destination.id)?.let { tabBarItemScreenType(it) } + ", id:" + destination.id)
        }

        hostFragment.navController.graph.find { destination ->
            val index = tabIndex(destination.id)
            if (index != null) {
                tabBarItemScreenType(index) == path
            } else {
                false
            }
        }?.also {
            // Selecting the item instead of navigating directly keeps the bar's checked tab in
            // sync with the shown destination.
            binding.homeNavigation.selectedItemId = it.id
            return true
        }

        return false
    }

    private fun navigateFromScheme(scheme: String) {
        // The URL is cleared before navigating so that a later resume does not reuse it.
        AppSettings.setAppLaunchUrl(null)
        NautilusNavigation.navigate(scheme)
    }

    override fun createContentDetailActivityIntent(
        context: Context,
        content: ContentForView
    ): Intent {
        // Delegates to the shared dispatcher; this activity adds no logic of its own.
        return CoreAppIntentCreatorDispatcher.createContentDetailActivityIntent(context, content)
    }

    override fun createLotteryDetailActivityIntent(
        context: Context,
        lotteryId: Int
    ): Intent {
        // Delegates to the shared dispatcher, passing the lottery id through unchanged.
        return CoreAppIntentCreatorDispatcher.createLotteryDetailActivityIntent(context, lotteryId)
    }
}
