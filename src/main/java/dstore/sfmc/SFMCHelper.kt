/*
 * Sets up the Marketing Cloud push SDK and wraps its push calls for the rest of the app. sdkInit
 * builds a MarketingCloudConfig from string resources, including how a tapped notification opens
 * SplashActivity and which channel each notification uses. It then hands that config to
 * sfmcConfigure, which retries a failed configure and, on success, copies a stored DSC_ID into the
 * profile. enablePush, setPushToken and handleMessage reach the push manager only through
 * SFMCSdk.requestSdk. The tap intent carries the analytics text and the push command, which
 * SFMCViewTransitionInterface reads under the same cmd key.
 */
package dstore.sfmc

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.google.firebase.messaging.RemoteMessage
import com.seldedex.ma2.R
import com.seldedex.ma2.app.SplashActivity
import com.seldedex.ma2.tools.logging.Plank
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig

import dstore.ma1.SharedPreferencesUtil
import dstore.utils.AdobeMobileUtil

import kotlin.random.Random

object SFMCHelper {

    /**
     * Number of retries allowed after the first configure attempt, so with 1 configure runs at
     * most twice: the first call fails with retryCount 1, the retry runs with 0, and a second
     * failure stops there.
     */
    private const val FAILURE_RETRY_TIME = 1
    /**
     * Intent extra key under which the tap intent stores the text built by getPushTextForAA.
     */
    const val KEY_TAP_PUSH_CONTEXT_DATA = "key_tap_push_context_data"

