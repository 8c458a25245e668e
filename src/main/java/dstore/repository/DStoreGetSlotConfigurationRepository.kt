/*
 * Fetches slot configurations from a remote search endpoint with Retrofit on an IO coroutine,
 * keeps the ones that are active now, cuts duplicated slot_ids down, and passes the result to a
 * listener. execDStoreGetSlotConfiguration drives the flow: it filters the response hits with
 * isEnabledSlot, then calls overlappingCheck and overlappingExclusionSlotConfigurationList until a
 * pass finds no repeated slot_id. checkRank, isSchedule and newerDateSlotConfiguration pick a
 * loser, and disebleSlotConfiguration marks it enabled = false, so the next isEnabledSlot filter
 * drops it. All of these read and replace the shared slotConfigurationList field. The companion
 * object keeps a cached string with its save time in shared preferences and treats it as stale
 * after one hour.
 */
package dstore.repository

import android.text.TextUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import com.seldedex.ma2.tools.logging.Plank
import dstore.entity.SlotConfigurationResult
import dstore.ma1.MADateTimeUtil
import dstore.ma1.SharedPreferencesUtil
import dstore.repository.entity.SlotRequestBody
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * endpoint is used as the host of the base URL, accessToken is sent as a Bearer Authorization
 * header, and client_id goes into the query string of every request.
 */
