/*
 * Wraps the OneID SDK for three jobs: starting it in the production environment, running an
 * identity flow, and reading guest data for the signed-in user. initOneId sets up the SDK that the
 * other methods reach through OneID.shared(). launchInitialRegistrationFlow and launchIdentityFlow
 * set launchSdkFlag before the flow opens and clear it in the SDK's success or failure callback.
 * All three flows can write the SWID to the "SW_ID" preference. getGuestDataIfNeeded reads that
 * preference to decide whether to ask the SDK at all.
 */
package dstore.utils

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import com.evtetec.id.android.Config
import com.evtetec.id.android.GuestCallbackData
import com.evtetec.id.android.OneID
import com.evtetec.id.android.OneIDCallback
import com.evtetec.id.android.OneIDListener
import com.evtetec.id.android.OneIDState
import com.evtetec.id.android.OneIDStateCallback
import com.seldedex.ma2.R
import com.seldedex.ma2.tools.logging.Plank
import dstore.ma1.SharedPreferencesUtil
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.entity.SDKApi

class OneIdUtils {

/**
 * Gets the result of the registration API call that follows a successful identity flow; onError
 * receives the API's message, or an empty string when there is none.
 */
interface Callbacks {
    fun onSuccess(res: SDKApi)
    fun onError(res: String)
}

/**
 * Receives an empty string from onError when the identity flow itself fails.
 */
interface SdkCallbacks {
    fun onError(res: String)
}

companion object {

/**
 * onGetSWID can receive an empty string when the SDK returns no guest, profile or SWID.
 */
interface InitialRegistrationIDCallback {
    fun onError()
    fun onGetSWID(swid: String)
}

/**
 * True from the launch of either identity flow until its success or failure callback runs;
 * getGuestDataIfNeeded neither reads nor changes it.
 */
var launchSdkFlag = false

/**
 * The logout and token refresh callbacks do nothing; the state callback only logs.
 */
fun initOneId(
        appContext: Context
) {
    initSDK(appContext, object : OneIDListener{
        override fun onLogout() {

        }

        override fun onTokenRefreshSuccess() {

        }

        override fun onTokenRefreshFailure() {

        }

    }, object: OneIDStateCallback{
        // Every state change is logged once, and Ready is logged a second time.
        override fun stateChange(state: OneIDState) {
            Plank.e("ccc:a:ready:$state")
            when(state){
                OneIDState.Ready -> {
                    Plank.e("ccc:a:ready")
                }
                else -> Unit
            }
        }
    })
}

/**
 * Locale and environment are fixed here; only the client id comes from string resources.
 */
private fun initSDK(
    applicationContext: Context,
    oneIDListener: OneIDListener,
    oneIDInitializationListener: OneIDStateCallback
) {
    OneID.initialize(
        Config(
            env = OneID.Environment.PROD,
            clientId = applicationContext.getString(R.string.one_id_client_id),
            locale = "ja-JP"
        ),
        oneIDListener,
        applicationContext,
        initStateListener = oneIDInitializationListener,
    )
}

/**
 * Stores the SWID and hands it straight to the caller without calling the registration API.
 */
fun launchInitialRegistrationFlow(
    activity: Activity,
    callback:InitialRegistrationIDCallback,
) {
    launchSdkFlag=true
    // WebView.resumeTimers acts on the whole process, so this resumes JavaScript timers for every
    // WebView; the new view is not used after this.
    val wv = WebView(activity)
    wv.resumeTimers()
    // Screen history is recorded before the SDK UI opens.
    AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.ONE_ID_SDK)

    OneID.shared().launchIdentityFlow(
        activity,
        callback = object : OneIDCallback<GuestCallbackData> {
            override fun onSuccess(data: GuestCallbackData) {
                launchSdkFlag=false
                // If guest, profile or swid is null, the empty string is still saved and passed to
                // onGetSWID.
                val swid = data.guest?.profile?.swid ?: ""
                Plank.e("cccc:00:$swid")
                SharedPreferencesUtil.setString("SW_ID", swid)
                callback.onGetSWID(swid)

            }

            override fun onFailure(data: GuestCallbackData) {
                launchSdkFlag=false
                Plank.e("cccc:00:${data.error!!.message}")
                    callback.onError()
            }
        },
    )

}

/**
 * On success the SWID is saved and then sent, with the call type and the resource keys, to the
 * registration API. The API result goes to apiCallback. An SDK failure is reported only when
 * sdkCallback is given.
 */
fun launchIdentityFlow(
    type: DStoreOneIDRegistRepository.APICallType,
    activity: Activity,
    apiCallback: Callbacks,
    sdkCallback: SdkCallbacks? = null
) {
    launchSdkFlag=true
    val sdkCallbackTmp = object : OneIDCallback<GuestCallbackData> {
        override fun onSuccess(data: GuestCallbackData) {
            launchSdkFlag=false
            val swid = data.guest?.profile?.swid ?: ""
            Plank.e("cccc:00:$swid")
            SharedPreferencesUtil.setString("SW_ID", swid)


            // A new repository is built for each successful flow; a null error message from it
            // becomes "".
            DStoreOneIDRegistRepository(
                object : DStoreOneIDRegistRepository.DStoreOneIdRegistListener {
                    override fun onError(errorMessage: String?) {
                        apiCallback.onError(errorMessage?:"")
                    }
                    override fun onSuccess(result: SDKApi) {
                        apiCallback.onSuccess(result)
                    }
                },
                activity.getString(R.string.api_header),

                ).callOneIDSDKRegistrationApi(
                activity,
                type,
                activity.getString(R.string.access_key),
                activity.getString(R.string.secret_key),
                swid
            )
        }

        override fun onFailure(data: GuestCallbackData) {
            launchSdkFlag=false
            Plank.e("cccc:00:${data.error!!.message}")
            sdkCallback?.onError("")
        }
    }
    // Same WebView timer resume and screen history steps as the initial registration flow.
    val wv = WebView(activity)
    wv.resumeTimers()
    AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.ONE_ID_SDK)
    OneID.shared().launchIdentityFlow(
        activity,
        callback = sdkCallbackTmp,
    )

}

/**
 * Asks the SDK for guest data only when the stored SWID or date of birth is missing. On success
 * both values are stored. On failure it only logs.
 */
fun getGuestDataIfNeeded(activity: Activity) {
    val sdkCallback = object : OneIDCallback<GuestCallbackData> {
        override fun onSuccess(data: GuestCallbackData) {
            val guestData = data.guest
            Plank.d("[getGuestData] onSuccess guestData:${data.guest}")

            val swidStr = guestData?.profile?.swid
            val dateOfBirthStr = guestData?.profile?.dateOfBirth

            SharedPreferencesUtil.setString("SW_ID", swidStr)
            SharedPreferencesUtil.setString("dateOfBirth", dateOfBirthStr)
        }

        override fun onFailure(data: GuestCallbackData) {
            val errorCode = data.error?.code
            val errorMessage = data.error?.message
            val errorThrowable = data.error?.throwable?.localizedMessage
            Plank.d("[getGuestData] onFailure \ncode: $errorCode \nmessage: $errorMessage \nthrowable: $errorThrowable")
        }
    }

    val swid = SharedPreferencesUtil.getString("SW_ID")
    val dateOfBirth = SharedPreferencesUtil.getString("dateOfBirth")

    // Example: if SW_ID is "abc" but dateOfBirth is empty, this check fails and getGuest is still
    // called.
    if(swid.isNotEmpty() && dateOfBirth.isNotEmpty()){
        return
    }

    OneID.shared().getGuest(
        activity,
        callback = sdkCallback
    )
}
}
}
