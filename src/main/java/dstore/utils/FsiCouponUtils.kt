/*
 * Turns a member's semicolon-separated coupon string into FsiCoupon objects and answers expiry
 * questions about such a list. getFsiCouponList splits each entry into colon fields. It slices the
 * barcode into a yyMMdd limit date and two 2-character codes, builds a display label through
 * createCouponLabel, and picks a drawable from the amount code. Entries that get no drawable are
 * dropped. getCouponNearestExpireDate finds the earliest limit date from today on, and
 * isExpireCouponWithinAWeekValue turns that date into a "1" or "0" flag.
 */
package dstore.utils

import android.text.TextUtils
import com.seldedex.ma2.R
import com.seldedex.ma2.tools.logging.Plank
import dstore.entity.DStoreMembersInfo
import dstore.entity.FsiCoupon
import dstore.ma1.MADateTimeUtil
import dstore.ma1.SharedPreferencesUtil
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.stream.Collectors
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

object FsiCouponUtils {

    /**
     * Field positions within one colon-separated coupon entry. Barcode and title are read
     * directly, so an entry with a single field makes the title access throw. Code, lower limit
     * and the two availability fields fall back to an empty string when the entry is too short.
     */
    private const val COUPON_BARCODE_INDEX: Int = 0 //バーコード
    private const val COUPON_TITLE_INDEX: Int = 1    //クーポンタイトル(管理コード)
    private const val COUPON_CODE_INDEX: Int = 2     //クーポンコード(共用コード)
    private const val COUPON_LOWER_LIMIT_AMOUNT_INDEX: Int = 4 //金額下限の価格
    private const val COUPON_BM_AVAILABLE_INDEX: Int = 5 //BM利用可否
    private const val COUPON_E_COM_AVAILABLE_INDEX: Int = 6 //e-com利用可否

    private const val PERCENT_20: String = "20"
    private const val PERCENT_10: String = "10"
    private const val PERCENT_5: String = "05"

    /**
     * Two-character codes compared with barcode characters 8–9. Several have the same text as the
     * PERCENT values. NL_BIRTHDAY is compared with characters 10–11 instead.
     */
    private const val POSTAGE_FREE: String = "00"
    private const val NL_BIRTHDAY: String = "48"
    private const val PRESENT: String = "91"
    private const val OFFER: String = "90"
    private const val YEN_5: String = "05"
    private const val YEN_10: String = "10"
    private const val YEN_15: String = "15"
    private const val YEN_20: String = "20"
    private const val YEN_25: String = "25"
    private const val YEN_30: String = "30"

    /**
     * Inclusive character ranges passed to substring. 2..7 gives the six-character yyMMdd limit
     * date, 8..9 the amount code and 10..11 the NL id. Each barcode therefore needs at least 12
     * characters, or substring throws and nothing here catches it.
     */
    private val COUPON_USE_LIMIT_RANGE: IntRange = IntRange(2, 7)
    private val COUPON_PERCENT_RANGE: IntRange = IntRange(8,9)
    private val COUPON_NL_RANGE: IntRange = IntRange(10, 11)