class DStoreGetSlotConfigurationRepository(
    val okHttpClient: OkHttpClient,
    val endpoint: String,
    val accessToken: String,
    val client_id: String,
    val listener: DStoreGetSlotConfigurationRepositoryListener
) {
    // ###########################################
    // ### Field
    // ###########################################
    var slotConfigurationList: ArrayList<dstore.entity.SlotConfiguration> = arrayListOf()
    /**
     * Holds the slot_id last returned by overlappingCheck; it is reset to "" once that slot_id has
     * been handled.
     */
    var overlappingID: String = ""

    /**
     * Both callbacks run on the IO dispatcher thread that executes the request, not on the main
     * thread.
     */
    interface DStoreGetSlotConfigurationRepositoryListener {
        fun onSuccess(slotConfigurationList: List<dstore.entity.SlotConfiguration>)
        fun onFail()
    }

    /**
     * The path starts with "/", so Retrofit resolves it against the host of the base URL and drops
     * any path the base URL carries.
     */
    private interface SlotConfiguration {
        @POST("/s/-/dw/data/v21_6/sites/exampleStoreSite/slot_configuration_search")
        suspend fun postSlotConfigurationJson(
            @Header("Authorization") authorization: String,
            @Body body: SlotRequestBody,
            @Query("client_id") client_id: String
        ): SlotConfigurationResult
    }

    private fun getAdapter(): Retrofit {
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()
        // Retrofit requires the base URL to end with "/", hence the trailing slash after the
        // endpoint host.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://$endpoint/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // ###########################################
    // ### Method
    // ###########################################

    /**
     *  スロット設定を取得し、有効かつ重複のない一覧をリスナーへ通知する
     */
    fun execDStoreGetSlotConfiguration() {

        // Any exception thrown in the launched coroutine is logged and turned into onFail, and
        // onSuccess is then not called. This covers network errors, the HttpException a suspend
        // Retrofit call throws for a non-2xx status, and parse errors.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            Plank.e(exception, "[execDStoreGetSlotConfiguration] error")
            listener.onFail()
        }

        // Each call creates a fresh scope with no parent job, so nothing ties the request to a
        // lifecycle or cancels it.
        CoroutineScope(Dispatchers.IO + errorHandler).launch {
            val adapterInstance = getAdapter().create(SlotConfiguration::class.java)
            val response: SlotConfigurationResult =
                adapterInstance.postSlotConfigurationJson(
                    "Bearer $accessToken",
                    SlotRequestBody.createSlotRequestBody(),
                    client_id
                )

            // Resets the shared list so entries from an earlier call do not carry over. With null
            // or empty hits, onSuccess receives an empty list.
            slotConfigurationList = arrayListOf()
            Plank.d("[execDStoreGetSlotConfiguration] size : ${response.hits?.size}")
            response.hits?.let { hits ->
                if (hits.size > 0) {
                    hits.forEachIndexed { index, slotConfiguration ->
                        Plank.d("tester slotConfigurationList.withIndex : slot_id = ${slotConfiguration.slot_id}, slotConfiguration.isEnabledSlot = ${isEnabledSlot(slotConfiguration)}")
                        if (isEnabledSlot(slotConfiguration)) {
                            // At index 0 the list is still empty, so both branches append. Enabled
                            // hits keep their response order.
                            if (index == 0) {
                                slotConfigurationList.clear()
                                slotConfigurationList = arrayListOf(slotConfiguration)
                            } else {
                                slotConfigurationList.add(slotConfiguration)
                            }
                        }
                    }
                }
            }

            // ###########################################
            // ### 重複判定
            // ###########################################
            while (true) {

                // overlappingCheck may already resolve one duplicate inside itself; the returned
                // slot_id is resolved once more here. Each exclusion compares only the first two
                // matching entries, so three hits sharing one slot_id need more than one round
                // before no repeat is left.
                overlappingID = overlappingCheck()
                Plank.d("tester overlappingID : " + overlappingID)
                if (TextUtils.isEmpty(overlappingID)) {
                    Plank.d("tester overlappingID = null")
                    break
                } else {
                    // overlappingIDに相当する情報の中から該当SlotConfigrationのみ抜き出す
                    overlappingExclusionSlotConfigurationList(overlappingID)
                    overlappingID = ""
                }
            }

            Plank.d("tester ${TAG} slotConfigurationList.size : ${slotConfigurationList.size}")
            listener.onSuccess(slotConfigurationList)
        }
    }


    /**

    【表示判定条件】
    １．enable = false ならば無効
    ２．default = true ならば有効
    ３．default = false かつ schedule が無い場合は無効
    ４．それ以外は schedule を見て現在時刻と比較し条件判断

     */
    private fun isEnabledSlot(slotConfiguration: dstore.entity.SlotConfiguration): Boolean {

        // １．enabledを判定
        if (slotConfiguration.enabled == false) {
            return false
        }

        // An enabled value of null is not treated as false, so it reaches this check. A default of
        // null matches neither branch and falls through to the schedule check.
        if (slotConfiguration.default == true) {
            return true
        } else if (slotConfiguration.default == false && slotConfiguration.schedule == null) { // 時間判定不可
            return false
        }

        return isSchedule(slotConfiguration)
    }

    /**
     * Returns true whenever the schedule, its start_date, or a parseable start_date is missing;
     * only a parsed start date lets the clock decide. An end_date that fails to parse counts as no
     * end date.
     */
    private fun isSchedule(slotConfiguration: dstore.entity.SlotConfiguration): Boolean {
        // スケジュールの条件判定でのみ有効とするケースの判定（現在時刻と比較）
        slotConfiguration.schedule?.let { schedule ->
            schedule.start_date?.let { start_date ->
                convertStringToDate(start_date, DATE_FORMAT)?.let { start_date_ts ->

                    var end_date_ts: Date? = null
                    slotConfiguration.schedule?.end_date?.let { end_date ->
                        end_date_ts = convertStringToDate(end_date, DATE_FORMAT)
                    }

                    // Date is an absolute instant, so the UTC calendar does not change how it
                    // compares with the parsed dates.
                    val now_time_ts: Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

                    end_date_ts?.let { notNull_end_date_ts ->
                        return (start_date_ts..notNull_end_date_ts).contains(now_time_ts)
                    } ?: run {  // end_date == null のパターン
                        // after is strict: with no end date, a current time exactly equal to the
                        // start gives false.
                        return now_time_ts.after(start_date_ts)
                    }
                }
            }
        }
        return true
    }


    /**
     * 重複判定
     */
    private fun overlappingCheck(): String {

        // Each entry is counted against the whole list, itself included, so a count above 1 means
        // its slot_id repeats.
        var overlappingID = ""
        val slotConfigurationListNext: ArrayList<dstore.entity.SlotConfiguration> = slotConfigurationList
        for (slotConfigurationA in slotConfigurationList) {
            var overlapCount = 0
            for (slotConfigurationB in slotConfigurationListNext) {
                if (TextUtils.equals(slotConfigurationA.slot_id, slotConfigurationB.slot_id)) {
                    overlapCount++
                }
            }

            if (overlapCount > 1) {  // 自分自身以外に同じslot_idがある場合
                slotConfigurationA.slot_id?.let {
                    overlappingExclusionSlotConfigurationList(it)
                }
                // When several slot_ids repeat, the one returned is the last duplicated entry met
                // in list order.
                overlappingID = slotConfigurationA.slot_id.toString()
            }
        }
        return overlappingID
    }

    /**
     * Only the first two entries with this slot_id, in list order, are compared. The losing side
     * is disabled by slot mutation, and the list is then rebuilt without disabled or inactive
     * entries.
     */
    private fun overlappingExclusionSlotConfigurationList(slot_id: String) {
        var slotConfiguration_A: dstore.entity.SlotConfiguration? = null
        var slotConfiguration_B: dstore.entity.SlotConfiguration? = null

        for (slotConfiguration in slotConfigurationList) {
            if (TextUtils.equals(slotConfiguration.slot_id, slot_id)) {
                if (slotConfiguration_A == null) {
                    slotConfiguration_A = slotConfiguration
                } else if (slotConfiguration_B == null) {
                    slotConfiguration_B = slotConfiguration

                }
            }
        }

        // Both default = false: resolved by rank, otherwise by the newer last_modified. Exactly
        // one default = true: if both schedule checks agree, resolved by rank, otherwise the
        // default one wins; if they differ, the one inside its time window wins. Any other equal
        // default: resolved by rank, otherwise by the newer last_modified.
        if (slotConfiguration_A != null && slotConfiguration_B != null) {
            // DefaultとSchedule制御の組み合わせから重複判定対象をフィルター
            if (slotConfiguration_A.default == false && slotConfiguration_B.default == false) { // condition(1)
                //     Rankのどちらかに設定がある場合はRankで解決
                if (!checkRank(slotConfiguration_A, slotConfiguration_B)) {
                    // last_modified が最新のもの以外を削除
                    newerDateSlotConfiguration(slotConfiguration_A, slotConfiguration_B)
                }
            } else if (slotConfiguration_A.default != slotConfiguration_B.default) { // condition(2)
                if (isSchedule(slotConfiguration_A) == isSchedule(slotConfiguration_B)) {   // スケジュール判定結果が同じ
                    if (!checkRank(slotConfiguration_A, slotConfiguration_B)) {  // スロットが有効かどうかの処理（無効なスロットは削除）
                        if (slotConfiguration_A.default == true) {
                            disebleSlotConfiguration(slotConfiguration_B)
                        } else {
                            disebleSlotConfiguration(slotConfiguration_A)
                        }
                    } else {
                        Plank.d("tester condition(2) checkRank true")
                    }
                } else if (isSchedule(slotConfiguration_A) != isSchedule(slotConfiguration_B)) {
                    // 片方が現在の時間で有効なスロットの場合、期限が有効期間内のものを有効にする
                    if (isSchedule(slotConfiguration_A)) { // 時刻有効
                        disebleSlotConfiguration(slotConfiguration_B)
                    } else if (isSchedule(slotConfiguration_B)) {   // 時刻有効
                        disebleSlotConfiguration(slotConfiguration_A)
                    } else {
                        Plank.d("tester nothing to do : overlappingExclusionSlotConfigurationList")
                    }
                }
            } else { // condition(3)
                if (!checkRank(slotConfiguration_A, slotConfiguration_B)) {
                    newerDateSlotConfiguration(slotConfiguration_A, slotConfiguration_B)
                }
            }
        }

        // Dropping entries through isEnabledSlot removes the ones just disabled (rule 1). It also
        // removes any entry whose schedule window closed since the fetch.
        val tempSlotConfigurationList: ArrayList<dstore.entity.SlotConfiguration> = arrayListOf()
        for (slotConfiguration in slotConfigurationList) {
            if (isEnabledSlot(slotConfiguration)) {
                tempSlotConfigurationList.add(slotConfiguration)
            }
        }

        slotConfigurationList = tempSlotConfigurationList
    }

    /**
     *  ランクの判定
     */
    fun checkRank(
        slotConfiguration_A: dstore.entity.SlotConfiguration?,
        slotConfiguration_B: dstore.entity.SlotConfiguration?
    ): Boolean {
        // Lower rank wins. With rank_A = 1 and rank_B = 3, B is disabled and true is returned;
        // equal ranks return false. If only one side has a rank, the ranked side wins. Returns
        // true only when it disabled something.
        val rank_A = slotConfiguration_A?.rank
        val rank_B = slotConfiguration_B?.rank

        if (rank_A != null || rank_B != null) {
            // ランクでスロット調整可能な場合（どちらかにランクの指定があり、ランクが異なる場合のみ)
            if (rank_A == null && slotConfiguration_B == null) {
                return false
            } else if (slotConfiguration_A != null && slotConfiguration_B != null && rank_A != null && rank_B != null) { // 双方向にランクが設定されている場合
                if (rank_A == rank_B) {
                    return false
                } else if (rank_A < rank_B) {
                    disebleSlotConfiguration(slotConfiguration_B)
                    return true
                } else {
                    disebleSlotConfiguration(slotConfiguration_A)
                    return true
                }
            } else if (rank_A != null) {
                disebleSlotConfiguration(slotConfiguration_B!!)
                return true
            } else if (rank_B != null) {
                disebleSlotConfiguration(slotConfiguration_A!!)
                return true
            }
        }

        return false
    }


    /**
     *  _resource_state が一致するものを検索し、無効にする
     */
    fun disebleSlotConfiguration(disable: dstore.entity.SlotConfiguration) {
        // Matches on _resource_state, not identity, so every entry sharing that value is disabled.
        // TextUtils.equals treats two nulls as equal, so a null _resource_state matches all
        // entries with a null one.
        for ((index, value) in slotConfigurationList.withIndex()) {
            if (TextUtils.equals(value._resource_state, disable._resource_state)) {
                val slotConfiguration: dstore.entity.SlotConfiguration = slotConfigurationList.get(index)
                // The object is changed in place; the set call stores the same reference back.
                slotConfiguration.enabled = false
                slotConfigurationList.set(index, slotConfiguration)
            }
        }
    }

    /**
     * last_modified が最新のもの以外を削除
     */
    fun newerDateSlotConfiguration(
        slotConfiguration_A: dstore.entity.SlotConfiguration,
        slotConfiguration_B: dstore.entity.SlotConfiguration
    ): Boolean {
        // last_modified を比較して古い方を無効にする
        val date_A = slotConfiguration_A.last_modified?.let {
            // An unparseable last_modified gives null here, as does a missing one.
            convertStringToDate(it, DATE_FORMAT)
        }

        val date_B = slotConfiguration_B.last_modified?.let {
            convertStringToDate(it, DATE_FORMAT)
        }


        var disable_slotConfiguration: dstore.entity.SlotConfiguration = dstore.entity.SlotConfiguration()
        Plank.d("tester newerDateSlotConfiguration : date_A.after(date_B) = ${date_A?.after(date_B)}")
        if (date_A != null && date_B != null) {
            // The older entry is disabled. With equal timestamps, A.after(B) is false, so A is
            // disabled.
            disable_slotConfiguration = if (date_A.after(date_B)) slotConfiguration_B else slotConfiguration_A
            disebleSlotConfiguration(disable_slotConfiguration)
            return true
        } else {
            // The side whose date is null loses; if both are null, A is disabled. The false result
            // reports that no date comparison took place.
            disable_slotConfiguration = if (date_A == null) slotConfiguration_A else slotConfiguration_B
            disebleSlotConfiguration(disable_slotConfiguration)
            return false
        }


    }

    fun convertStringToDate(dateStr: String, format: String): Date? {
        // The pattern has a literal 'Z', so the zone comes from the UTC setting below, not from
        // the string. A value without the ".SSS" milliseconds part fails to parse.
        val sdf = SimpleDateFormat(format)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            // A parse failure prints its stack trace and leaves the result null; callers treat
            // null as no date.
            date = sdf.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }


    companion object {
        private const val TAG = "DStoreGetSlotConfigurationRepository"
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        const val KEY_NAME_CHACHE_STR: String = "KEY_NAME_CHACHE_STR"
        const val KEY_NAME_CHACHE_DATETIME: String = "KEY_NAME_CHACHE_DATETIME"


        /**
         * Stale when either stored value is empty, or when now is later than save time plus one
         * hour. Saved at 10:00, the cache is still fresh at exactly 11:00 because isAfter is
         * strict, and stale from 11:00:01. The time is read with the conversion helper paired with
         * the one setCache writes with.
         */
        fun isCacheOverLimit(): Boolean {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getString(KEY_NAME_CHACHE_STR)) || TextUtils.isEmpty(SharedPreferencesUtil.getString(KEY_NAME_CHACHE_DATETIME))) {
                return true
            }
            val cacheDateTimeStr: String? = SharedPreferencesUtil.getString(KEY_NAME_CHACHE_DATETIME)
            val cacheDataTime: DateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(cacheDateTimeStr)
            val nowTime = DateTime()
            return nowTime.isAfter(cacheDataTime.plusHours(1))
        }

        /**
         * Returns the stored string without checking its age; staleness is judged only by
         * isCacheOverLimit.
         */
        fun getCache(): String {
            return SharedPreferencesUtil.getString(KEY_NAME_CHACHE_STR)
        }

        /**
         * Writes the string first and then the current time; isCacheOverLimit needs both keys to
         * be non-empty.
         */
        fun setCache(str: String) {
            SharedPreferencesUtil.setString(
                KEY_NAME_CHACHE_STR,
                str
            )
            SharedPreferencesUtil.setString(
                KEY_NAME_CHACHE_DATETIME,
                MADateTimeUtil.convertToJSTyyyyMMddHHmmss(DateTime())
            )
        }
    }
}
