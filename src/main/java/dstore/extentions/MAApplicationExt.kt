/*
 * Sets up the application's libraries and SDKs at startup in one fixed order. It also reloads the
 * NautilusConfig with background retries.
 */
package dstore.extentions

import android.app.Application
import android.webkit.WebView
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.seldedex.fulton.setting.FultonSetting
import com.seldedex.ma2.R
import com.seldedex.ma2.app.MAApplication
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.tools.logging.Plank
import dstore.adjust.AdjustSDKWrapper
import dstore.zalrotix.GeofencingSdkWrapper
import dstore.ma1.PreferencesManager
import dstore.ma1.local.LocalStorage
import dstore.sfmc.SFMCHelper
import dstore.utils.OneIdUtils
import dstore.utils.WebParamUtils
import jp.co.ixvano.areainfomodule.ModuleSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.danlew.android.joda.JodaTimeAndroid

/**
 * Runs each setup in sequence on the calling thread: settings and preferences come first, then
 * local HTML assets, identity, attribution, geofencing, analytics, marketing, and WebView setup.
 */
fun MAApplication.customInitialize() {
    Plank.d("customInitialize")

    FultonSetting.setup(this)
    PreferencesManager.init(this)

    JodaTimeAndroid.init(this)

    LocalStorage.copyFromAssets(this)
    // Depends on the copy above, because it unpacks html.zip from the files that step puts in
    // local storage.
    LocalStorage.deCompress(this, "html.zip")

    OneIdUtils.initOneId(this)
    AdjustSDKWrapper.initAdjustSDK(this)  // adjust initialize
    // The callbacks apply only to activities created after this registration.
    registerActivityLifecycleCallbacks(AdjustSDKWrapper.AdjustLifeCycleCallbacks()) // adjust lifecycle

    GeofencingSdkWrapper.initialize(this)
    ModuleSetting.setEnabled(this, true)

    // ACP＆SFMC初期化
    MobileCore.setApplication(this)

    MobileCore.registerExtensions(
        listOf(
            Assurance.EXTENSION,
            Analytics.EXTENSION,
            UserProfile.EXTENSION,
            Identity.EXTENSION,
            Lifecycle.EXTENSION,
            Signal.EXTENSION
        )
    ) {
        // Runs only once the extensions above are registered, so configuration by app ID follows
        // registration.
        MobileCore.configureWithAppID(getString(R.string.environment_file_id))
        Plank.d("mobilecore register extensions callback")
    }
    SFMCHelper.sdkInit(this)

    // プロセス名でWebViewのデータディレクトリを分ける
    Application.getProcessName()?.let {
        // WebView requires the suffix to be set before any WebView is created in the process, so
        // this must run before any screen uses a WebView.
        WebView.setDataDirectorySuffix(it)
    }

    WebParamUtils.setupNautilusUrlWebHandler()
}

/**
 * Makes one synchronous attempt, then up to 2 more on the IO dispatcher 1000 ms apart, so there
 * are at most 3 attempts. The function returns before the retries finish.
 */
internal fun reloadNautilusConfigWithRetry() {
    val isSuccess = NautilusConfig.reload()
    Plank.d("[reloadNautilusConfigWithRetry] isSuccess:$isSuccess")
    if (isSuccess) {
        // The need-reload flag is cleared only after a successful reload.
        AppSettings.setNeedReloadConfig(false)
    } else {
        CoroutineScope(Dispatchers.IO).launch {
            val retryInterval = 1000L
            val maxRetryCount = 2
            for (i in 0 until maxRetryCount) {
                delay(retryInterval)
                val retrySuccess = NautilusConfig.reload()
                Plank.d("[reloadNautilusConfigWithRetry] retrySuccess:$retrySuccess")
                if (retrySuccess) {
                    AppSettings.setNeedReloadConfig(false)
                    return@launch
                }
            }
            // After all attempts fail, the need-reload flag keeps its earlier value.
            Plank.d("[reloadNautilusConfigWithRetry] moduleapps.json reload failed.")
        }
    }
}