    @JvmStatic
    fun getFsiCouponList(dStoreMembersInfo: DStoreMembersInfo): List<FsiCoupon> {
        // Trailing or doubled semicolons yield empty entries, and these are skipped below by the
        // empty first-field check.
        val couponList = dStoreMembersInfo.couponEventId.trim().split(";".toRegex())
        if (couponList.isEmpty()) {
            return emptyList()
        }
        val fsiCouponList = arrayListOf<FsiCoupon>()
        for(temp in couponList) {
            val couponInfoList = temp.split(":".toRegex())
            if(couponInfoList.first() == "") continue

            val couponBarcode = couponInfoList[COUPON_BARCODE_INDEX]
            val couponTitle = couponInfoList[COUPON_TITLE_INDEX]
            // Index 2 is read only when it exists. Indexes 4–6 use the same size test, written as
            // size > index.
            val couponCode = if (COUPON_CODE_INDEX <= couponInfoList.lastIndex) couponInfoList[COUPON_CODE_INDEX] else ""
            val couponLimitDate = couponBarcode.substring(COUPON_USE_LIMIT_RANGE)
            val percentage = couponBarcode.substring(COUPON_PERCENT_RANGE)
            val nlId = couponBarcode.substring(COUPON_NL_RANGE)
            val couponLowerLimitPrice = if(couponInfoList.size > COUPON_LOWER_LIMIT_AMOUNT_INDEX) {couponInfoList[COUPON_LOWER_LIMIT_AMOUNT_INDEX]} else {""}
            val couponBmAvailable = if(couponInfoList.size > COUPON_BM_AVAILABLE_INDEX) {couponInfoList[COUPON_BM_AVAILABLE_INDEX]}else{""}
            val couponECOMAvailable = if(couponInfoList.size > COUPON_E_COM_AVAILABLE_INDEX) {couponInfoList[COUPON_E_COM_AVAILABLE_INDEX]} else {""}


            // The stored time is a 12-character yyyyMMddHHmm string. Leading zeros are stripped
            // before toInt, and for hour and minute isDefaultTime turns an all-zero field such as
            // "00" into "0". Month and day have no such guard, so a "00" there leaves an empty
            // string and toInt throws.
            val dateNow = SharedPreferencesUtil.getString("dateNow", "200001010000")
            val year = dateNow.substring(0,4).toInt()
            val month = dateNow.substring(4,6).replaceFirst("^0+".toRegex(), "").toInt()
            val day = dateNow.substring(6,8).replaceFirst("^0+".toRegex(), "").toInt()
            val hour = isDefaultTime(dateNow.substring(8,10).replaceFirst("^0+".toRegex(), "")).toInt()
            val minute = isDefaultTime(dateNow.substring(10,12).replaceFirst("^0+".toRegex(), "")).toInt()

            val dateNowExpireDate = LocalDateTime(year, month, day, hour, minute)

            // A fixed reference time parsed the same way. The start-date label is chosen only when
            // the stored time is earlier than it, and that label then shows this reference time
            // rather than the coupon's limit date.
            val dateOne = "200001010000"
            val dateOneYear = dateOne.substring(0,4).toInt()
            val dateOneMonth = dateOne.substring(4,6).replaceFirst("^0+".toRegex(), "").toInt()
            val dateOneDay = dateOne.substring(6,8).replaceFirst("^0+".toRegex(), "").toInt()
            val dateOneHour = isDefaultTime(dateOne.substring(8,10).replaceFirst("^0+".toRegex(), "")).toInt()
            val dateOneMinute = isDefaultTime(dateOne.substring(10,12).replaceFirst("^0+".toRegex(), "")).toInt()

            val dateOneExpireDate = LocalDateTime(dateOneYear, dateOneMonth, dateOneDay, dateOneHour, dateOneMinute)

            val couponLabel = if (dateNowExpireDate.isBefore(dateOneExpireDate)) {
                createCouponLabel(true, dateOne, couponLimitDate)
            } else {
                createCouponLabel(false, dateOne, couponLimitDate)
            }

            // The amount code picks the image. A barcode starting with "21" maps to the yen_off
            // drawables, and any other barcode maps to the reward ones. Example: code "10" without
            // that prefix and NL id "48" gives reward_coupon_10_birthday. For PRESENT, OFFER and
            // POSTAGE_FREE, the "21" prefix gives 0 instead.
            val imageResId = (when(percentage) {//金額オフクーポン
                YEN_5 -> {
                    if(couponBarcode.take(2) =="21") R.drawable.yen_off_coupon_500
                    else R.drawable.reward_coupon_5
                }
                YEN_10 -> {
                    if(couponBarcode.take(2) =="21") R.drawable.yen_off_coupon_1000
                    else
                    {
                        if(NL_BIRTHDAY == nlId){
                            R.drawable.reward_coupon_10_birthday
                        }else{
                            R.drawable.reward_coupon_10
                        }
                    }
                }
                YEN_15 -> {
                    if(couponBarcode.take(2) =="21") R.drawable.yen_off_coupon_1500
                    else 0
                }
                YEN_20 -> {
                    if(couponBarcode.take(2) =="21") R.drawable.yen_off_coupon_2000
                    else  R.drawable.reward_coupon_20
                }
                YEN_25 -> {
                    if(couponBarcode.take(2) =="21") R.drawable.yen_off_coupon_2500
                    else 0
                }
                YEN_30 -> {
                    if(couponBarcode.take(2) =="21") R.drawable.yen_off_coupon_3000
                    else 0
                }
                PRESENT -> if(couponBarcode.take(2) =="21") 0 else R.drawable.reward_coupon_present
                OFFER -> if(couponBarcode.take(2) =="21") 0 else R.drawable.reward_coupon_offer
                POSTAGE_FREE -> if(couponBarcode.take(2) =="21") 0 else R.drawable.reward_coupon_free_shipping_new
                else -> 0
            })
            // A value of 0 means no image exists for this code and prefix, so the coupon is left
            // out of the list.
            if(imageResId != 0) {fsiCouponList.add(FsiCoupon(imageResId,couponLabel,couponBarcode, "200001010000", couponCode, couponTitle, couponLowerLimitPrice, couponBmAvailable, couponECOMAvailable, couponLimitDate ) )}
        }
        return  fsiCouponList
    }
    /**
     * Chooses between the two label builders. The start-date form receives the fixed reference
     * time string, and the other form receives the barcode's yyMMdd limit date.
     */
    private fun createCouponLabel(isUseStartDateCoupon :Boolean, dateTime: String, couponLimitDate: String): String {
        return if(isUseStartDateCoupon) {
            createCouponLabelUseStartDate(dateTime)
        }else {
            createCouponLabelUseLimitDate(couponLimitDate)
        }
    }
    /**
     * Parses a yyyyMMddHHmm string the same way as getFsiCouponList and prefixes the formatted
     * result with the start-date caption. For example, hour "09" becomes 9, and minute "00"
     * becomes 0 via isDefaultTime.
     */
    private fun createCouponLabelUseStartDate(dateTime: String): String {
        Plank.d("yamada createCouponLabelUseStartDate : $dateTime")
        val year = dateTime.substring(0,4).toInt()
        val month = dateTime.substring(4,6).replaceFirst("^0+".toRegex(), "").toInt()
        val day = dateTime.substring(6,8).replaceFirst("^0+".toRegex(), "").toInt()
        val hour = isDefaultTime(dateTime.substring(8,10).replaceFirst("^0+".toRegex(), "")).toInt()
        val minutes = isDefaultTime(dateTime.substring(10,12).replaceFirst("^0+".toRegex(), "")).toInt()

        Plank.d(
            """
            yamada createCouponLabelUseStartDate : year -> $year
            month -> $month
            day -> $day
            hour -> $hour
            minutes -> $minutes
            """.trimIndent()
        )

        val dateTimeLocal = DateTime(year, month, day, hour, minutes)
        return "利用開始日 : ${MADateTimeUtil.convertToFsiCouponLimitLabel(dateTimeLocal)}"
    }
    /**
     * Takes the current DateTime, replaces its date with the yyMMdd value, then moves the time to
     * midnight before formatting. Month part "07" becomes 7 after the zero is stripped. Day uses
     * toInt directly, which accepts a leading zero.
     */
    private fun createCouponLabelUseLimitDate(dateTime: String): String {
        val dateTimeLocal = DateTime()
        val year: Int = ("20" + dateTime.substring(0, 2)).toInt()
        val month: Int = dateTime.substring(2, 4).replaceFirst(Regex("^0+"), "").toInt()
        val day: Int = dateTime.substring(4, 6).toInt()
        val convertDateTime = dateTimeLocal.withDate(year, month, day)

        return "有効期限 : ${MADateTimeUtil.convertToFsiCouponLimitLabel(convertDateTime.withTimeAtStartOfDay())}"
    }

