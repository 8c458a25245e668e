/*
 * Shows the terms and privacy consent screen and, once both switches are on and the agree button
 * is tapped, runs the first-time member registration chain. Each step starts the next from its
 * callback. A OneID flow yields the swid. A signed HTTP GET then returns a comma-separated body,
 * and its customer ID is kept in InitialRegistrationUtils.dcsIDInMemory. A OneID SDK registration
 * and a server login sync follow, and setMemberPiece runs last in a coroutine. Success saves the
 * ID under DSC_ID and opens the greeting screen, while the failure branches hide the progress
 * indicator instead.
 */
package dstore.view.custom.onbording

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityTermsBinding
import com.seldedex.ma2.tools.logging.Plank
import dagger.hilt.android.AndroidEntryPoint
import dstore.adjust.AdjustSDKWrapper
import dstore.adjust.ShowTerms
import dstore.adjust.TapPrivacy
import dstore.adjust.TapTerms
import dstore.character_day.CharacterBarColorInterface
import dstore.entity.DStoreMembersInfo
import dstore.ma1.CoreUtil
import dstore.ma1.SharedPreferencesUtil
import dstore.maintenance.CheckMaintenanceTarget
import dstore.maintenance.MaintenanceException
import dstore.repository.DStoreOneIDRegistRepository
import dstore.repository.entity.SDKApi
import dstore.repository.ma.CustomMAApiClient
import dstore.repository.ma.request.SetMemberPieceApiRequest
import dstore.utils.AdobeMobileUtil
import dstore.utils.FsiApiUtil
import dstore.utils.InitialRegistrationUtils
import dstore.utils.MALoginStatusManager
import dstore.utils.OneIdUtils
import dstore.view.activity.MaintenanceDialogActivity
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@AndroidEntryPoint
class TermsActivity : Hilt_TermsActivity(), CheckMaintenanceTarget, CharacterBarColorInterface {

    /**
     * Used only by execSetMemberPiece. It is filled during super.onCreate, so reading it before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var customMAApiClient: CustomMAApiClient

    /**
     * Background of the agree-button layout whenever the button is disabled. It is parsed with
     * Color.parseColor on each switch change.
     */
    private val ENABLE_BUTTON_COLOR = "#CCCCCC"
    /**
     * Holds the last OkHttp call made by signUpAppMembers. A new sign-up cancels it before
     * replacing it.
     */
    private var call: Call? = null
    /**
     * Rebuilt from a fresh builder on every sign-up.
     */
    private var client: OkHttpClient? = null
    private var subscription: Subscription? = null
    /**
     * Set by the OneID callback before sign-up starts. It is then passed to the registration
     * repository and to both API tracking calls.
     */
    private var swid: String? = null

    /**
     * Path that starts the request URL. It is also part of the string the signature is computed
     * over, so changing it changes the signature.
     */
    private val API_BODY = "/services/omnichannel/ReferencePoint.aspx"

    private lateinit var mBinding: ActivityTermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Plank.d("[onCreate]")
        // Every later mBinding access depends on this running first, because mBinding is lateinit.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_terms)
        mBinding.toolBar.title = "規約・プライバシーポリシー"
        mBinding.toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        mBinding.toolBar.setNavigationOnClickListener { v -> finish() }
        setBarColor(window, mBinding.toolBar)
        // Starts disabled because neither switch is on yet, and only the switch listeners below
        // enable it.
        mBinding.agreeButton.isEnabled = false
        mBinding.dscTermsButton.setOnClickListener {
            AdobeMobileUtil.setUserActionTracking(this, "taptermsfirst")
            AdjustSDKWrapper.trackEvent(TapTerms())
            CoreUtil.startWebBrowser(this, "https://store.example/members/rule.html"
                    , "disney", false, null)
        }
        mBinding.privacyPolicyButton.setOnClickListener {
            AdobeMobileUtil.setUserActionTracking(this, "tapprivacyfirst")
            AdjustSDKWrapper.trackEvent(TapPrivacy())
            CoreUtil.startWebBrowser(this, "https://privacy.example/ja/", "disney", false, null)
        }