    /**
     * Builds the whole config first and only then starts configuration; the two lambdas below are
     * stored in the config and run later, once per notification, not during this call.
     */
    fun sdkInit(applicationContext: Context): Unit {
        val config = MarketingCloudConfig.builder().apply {
            setApplicationId(applicationContext.getString(R.string.sfmc_application_id))
            setAccessToken(applicationContext.getString(R.string.sfmc_access_token))
            setSenderId(applicationContext.getString(R.string.sfmc_sender_id))
            setMarketingCloudServerUrl(applicationContext.getString(R.string.sfmc_endpoint))
            setMid(applicationContext.getString(R.string.sfmc_mid))
            setNotificationCustomizationOptions(
                NotificationCustomizationOptions.create(
                    R.drawable.gcm_icon,
                    { context, notificationMessage ->
                        val pendingItentReq = Random.nextInt()

                        // click Notification
                        Plank.d("[sdkInit#NotificationLaunchIntentProvider] url: ${notificationMessage.url}")
                        // Payload and customKeys are only logged here; of the payload, just the
                        // cmd entry is used below.
                        notificationMessage.payload?.let { payload ->
                            payload.forEach { (k, v) ->
                                Plank.d("[sdkInit#NotificationLaunchIntentProvider] payload: $k = $v")
                            }
                        }
                        notificationMessage.customKeys.forEach { (k, v) ->
                            Plank.d("[sdkInit#NotificationLaunchIntentProvider] customKeys: $k = $v")
                        }

                        // Adobe Analyticsにタッププッシュの分析情報を乗せる
                        val pushTextForAA = getPushTextForAA(notificationMessage)

                        // For id 42 and alert Sale, the text is リモートプッシュ通知:42:Sale.
                        // trackPushDisplayed below runs while the tap intent is being built for a
                        // shown notification, so it records display, not a tap.
                        Plank.d("[sdkInit#NotificationLaunchIntentProvider] pushTextForAA: $pushTextForAA")
                        // Displayed
                        AdobeMobileUtil.trackPushDisplayed(context, pushTextForAA)

                        // Grab the push command; it rides in this notification's intent and is
                        // saved only when this notification is tapped.
                        val cmd = notificationMessage.payload?.get("cmd")

                        // NEW_TASK lets the launch start from a non-activity context, and
                        // CLEAR_TOP drops activities above an existing SplashActivity; cmd is null
                        // when the payload has no such entry.
                        val spix = Intent(context, SplashActivity::class.java).apply {
                            putExtra("__ma2_notification_launch", true)
                            putExtra(KEY_TAP_PUSH_CONTEXT_DATA, pushTextForAA)
                            putExtra(SFMCViewTransitionInterface.TRANS_COMMAND_KEY, cmd)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // The random request code keeps this PendingIntent apart from those of
                        // other notifications in most cases; with the same request code and an
                        // equal intent, FLAG_UPDATE_CURRENT would replace the earlier
                        // notification's extras. FLAG_IMMUTABLE is required from Android 12 when
                        // the app targets it.
                        PendingIntent.getActivity(
                            context,
                            pendingItentReq,
                            spix,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    },
                    { context, notificationMessage ->
                        if (TextUtils.isEmpty(notificationMessage.url)) {
                            // The message contained no URL, so use the default channel.
                            NotificationManager.createDefaultNotificationChannel(context)
                        } else {
                            // The message contained a URL, so use the custom channel, created
                            // here before it is used (from Android 8).
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Creating a channel whose id already exists does not add a second
                                // one, so calling this for every URL message leaves a single
                                // channel; the id returned below must match the one created here.
                                context.getSystemService(android.app.NotificationManager::class.java).createNotificationChannel(
                                    NotificationChannel("UrlNotification", "UrlNotification", android.app.NotificationManager.IMPORTANCE_DEFAULT)
                                )
                            }
                            "UrlNotification"
                        }
                    }
                )
            )
            setAnalyticsEnabled(true)
            setPiAnalyticsEnabled(true)
            setInboxEnabled(true)
        }.build(applicationContext)

        sfmcConfigure(applicationContext, config, FAILURE_RETRY_TIME)
    }

    /**
     * SalesforceSDKを初期化します。
     * 失敗した場合は retryCount 回までリトライします。
     */
    private fun sfmcConfigure(applicationContext: Context, pushModuleConfig: MarketingCloudConfig, retryCount: Int) {
        // The push config is wrapped as the push module of an SFMCSdkModuleConfig, the form
        // SFMCSdk.configure takes.
        val builder = SFMCSdkModuleConfig.Builder()
        builder.setPushModuleConfig(pushModuleConfig)
        val config = builder.build()
        SFMCSdk.configure(applicationContext, config) { status ->
            when (status.status) {
                // Only the branch that logs success and the one that logs failure act; any other
                // status is ignored, without a retry.
                1 -> {
                        Plank.d("[sfmcConfigure] SFMCSdk#configure:Successful")
                    // アプリ内に保存しているDSCIDがあれば、SFMCのプロフィール属性に登録する
                    val dscId: String = SharedPreferencesUtil.getString("DSC_ID")
                    // An empty value skips the profile update, so nothing is sent until a value
                    // has been stored; note that the attribute name is DSC_Id, while the
                    // preferences key is DSC_ID.
                    if (!TextUtils.isEmpty(dscId)) {
                        SFMCSdk.requestSdk { sfmcSdk ->
                            sfmcSdk.identity.setProfileAttribute(
                                "DSC_Id",
                                dscId
                            )
                        }
                    }
                }
                -1 -> {
                    Plank.d("[sfmcConfigure] SFMCSdk#configure:Failed,retryCount=$retryCount")
                    // Each retry passes the same config with one fewer retry left, so the
                    // recursion stops at zero; the retry starts straight away, with no delay.
                    if (retryCount > 0) {
                        // SalesforcesSDKの初期化に失敗しました。
                        // 残りのリトライ回数を減らしてリトライします。
                        sfmcConfigure(
                            applicationContext,
                            pushModuleConfig,
                            retryCount - 1
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Works through the requestSdk callback rather than a stored SDK reference, so this object
     * keeps no SDK instance.
     */
    fun enablePush(): Unit {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { module ->
                Plank.d("MarketingCloudSdk enablePush()")
                module.pushMessageManager.enablePush()
            }
        }
    }

    /**
     * The token is passed on unchanged, with no check here for empty input.
     */
    fun setPushToken(token: String): Unit {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { module ->
                module.pushMessageManager.setPushToken(token)
            }
        }
    }

    /**
     * Lets a caller tell Marketing Cloud messages apart from others before passing them to
     * handleMessage.
     */
    fun isMarketingCloudPush(remoteMessage: RemoteMessage): Boolean = PushMessageManager.isMarketingCloudPush(
        remoteMessage
    )

    /**
     * Logs the whole message and every data entry, then gives it to the push manager, which uses
     * the notification options set in sdkInit.
     */
    fun handleMessage(remoteMessage: RemoteMessage): Unit {
        Plank.d("[handleMessage] remoteMessage: " + remoteMessage)
        remoteMessage.data.forEach { (key, value) ->
            Plank.d("[handleMessage] remoteMessage.data: $key = $value")
        }

        SFMCSdk.requestSdk { sdk ->
            sdk.mp { module ->
                module.pushMessageManager.handleMessage(
                    remoteMessage
                )
            }
        }
    }

    /**
     * Joins a fixed prefix, the message id and the alert with colons; the same text goes to
     * trackPushDisplayed and into the tap intent.
     */
    private fun getPushTextForAA(notificationMessage: NotificationMessage) = "リモートプッシュ通知:" +
            "${notificationMessage.id}:" + notificationMessage.alert

}