    /**
     * Returns "0" for an empty string, so toInt can parse a field whose digits were all stripped
     * as leading zeros.
     */
    private  fun isDefaultTime(dateTime: String) : String {
        if(TextUtils.isEmpty(dateTime)) {
            return "0"
        }
        return dateTime
    }

    /**
     * クーポンの中から直近の有効期限を取得する
     */
    @JvmStatic
    fun getCouponNearestExpireDate(couponList: List<FsiCoupon>): String {
        // Stays empty when no coupon falls on or after today, or when a parse fails.
        var couponNearestExpireDate: String = ""
        val today = LocalDate.now()
        val format =DateTimeFormatter.ofPattern("yyyyMMdd")
        try {
            // Every couponLimitDate must parse as yyMMdd, and one bad entry aborts the whole
            // search through the catch. Today's date still counts as valid. The earliest date is
            // returned as yyyyMMdd.
            val couponNearestExpireDateList =
                couponList.stream()
                    .map { f ->
                        LocalDate.parse(f.couponLimitDate, DateTimeFormatter.ofPattern("yyMMdd"))
                    }
                    .filter { f -> f.isAfter(today) || f.isEqual(today) }.sorted().map{a->a.format(format)}.collect(Collectors.toList())
            // The stream is sorted ascending, so the first element is the earliest qualifying
            // date.
            couponNearestExpireDate= if (couponNearestExpireDateList.isEmpty()){
                ""
            }else{
                couponNearestExpireDateList[0]
            }
            Plank.d("[updateMemberInfoProperty] couponExpireDate : $couponNearestExpireDate")
        } catch (e: Exception) {
            Plank.e("[updateMemberInfoProperty] Exception : " + e.message)
        }
        return couponNearestExpireDate
    }

    /**
     * クーポンの中から一週間以内に有効期限切れがある場合に値を返す
     */
    @JvmStatic
    fun isExpireCouponWithinAWeekValue(couponList: List<FsiCoupon>): String {
        // The result is a string flag, "1" or "0", not a Boolean.
        var result = "0"
        try {
            // An empty result here makes the parse below throw, and the empty catch then leaves
            // the flag at "0".
            val couponNearestExpireDate = getCouponNearestExpireDate(couponList)
            val format =DateTimeFormatter.ofPattern("yyyyMMdd")
            // 最も有効期限にある直近のクーポン期限日を判断し、7日以内にある場合はフラグを1にする
            val nearestExpireDate = LocalDate.parse(couponNearestExpireDate, format)
            Plank.d("[updateMemberInfoProperty] nearestExpireDate : $nearestExpireDate")
            val today = LocalDate.now()
            Plank.d("[updateMemberInfoProperty] today : $today")
            // DAYS.between counts from today, so a coupon ending today gives 0 and one ending six
            // days later gives 6. Seven days later falls outside 0..6 and keeps "0".
            val nearestExpireDateCounterFromToday = ChronoUnit.DAYS.between(today, nearestExpireDate)
            if (nearestExpireDateCounterFromToday in 0..6) {
                result = "1"
            }
        } catch (e: Exception) {
        }
        return  result
    }
}