        // Progress stays visible until a failure branch calls dismissProgress or the success path
        // opens the greeting screen.
        mBinding.agreeButton.setOnClickListener {
            showProgress()
            launchInitialRegistration()
        }

        // The button is enabled only when both switches are checked. Example: terms on with
        // privacy off gives a grey, disabled button, and then turning privacy on enables it with
        // colorPrimary.
        mBinding.termsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && mBinding.privacyPolicySwitch.isChecked) {
                mBinding.agreeButton.isEnabled = true
                mBinding.agreeButtonLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
            } else {
                mBinding.agreeButton.isEnabled = false
                mBinding.agreeButtonLayout.setBackgroundColor(Color.parseColor(ENABLE_BUTTON_COLOR))
            }
        }
        // Mirrors the terms listener but checks the other switch, so the order in which the user
        // flips them does not matter.
        mBinding.privacyPolicySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && mBinding.termsSwitch.isChecked) {
                mBinding.agreeButton.isEnabled = true
                mBinding.agreeButtonLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
            } else {
                mBinding.agreeButton.isEnabled = false
                mBinding.agreeButtonLayout.setBackgroundColor(Color.parseColor(ENABLE_BUTTON_COLOR))
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a browser opened by the link buttons records the
        // view again.
        AdobeMobileUtil.setViewTracking(this, "terms")
        AdobeMobileUtil.addScreenHistory(AdobeMobileUtil.SCREEN.TERMS)
        AdjustSDKWrapper.trackEvent(ShowTerms())
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dropping the subscription here stops onNext from continuing the chain after the
        // activity is destroyed.
        subscription?.unsubscribe()
    }

    /**
     * アプリ会員時サインアップ
     */
    private fun signUpAppMembers() {
        // The network call runs on a new thread and results are delivered on the main thread.
        // onDestroy unsubscribes, so no result reaches these callbacks after the activity is destroyed.
        subscription = Observable.create(Observable.OnSubscribe<String> { subscriber ->
            try {
                // An earlier sign-up still in flight is cancelled before the shared call field is
                // replaced.
                if (call != null) {
                    call!!.cancel()
                }
                val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                // Only when the secret key resource equals the literal compared here does the
                // client get a basic-auth authenticator and a 15-second read timeout. OkHttp
                // consults an authenticator only after a 401 response.
                if (getString(R.string.secret_key).equals("testtest")) {
                    builder.authenticator { route, response ->
                        // BASE認証
                        response.request.newBuilder()
                            .header(
                                "Authorization",
                                Credentials.basic("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD")
                            )
                            .build()
                    }
                    // タイムアウト15秒
                    builder.readTimeout(15000, TimeUnit.MILLISECONDS)
                }

                client = builder.build()
                /**
                 * APIURL
                 */
                var apiURL = API_BODY + "?" + getString(R.string.access_key) + "&" + "appcustomerid=" + "&" + "channel-id=" + FsiApiUtil.convertLowerCasePercentEncoding(URLEncoder.encode(SharedPreferencesUtil.getString("REGISTRATION_ID"), "UTF-8")) + "&" + "ostype=1" + "&" + "timestamp=" + FsiApiUtil.getUTC()
                // apiURL is the path plus a query made of the access key, an empty appcustomerid,
                // the URL-encoded REGISTRATION_ID as channel-id, ostype=1 and a UTC timestamp. The
                // signature is computed from the secret key over that path-and-query string alone,
                // and the api_header prefix is added after signing. URLEncoder turns a space into
                // "+" and "/" into "%2F" before the FsiApiUtil conversion.
                var output = getString(R.string.api_header) + apiURL + "&" + "signature=" + FsiApiUtil.createHash(getString(R.string.secret_key), apiURL)
                Plank.d("dev apiCall SignUp : " + API_BODY)
                //呼び出し
                val request = Request.Builder()
                    .url(output)
                    .build()
                call = client!!.newCall(request)
                // execute blocks this worker thread until the response arrives. The body is
                // emitted whatever the HTTP status is.
                val response = call!!.execute()
                subscriber.onNext(response.body?.string())
            } catch (e: IOException) {
                e.printStackTrace()
                subscriber.onError(e)
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<String> {
                override fun onCompleted() {
                }

                // Network failures end here. They only hide the progress and show no message.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    dismissProgress()
                }

                override fun onNext(s: String) {
                    Plank.d("dev SignUp result : \n$s")
                    var info = createDStoreMembersInfo(s)
                    var resourceSignUp = info.appCustomerId
                    Plank.d("dev save DSCID : " + resourceSignUp)
                    // The success flag is true when the status field contains "True" as a
                    // substring.
                    AdobeMobileUtil.setAPIActionTracking(this@TermsActivity, "APIreferencepoint", info.status.contains("True"), resourceSignUp, swid)
                    // A non-empty customer ID moves on to the OneID registration step, and an
                    // empty one stops the chain here.
                    if (!TextUtils.isEmpty(resourceSignUp)) {
                        //Keep DCSID value in memory
                        InitialRegistrationUtils.dcsIDInMemory = resourceSignUp
                        callOneIDSDKRegistrationApi()
                    } else {
                        dismissProgress()
                        call!!.cancel()
                    }
                }
            })
    }

    private fun launchInitialRegistration() {
        // A swid from the flow leads to sign-up, while an error only hides the progress.
        OneIdUtils.launchInitialRegistrationFlow(this, object : OneIdUtils.Companion.InitialRegistrationIDCallback {
            override fun onGetSWID(swid: String) {
                // Stored on the activity field rather than the parameter, so later steps can read
                // it.
                this@TermsActivity.swid = swid
                signUpAppMembers()
            }

            override fun onError() {
                dismissProgress()
            }
        })
    }

    private fun callOneIDSDKRegistrationApi() {
        // The listener continues to the login sync on success. On error it shows the error text in
        // a dialog.
        var dStoreOneIDRegistRepository = DStoreOneIDRegistRepository(object: DStoreOneIDRegistRepository.DStoreOneIdRegistListener{
            override fun onSuccess(sdkApi: SDKApi) {
                loginToModuleApps()
            }

            override fun onError(errorMessage: String?) {
                dismissProgress()
                AlertDialog.Builder(this@TermsActivity)
                        .setMessage(errorMessage)
                        .setPositiveButton("OK") { dialog, which ->
                            dialog.dismiss()
                        }.show()
            }

        },getString(R.string.api_header))
        // Uses the same access and secret keys as the sign-up request, the swid stored earlier,
        // and INITIAL_MEMBER as the call type.
        dStoreOneIDRegistRepository.callOneIDSDKRegistrationApi(applicationContext, DStoreOneIDRegistRepository.APICallType.INITIAL_MEMBER, getString(R.string.access_key), getString(R.string.secret_key),swid)
    }

    /**
     * login to module apps
     */
    private fun loginToModuleApps() {
        // A null in-memory ID is passed as an empty string.
        MALoginStatusManager.syncServerStatusToLogin(InitialRegistrationUtils.dcsIDInMemory ?: "") { isLoggedIn ->
            if(isLoggedIn){
                execSetMemberPiece()
            }else{
                dismissProgress()
            }
        }
    }


    /**
     * member pieceを設定
     */
    private fun execSetMemberPiece() {
        // Handles failures not caught inside the coroutine, such as a non-maintenance exception
        // from setMemberPiece. It may run on an IO thread, which is why dismissProgress posts to
        // the UI thread.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
            Plank.e("[execSetMemberPiece]",e)
            dismissProgress()
        }
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val response = try {
                customMAApiClient.setMemberPiece(
                    SetMemberPieceApiRequest()
                )
            } catch (e: MaintenanceException) {
                // Switches to the main thread, hides the progress and shows the maintenance screen
                // with the exception message, or with an empty string when there is none. It then
                // skips the rest of the coroutine.
                withContext(Dispatchers.Main) {
                    dismissProgress()
                    MaintenanceDialogActivity.showMaintenance(this@TermsActivity, e.message ?: "")
                }
                return@launch
            }
            Plank.d("[execSetMemberPiece] response : $response")
            // Runs on the IO thread before the switch to Main and records both outcomes.
            AdobeMobileUtil.setAPIActionTracking(
                this@TermsActivity,
                "APIsetmemberpiece", response.isSuccess(),
                InitialRegistrationUtils.dcsIDInMemory, swid
            )
            withContext(Dispatchers.Main) {
                when(response.isSuccess()) {
                    true -> {
                        // The customer ID is persisted only after setMemberPiece succeeds. Until
                        // then it lives only in memory.
                        SharedPreferencesUtil.setString(
                            "DSC_ID",
                            InitialRegistrationUtils.dcsIDInMemory
                        )
                        AdobeMobileUtil.setUserActionTracking(applicationContext, "oneidfirstlogincomplete")
                        // Progress is left visible on this path, and this activity is not finished
                        // here.
                        startActivity(GreetingCardActivity.createIntent(this@TermsActivity))
                    }
                    else -> {
                        dismissProgress()
                    }
                }
            }
        }
    }

    /**
     * DStoreMembersInfo作成
     * レスポンス2行目をカンマ区切りで各項目に割り当てる
     */
    private fun createDStoreMembersInfo(apiResponse: String): DStoreMembersInfo {
        // Starts from default values, so an empty field keeps its default.
        var info = DStoreMembersInfo()
        // The body must have at least two lines, and the second line must have at least 14
        // comma-separated fields. Empty fields, the last ones included, are kept.
        var strArr = apiResponse.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Index 1 is the second line. Example: "H\nTrue,OK,100,…,C123\n" gives the lines "H" and
        // the data line, whose fields become status "True", message "OK", point "100", and so on
        // up to appCustomerId "C123" at index 13.
        strArr = strArr[1].split(",".toRegex()).toTypedArray()

        Plank.d("dev createDStoreMembersInfo Terms : " + apiResponse)
        // trim with it <= ' ' strips spaces and control characters. A field of only spaces is
        // non-empty, so it becomes an empty string instead of keeping the default.
        info.status = if (strArr[0].isNotEmpty()) strArr[0].trim { it <= ' ' } else info.status
        info.message = if (strArr[1].isNotEmpty()) strArr[1].trim { it <= ' ' } else info.message
        info.point = if (strArr[2].isNotEmpty()) strArr[2].trim { it <= ' ' } else info.point
        info.proximatePoint = if (strArr[3].isNotEmpty()) strArr[3].trim { it <= ' ' } else info.proximatePoint
        info.proximateExpires = if (strArr[4].isNotEmpty()) strArr[4].trim { it <= ' ' } else info.proximateExpires
        info.updatePossible = if (strArr[5].isNotEmpty()) strArr[5].trim { it <= ' ' } else info.updatePossible
        info.rank = if (strArr[6].isNotEmpty()) strArr[6].trim { it <= ' ' } else info.rank
        info.expiresDate = if (strArr[7].isNotEmpty()) strArr[7].trim { it <= ' ' } else info.expiresDate
        info.regularStatus = if (strArr[8].isNotEmpty()) strArr[8].trim { it <= ' ' } else info.regularStatus
        info.favCharacterNo = if (strArr[9].isNotEmpty()) strArr[9].trim { it <= ' ' } else info.favCharacterNo
        info.store = if (strArr[10].isNotEmpty()) strArr[10].trim { it <= ' ' } else info.store
        info.rankUpDate = if (strArr[11].isNotEmpty()) strArr[11].trim { it <= ' ' } else info.rankUpDate
        info.couponEventId = if (strArr[12].isNotEmpty()) strArr[12].trim { it <= ' ' } else info.couponEventId
        info.appCustomerId = if (strArr[13].isNotEmpty()) strArr[13].trim { it <= ' ' } else info.appCustomerId

        return info
    }

    /**
     * Called from the click listener on the main thread, so it sets visibility directly.
     */
    private fun showProgress() {
        mBinding.progress.visibility = View.VISIBLE
    }

    /**
     * runOnUiThread lets Rx, coroutine and callback paths call this from any thread, and it runs
     * at once when already on the UI thread.
     */
    private fun dismissProgress() {
        runOnUiThread {
            mBinding.progress.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Adds no extras, because the screen takes its state from SharedPreferences and the OneID
         * flow.
         */
        fun createIntent(context: Context) : Intent {
            return Intent(context, TermsActivity::class.java)
        }
    }
}
