/*
 * Fetches a member's point and status record from a signed HTTP endpoint and hands the parsed
 * result to a listener. callPointApi builds the signed URL, runs the blocking OkHttp call on a new
 * thread and switches to the main thread before parsing. createDStoreMembersInfo turns the
 * comma-separated data row into a DStoreMembersInfo. Parsing also updates tracking, the cached
 * rank and the coupon badge before the listener hears of success or failure. cancel stops a
 * pending request through the stored subscription and call.
 */
package dstore.repository

import android.content.Context
import android.text.TextUtils

import com.seldedex.ma2.tools.logging.Plank

import dstore.entity.DStoreMembersInfo
import dstore.ma1.SharedPreferencesUtil
import dstore.repository.entity.MemberSettingCharacter
import dstore.utils.AdobeMobileUtil
import dstore.utils.CouponBadgeUtil
import dstore.utils.FsiApiUtil
import dstore.utils.MemberRankUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The access and secret keys are fixed per instance and are used on every callPointApi request to
 * build and sign the URL.
 */
class DStoreMembersInfoRepository(
        dstoreMembersInfoListener: DStoreMembersInfoListener?,
        private val apiHeader: String,
        private val accessKey: String,
        private val secretKey: String) {

    companion object {
        private const val API_BODY = "/services/omnichannel/ReferencePoint.aspx"
    }

    interface DStoreMembersInfoListener {
        /**
         * 処理が成功した場合のコールバック(本会員登録)
         *
         * @param dStoreMembersInfo 会員・ポイント状況の情報
         */
        fun onCompleteSignUpDStoreMembers(dStoreMembersInfo: DStoreMembersInfo?)

        /**
         * 処理が失敗した場合のコールバック
         *
         * @param errorMessage エラーメッセージ
         */
        fun onErrorFetchMembersData(errorMessage: String?)

        /**
         * 処理が成功した場合のコールバック(ポイント情報)
         *
         * @param dStoreMembersInfo 会員・ポイント状況の情報
         */
        fun onFetchDStoreMembersPoint(dStoreMembersInfo: DStoreMembersInfo?)

        /**
         * 処理が成功した場合のコールバック(キャラクター情報)
         *
         * @param memberSettingCharacter 会員処理(キャラクター)の情報
         */
        fun onFetchMembersCharacter(memberSettingCharacter: MemberSettingCharacter?)
    }

    /**
     * Each callback reads this field when it runs, so a listener set while a request is pending
     * still receives that request's result.
     */
    private var dstoreMembersInfoListener: DStoreMembersInfoListener? = dstoreMembersInfoListener
    /**
     * Only the most recent subscription is kept, because each callPointApi call overwrites it;
     * cancel can only stop the latest request.
     */
    private var getPointSubscriber: Subscription? = null
    private var getCharacterSubscriber: Subscription? = null
    /**
     * Set on the worker thread inside the Observable and read by cancel, which may run on another
     * thread.
     */
    private var call: Call? = null

    fun setDStoreMembersInfoListener(listener: DStoreMembersInfoListener) {
        this.dstoreMembersInfoListener = listener
    }

    /**
     * Unsubscribing stops delivery to the Observer, and cancelling the call aborts a blocking
     * execute that is still in progress.
     */
    fun cancel() {
        getPointSubscriber?.unsubscribe()
        getCharacterSubscriber?.unsubscribe()
        call?.cancel()
    }

    fun callPointApi(context: Context) {
        val dscId: String = SharedPreferencesUtil.getString("DSC_ID")
        getPointSubscriber = Observable.create<String> { subscriber ->
            try {
                Plank.d("devlog CallApi start")
                var builder = OkHttpClient.Builder()
                // テスト用の鍵の場合はBasic認証を付与
                if (secretKey == "testtest") {
                    // OkHttp invokes the authenticator after an authentication challenge, and it
                    // resends the same request with a Basic Authorization header.
                    builder = builder.authenticator { _, response -> response.request.newBuilder().header("Authorization", Credentials.basic("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD")).build() }
                }
                val client = builder.build()
                // The access key goes into the query as a raw segment with no name. The timestamp
                // makes each signature specific to the time of the request.
                var apiAction = "${API_BODY}?$accessKey&" +
                        "appcustomerid=$dscId&channel-id=&ostype=&" +
                        "timestamp=${FsiApiUtil.getUTC()}"
                // The hash is computed over the path and query before apiHeader is prepended, so
                // the signature covers only the relative part and then goes last in the query.
                apiAction = apiHeader + apiAction + "&signature=" + FsiApiUtil.createHash(secretKey, apiAction)
                Plank.d("devlog apiCall : $apiAction")
                call = client.newCall(Request.Builder().url(apiAction).build())

                // This is a synchronous call, which is acceptable only because subscribeOn below
                // moves this block off the main thread.
                val response = call?.execute()

                subscriber.onNext(response?.body?.string())
            } catch (e: IOException) {
                e.printStackTrace()
                subscriber.onError(e)
            }
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<String> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // The listener receives the fixed text "onError", not the exception's
                        // message.
                        dstoreMembersInfoListener?.onErrorFetchMembersData("onError")
                    }

                    override fun onNext(result: String) {
                        Plank.d("devlog DStoreMembers callPointApi : $result")

                        val dStoreMembersInfo = createDStoreMembersInfo(result)

                        // 会員・ポイント状況APIステータス検知
                        AdobeMobileUtil.setAPIActionTracking(
                                context,
                                "APIreferencepoint",
                                dStoreMembersInfo.status == "True",
                                dscId,
                                SharedPreferencesUtil.getString("SW_ID"))
                        // アドビ計測用ステータス
                        AdobeMobileUtil.updateMemberInfoProperty(dStoreMembersInfo)

                        // ランク情報をキャッシュに保存
                        val rank = dStoreMembersInfo.rank
                        // The rank is cached before the status is checked, so it is stored even
                        // when the status is "False".
                        MemberRankUtils.setMemberRankToCache(rank)

                        // Only an exact "False" is treated as failure. Any other value, including
                        // the entity's default when the column is empty, goes down the success
                        // path.
                        if (dStoreMembersInfo.status == "False") {
                            dstoreMembersInfoListener?.onErrorFetchMembersData(dStoreMembersInfo.message)
                        } else {
                            // TextUtils.isEmpty is true for both null and "", so the badge flag is
                            // set only when a coupon event id is present.
                            CouponBadgeUtil.hasCoupon = !TextUtils.isEmpty(dStoreMembersInfo.couponEventId)
                            dstoreMembersInfoListener?.onFetchDStoreMembersPoint(dStoreMembersInfo)
                        }
                    }
                })
    }

    /**
     * The response is newline-separated rows, and row index 1 holds comma-separated data. Empty
     * columns, the last ones included, are kept, so the row always has its 14 entries.
     */
    private fun createDStoreMembersInfo(result: String): DStoreMembersInfo {
        // Its property defaults serve as fallbacks for any column that arrives empty.
        val dStoreMembersInfo = DStoreMembersInfo()

        // Only empty trailing rows are dropped; a blank row in the middle keeps its place and
        // shifts which row has index 1.
        val respRowArray = result.split("\n")
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

        // 2行目がデータ行
        val resArray: Array<String> = respRowArray[1]
                .split(",")
                .toTypedArray()

        Plank.d("devlog createDStoreMembersInfo : $result")

        // ステータス
        val status = if (resArray[0].isNotEmpty()) resArray[0].trim { it <= ' ' } else dStoreMembersInfo.status
        dStoreMembersInfo.status = status

        // ステータスメッセージ
        val message = if (resArray[1].isNotEmpty()) resArray[1].trim { it <= ' ' } else dStoreMembersInfo.message
        dStoreMembersInfo.message = message

        // ポイント
        val point = if (resArray[2].isNotEmpty()) resArray[2].trim { it <= ' ' } else dStoreMembersInfo.point
        dStoreMembersInfo.point = point

        // 近似ポイント
        val proximatePoint = if (resArray[3].isNotEmpty()) resArray[3].trim { it <= ' ' } else dStoreMembersInfo.proximatePoint
        dStoreMembersInfo.proximatePoint = proximatePoint

        // 近似ポイント失効日
        val proximateExpires = if (resArray[4].isNotEmpty()) resArray[4].trim { it <= ' ' } else dStoreMembersInfo.proximateExpires
        dStoreMembersInfo.proximateExpires = proximateExpires

        // 年間ステータス最新化可否
        val updatePossible = if (resArray[5].isNotEmpty()) resArray[5].trim { it <= ' ' } else dStoreMembersInfo.updatePossible
        dStoreMembersInfo.updatePossible = updatePossible

        // 年間ステータス名
        val rank = if (resArray[6].isNotEmpty()) resArray[6].trim { it <= ' ' } else dStoreMembersInfo.rank
        dStoreMembersInfo.rank = rank

        // 年間ステータス失効日
        val expiresDate = if (resArray[7].isNotEmpty()) resArray[7].trim { it <= ' ' } else dStoreMembersInfo.expiresDate
        dStoreMembersInfo.expiresDate = expiresDate

        // レギュラー会員
        val regularStatus = if (resArray[8].isNotEmpty()) resArray[8].trim { it <= ' ' } else dStoreMembersInfo.regularStatus
        dStoreMembersInfo.regularStatus = regularStatus

        // 選択キャラクター
        val favCharacterNo = if (resArray[9].isNotEmpty()) resArray[9].trim { it <= ' ' } else dStoreMembersInfo.favCharacterNo
        dStoreMembersInfo.favCharacterNo = favCharacterNo

        // 選択店舗
        val store = if (resArray[10].isNotEmpty()) resArray[10].trim { it <= ' ' } else dStoreMembersInfo.store
        dStoreMembersInfo.store = store

        // ランクアップ日
        val rankUpDate = if (resArray[11].isNotEmpty()) resArray[11].trim { it <= ' ' } else dStoreMembersInfo.rankUpDate
        dStoreMembersInfo.rankUpDate = rankUpDate

        // クーポンイベントID
        val couponEventId = if (resArray[12].isNotEmpty()) resArray[12].trim { it <= ' ' } else dStoreMembersInfo.couponEventId
        dStoreMembersInfo.couponEventId = couponEventId

        // 顧客ID
        val appCustomerId = if (resArray[13].isNotEmpty()) resArray[13].trim { it <= ' ' } else dStoreMembersInfo.appCustomerId
        // With CRLF line endings the last column ends in '\r', which the trim removes because '\r'
        // is below ' '; for example "C123\r" becomes "C123".
        dStoreMembersInfo.appCustomerId = appCustomerId

        return dStoreMembersInfo
    }
}
