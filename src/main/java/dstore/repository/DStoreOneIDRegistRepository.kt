/*
 * Calls a signed SDK registration endpoint over HTTP to check an ID's registration state and
 * obtain a member ID, then reports the parsed result to a listener. callOneIDSDKRegistrationApi
 * picks the customer ID, mode and one-time token by APICallType, builds a query string and signs
 * it with secretKey. It then runs the blocking OkHttp call on a new thread inside an Rx
 * Observable. The response text, customer ID and uid travel as a three-element list to an observer
 * on the main thread, which parses the XML into SDKApi, records tracking and maps failures to
 * messages. cancel() stops both the Rx subscription and the in-flight call, which are kept in
 * shared fields.
 */
package dstore.repository

import android.content.Context
import android.text.TextUtils

import com.seldedex.ma2.R
import com.seldedex.ma2.tools.logging.Plank

import dstore.ma1.SharedPreferencesUtil
import dstore.repository.entity.SDKApi
import dstore.utils.AdobeMobileUtil
import dstore.utils.FsiApiUtil
import dstore.utils.InitialRegistrationUtils

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Call
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DStoreOneIDRegistRepository(private val mDStoreMembersInfoListener:DStoreOneIdRegistListener,
                                  private val mApiHeader:String) {
    /**
     * Holds the latest registration subscription; each call to callOneIDSDKRegistrationApi
     * replaces it.
     */
    private var getPointSubscriber: Subscription?= null
    /**
     * Set on the worker thread just before execute(), so cancel() can reach the request while it
     * blocks.
     */
    private var call:Call?= null


    /**
     * Does nothing for fields that are still null; unsubscribing keeps results from reaching the
     * listener, and cancelling the call makes the blocking execute() end with an IOException on
     * the worker thread.
     */
    fun cancel() {
        getPointSubscriber?.let {
            getPointSubscriber!!.unsubscribe()
        }
        call?.let {
            call!!.cancel()
        }
    }

    //SDK用加盟店IDで、SWID登録状態を確認しSDK用加盟店会員IDを取得
    fun callOneIDSDKRegistrationApi(context:Context, type: APICallType,accessKey:String,secretKey:String,uid:String?) {
        getPointSubscriber = Observable.create<List<String>> { subscriber ->
            try {
                Plank.d("dev CallApi start")

                val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                //Basic認証をかける場合
                if (secretKey=="testtest") {
                    builder.authenticator { _, response ->
                        val credential: String = Credentials.basic("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD")
                        response.request.newBuilder()
                                .header("Authorization", credential)
                                .build()
                    }

                }


                val client: OkHttpClient = builder.build()
                var customerId: String? = ""
                var mode = 0
                var onetimeToken = ""
                // Every branch sets all three values: CHANGE_DEVICE yields mode=1 and a fresh
                // token, while the other two types yield mode=0 and an empty token.
                when (type) {
                    APICallType.INITIAL_MEMBER -> {
                        // メモリに保存されたIDを使う
                        val pmCust = InitialRegistrationUtils.dcsIDInMemory
                        mode = 0
                        onetimeToken = ""
                        customerId = pmCust
                    }
                    APICallType.REGIST_ONEID -> {
                        val pmCust = SharedPreferencesUtil.getString("DSC_ID")
                        mode = 0
                        onetimeToken = ""
                        customerId = pmCust
                    }
                    APICallType.CHANGE_DEVICE -> {
                        // The plain password is sent as onetime_token, while only its hash is
                        // persisted under ONE_TIME_PASSWORD.
                        val randomPassword = FsiApiUtil.createOneTimePassword()
                        //ハッシュ化
                        val hashedPassword = FsiApiUtil.createOneTimeHash(randomPassword)
                        SharedPreferencesUtil.setString("ONE_TIME_PASSWORD", hashedPassword)
                        mode = 1
                        customerId = SharedPreferencesUtil.getString("DSC_ID")
                        onetimeToken = randomPassword
                    }
                }


                //タイムスタンプ
                val timeStamp = FsiApiUtil.getUTC()
                //送信するメッセージ本体

                var body = "$API_BODY?${accessKey}&app_customer_id=${customerId}&mode=${mode}&onetime_token=${onetimeToken}&ostype=1&pushid=&timestamp=${timeStamp}" +
                        "&uid=${FsiApiUtil.convertLowerCasePercentEncoding(URLEncoder.encode(uid, "UTF-8"))}"

                //リクエストのURLを生成
                val hash: String = FsiApiUtil.createHash(secretKey, body)
                // The signature covers exactly body, that is the path plus every query parameter,
                // so any change to parameters must happen before createHash runs; uid is
                // URL-encoded as UTF-8 and passed through convertLowerCasePercentEncoding before
                // signing.
                val url = "${mApiHeader}${body}&signature=${hash}"
                // Logs only the header and path, not the signed query.
                Plank.d("dev apiCall : ${mApiHeader}$API_BODY")
                //リクエストを生成して送信    レスポンス
                val request = Request.Builder().url(url).build()
                this.call = client.newCall(request)
                val response = call!!.execute()
                val result: ResponseBody = response.body!!
                // 結果の文字列をListにいれる
                val resultList:List<String> = listOf(result.string(),customerId?:"",uid?:"")

                // Index 0 is the response text, 1 the customer ID and 2 the uid, with null IDs
                // replaced by empty strings; onNext reads them by these positions.
                subscriber.onNext(resultList)
            } catch (e: IOException) {
                e.printStackTrace()
                // Network failures go to the observer's onError, which reports a fixed text rather
                // than the exception message.
                subscriber.onError(e)
            }
        }?.observeOn(AndroidSchedulers.mainThread())!!
                .subscribeOn(Schedulers.newThread())!!
                .subscribe(object : Observer<List<String>> {
                    override fun onNext(res: List<String>) {
                        val result =res[0] //レスポンス
                        Plank.d("dev response : $result")
                        val serializer: Serializer = Persister()
                        try {
                            //XMLをObjectに変換します
                            val sdkDataitem = serializer.read(SDKApi::class.java, result)

                            // Any status other than the string true, including null, counts as
                            // failure for tracking, yet only the exact string false takes the
                            // error branch below; other values reach onSuccess.
                            val status = sdkDataitem.status == "true"

                            // Tracking runs for every response that parses, before success or
                            // failure is reported.
                            AdobeMobileUtil.setAPIActionTracking(context,"APIswidregister",
                                    status,res[1],res[2])


                            // エラーの場合
                            if (sdkDataitem.status == "false") {
                                val resultCode = sdkDataitem.message.resultCode
                                    // Example: resultCode B001 gives the localized already-linked
                                    // message only for INITIAL_MEMBER; the same code for
                                    // REGIST_ONEID falls to else and passes the server's
                                    // resultMessage.
                                    when{

                                        // 初回起動時、すでにSWID登録済の場合
                                        type ==APICallType.INITIAL_MEMBER  && TextUtils.equals(resultCode, "B001")-> {
                                            mDStoreMembersInfoListener.onError(context.getString(R.string.first_launch_already_swid_linking_error))
                                        }

                                        //  機種変の場合、渡されたSWIDがAPI側に登録されていない場合
                                        type == APICallType.CHANGE_DEVICE && TextUtils.equals(resultCode, "B004")->{
                                            mDStoreMembersInfoListener.onError(context.getString(R.string.first_launch_change_device_swid_not_linking_error))
                                        }

                                        else -> {
                                            mDStoreMembersInfoListener.onError(sdkDataitem.message.resultMessage)
                                        }
                                    }
                            } else {
                                mDStoreMembersInfoListener.onSuccess(sdkDataitem)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Parse failures end here, and so do exceptions thrown by tracking or
                            // listener calls inside the try; the message passed on may be null.
                            mDStoreMembersInfoListener.onError(e.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mDStoreMembersInfoListener.onError("onError")
                    }

                    override fun onCompleted() {
                    }
                })
    }



    /**
     * Callbacks arrive on the main thread; onError may receive a server message, a localized
     * string, a fixed text, an exception message or null.
     */
    interface DStoreOneIdRegistListener {
        fun onSuccess(result: SDKApi)
        fun onError(errorMessage:String?)
    }

    /**
     * Selects where the customer ID comes from and whether a one-time token is issued.
     */
    enum class APICallType {
        INITIAL_MEMBER,
        REGIST_ONEID,
        CHANGE_DEVICE
    }


    companion object {
        /**
         * Appended to mApiHeader; the query string follows it.
         */
        private const val API_BODY = "/services/omnichannel/SdkApi.aspx"

    }
}
