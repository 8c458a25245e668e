/*
 * Decides, from a member's expiry date and renewal status, which expiry reminder stage applies,
 * and turns expiry and point figures into label strings. checkNeedRemind and isPaidMemberExpiredIn
 * both parse the date with toCalendarOrNull into three Calendars (expiry month minus two, minus
 * one, and unchanged) and match the current Tokyo month against them. checkNeedRemind also keeps
 * shared preferences state: the expiry string last seen, and the id of the latest reminder already
 * shown for it. Because of that state, each stage is reported at most once per expiry date. The
 * remaining functions are stateless mappings, or a plain write and read of a cached rank string.
 */
package dstore.utils

import android.annotation.SuppressLint
import android.text.TextUtils

import com.seldedex.ma2.tools.logging.Plank

import dstore.entity.DStoreMembersInfo
import dstore.ma1.SharedPreferencesUtil
import dstore.member.DisneyMemberRank

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.TimeZone

/**
 * 会員ランク関連のユーティリティ
 */
object MemberRankUtils {
    /**
     * Log tag for the tagged Plank calls in this object; toCalendarOrNull logs without it.
     */
    private const val TAG = "MemberRankUtils"

    /**
     * 有効期限リマインダーの表示要否を判定し、結果をコールバックで返す
     *
     * @param dstoreMembersInfo 会員情報
     * @param callback 判定結果の通知先
     */
    @JvmStatic
    fun checkNeedRemind(
        dstoreMembersInfo: DStoreMembersInfo,
        callback: DisplayReminderCallback
    ) {
        // レギュラー継続中の場合はポップアップを表示しない
        if (REGULAR_STATUS_NOT_CONTINUATION != dstoreMembersInfo.regularStatus) {
            callback.reminderCheckResult(DisplayedLimitReminder.NOT_DISPLAYED)
            return
        }
        val limitDate = dstoreMembersInfo.expiresDate
        val oldLimitDate = SharedPreferencesUtil.getString(KEY_LIMIT_DATE)
        // When the expiry string differs from the stored one (TextUtils.equals treats two nulls as
        // equal), the stage marker resets to 4 so every stage can fire again for the new date.
        // This runs before parsing, so even an unparseable date resets it.
        if (!TextUtils.equals(limitDate, oldLimitDate)) {
            SharedPreferencesUtil.setInt(
                KEY_DISPLAYED_REMINDER_DIALOG,
                DisplayedLimitReminder.NOT_DISPLAYED.limitReminderId
            )
            SharedPreferencesUtil.setString(KEY_LIMIT_DATE, limitDate)
        }
        Plank.d(
            TAG,
            "reminderDialog : ${SharedPreferencesUtil.getInt(KEY_DISPLAYED_REMINDER_DIALOG)}"
        )
        Plank.d(TAG, "response limitDate : $limitDate")
        // From here on, an unparseable date returns without calling the callback, and so does an
        // in-window date that matches no branch below.
        val limitDateCalendar: Calendar = toCalendarOrNull(limitDate) ?: return
        // Only this Calendar's fields are compared against the expiry Calendars, which hold
        // midnight at the start of the expiry day in the device's default zone.
        val nowDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"))
        Plank.d(TAG, "limitDate : ${toFormattedString(limitDateCalendar)}")
        Plank.d(TAG, "nowDate : ${toFormattedString(nowDate)}")
        Plank.d(TAG, "limitDate Month : ${limitDateCalendar[Calendar.MONTH] + 1}")
        /**
         * 期限切れok
         */
        if (nowDate.timeInMillis > limitDateCalendar.timeInMillis) {
            Plank.d(TAG, "limitDate is before nowDate")
            callback.reminderCheckResult(DisplayedLimitReminder.NOT_DISPLAYED)
            return
        }
        // Shifted back two months, this Calendar now marks the month of the first reminder; for
        // example, an expiry in May gives March.
        limitDateCalendar.add(Calendar.MONTH, -2)
        Plank.d(
            TAG,
            "beforeThreeMonth : ${limitDateCalendar[Calendar.MONTH]}"
        )
        // A fresh parse is needed because add mutated the first Calendar; this one is one month
        // back, e.g. April for a May expiry.
        val beforeTwoMonth: Calendar = toCalendarOrNull(limitDate) ?: return
        beforeTwoMonth.add(Calendar.MONTH, -1)
        Plank.d(
            TAG,
            "beforeTwoMonth : ${beforeTwoMonth.get(Calendar.MONTH)}"
        )
        // Unshifted copy that marks the final month of validity.
        val limitDateCalendar2: Calendar = toCalendarOrNull(limitDate) ?: return
        /**
         * 有効期限が今年中、または翌年の1〜2月の場合
         */
        if (nowDate[Calendar.YEAR] == limitDateCalendar2[Calendar.YEAR] ||
            limitDateCalendar2.get(Calendar.MONTH) < 2
            && limitDateCalendar2.get(Calendar.YEAR) - nowDate.get(Calendar.YEAR) == 1
            && nowDate.get(Calendar.MONTH) >= Calendar.NOVEMBER
        ) {
            // A stage fires only while the stored id is above its own id. Ids fall 4, 3, 2, 1, 0
            // as stages advance, so for one expiry date a stage never repeats and never shows
            // after a later one.
            if (nowDate[Calendar.MONTH] == limitDateCalendar.get(Calendar.MONTH)
                && SharedPreferencesUtil.getInt(KEY_DISPLAYED_REMINDER_DIALOG) >
                DisplayedLimitReminder.THREE_MONTH_AGO_DISPLAYED.limitReminderId
            ) {
                Plank.d(TAG, "show dialog 3month ago")
                SharedPreferencesUtil.setInt(
                    KEY_DISPLAYED_REMINDER_DIALOG,
                    DisplayedLimitReminder.THREE_MONTH_AGO_DISPLAYED.limitReminderId
                )
                callback.reminderCheckResult(DisplayedLimitReminder.THREE_MONTH_AGO_DISPLAYED)
            } else if (nowDate[Calendar.MONTH] == beforeTwoMonth[Calendar.MONTH]
                && SharedPreferencesUtil.getInt(KEY_DISPLAYED_REMINDER_DIALOG) >
                DisplayedLimitReminder.TWO_MONTH_AGO_DISPLAYED.limitReminderId
            ) {
                Plank.d(TAG, "show dialog 2month ago")
                SharedPreferencesUtil.setInt(
                    KEY_DISPLAYED_REMINDER_DIALOG,
                    DisplayedLimitReminder.TWO_MONTH_AGO_DISPLAYED.limitReminderId
                )
                callback.reminderCheckResult(DisplayedLimitReminder.TWO_MONTH_AGO_DISPLAYED)
            } else if (nowDate[Calendar.MONTH] == limitDateCalendar2[Calendar.MONTH]
                && SharedPreferencesUtil.getInt(KEY_DISPLAYED_REMINDER_DIALOG) >
                DisplayedLimitReminder.ONE_MONTH_AGO_DISPLAYED.limitReminderId
            ) {
                // Within the expiry month, days 1 to 19 give the one-month stage and day 20 onward
                // gives the ten-day stage, provided that stage has not been shown yet.
                if (nowDate[Calendar.DAY_OF_MONTH] < 20) {
                    Plank.d(TAG, "show dialog 1month ago")
                    SharedPreferencesUtil.setInt(
                        KEY_DISPLAYED_REMINDER_DIALOG,
                        DisplayedLimitReminder.ONE_MONTH_AGO_DISPLAYED.limitReminderId
                    )
                    callback.reminderCheckResult(DisplayedLimitReminder.ONE_MONTH_AGO_DISPLAYED)
                } else if (
                    SharedPreferencesUtil.getInt(KEY_DISPLAYED_REMINDER_DIALOG) >
                    DisplayedLimitReminder.TEN_DAY_AGO_DISPLAYED.limitReminderId
                ) {
                    Plank.d(TAG, "show dialog 20days ago")
                    SharedPreferencesUtil.setInt(
                        KEY_DISPLAYED_REMINDER_DIALOG,
                        DisplayedLimitReminder.TEN_DAY_AGO_DISPLAYED.limitReminderId
                    )
                    callback.reminderCheckResult(DisplayedLimitReminder.TEN_DAY_AGO_DISPLAYED)
                }
            } else if (
                nowDate[Calendar.MONTH] == limitDateCalendar2[Calendar.MONTH] &&
                SharedPreferencesUtil.getInt(KEY_DISPLAYED_REMINDER_DIALOG) >
                DisplayedLimitReminder.TEN_DAY_AGO_DISPLAYED.limitReminderId &&
                nowDate[Calendar.DAY_OF_MONTH] >= 20
            ) {
                // Reached in the expiry month once the one-month stage is stored (id 1), which
                // makes the previous branch fail. From day 20 the ten-day stage can still fire.
                Plank.d(TAG, "show dialog 10days ago")
                SharedPreferencesUtil.setInt(
                    KEY_DISPLAYED_REMINDER_DIALOG,
                    DisplayedLimitReminder.TEN_DAY_AGO_DISPLAYED.limitReminderId
                )
                callback.reminderCheckResult(DisplayedLimitReminder.TEN_DAY_AGO_DISPLAYED)
            }
        }
    }

    /**
     * Reads only the first ten characters as yyyy-MM-dd, so any time part is ignored. Empty input,
     * input shorter than ten characters, or a parse failure yields null.
     */
    private fun toCalendarOrNull(dateString: String): Calendar? =
        if (TextUtils.isEmpty(dateString)) null else try {
            val dateStr = dateString.substring(0, 10)
            Plank.d("dev dateStr : $dateStr")
            Calendar.getInstance().apply {
                @SuppressLint("SimpleDateFormat")
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val limitDate = simpleDateFormat.parse(dateStr)
                time = limitDate
            }
        } catch (e: StringIndexOutOfBoundsException) {
            null
        } catch (e: ParseException) {
            null
        }

    /**
     * Used only for log lines; any formatting failure gives an empty string.
     */
    private fun toFormattedString(calendar: Calendar): String =
        runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .format(calendar.time)
        }
            .getOrDefault("")

    /**
     * checkNeedRemind calls this at most once per call, and on some paths not at all.
     */
    interface DisplayReminderCallback {
        fun reminderCheckResult(displayedLimitReminder: DisplayedLimitReminder)
    }

    /**
     * 有効期限までの残り月数に応じたリマインダー区分を返す
     */
    fun isPaidMemberExpiredIn(dstoreMembersInfo: DStoreMembersInfo): DisplayedLimitReminder {
        // Uses the same month matching as checkNeedRemind, but without stored state, the
        // renewal-status check or the day-20 split. It returns the same stage on every call within
        // a month and never returns TEN_DAY_AGO_DISPLAYED.
        val limitDate = dstoreMembersInfo.expiresDate
        val limitDateCalendar: Calendar = toCalendarOrNull(limitDate) ?: return DisplayedLimitReminder.NOT_DISPLAYED
        val nowDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"))
        Plank.d(TAG, "limitDate : ${toFormattedString(limitDateCalendar)}")
        Plank.d(TAG, "nowDate : ${toFormattedString(nowDate)}")
        Plank.d(TAG, "limitDate Month : ${limitDateCalendar[Calendar.MONTH] + 1}")
        /**
         * 期限切れok
         */
        if (nowDate.timeInMillis > limitDateCalendar.timeInMillis) {
            Plank.d(TAG, "limitDate is before nowDate")
            return DisplayedLimitReminder.NOT_DISPLAYED
        }
        limitDateCalendar.add(Calendar.MONTH, -2)
        Plank.d(
            TAG,
            "beforeThreeMonth : ${limitDateCalendar[Calendar.MONTH]}"
        )
        val beforeTwoMonth: Calendar = toCalendarOrNull(limitDate) ?: return DisplayedLimitReminder.NOT_DISPLAYED
        beforeTwoMonth.add(Calendar.MONTH, -1)
        Plank.d(
            TAG,
            "beforeTwoMonth : ${beforeTwoMonth.get(Calendar.MONTH)}"
        )
        val oneMonth: Calendar = toCalendarOrNull(limitDate) ?: return DisplayedLimitReminder.NOT_DISPLAYED
        /**
         * 有効期限が今年中、または翌年の1〜2月の場合
         */
        if (nowDate[Calendar.YEAR] == oneMonth[Calendar.YEAR] ||
            oneMonth.get(Calendar.MONTH) < 2 &&
            oneMonth.get(Calendar.YEAR) - nowDate.get(Calendar.YEAR) == 1 &&
            nowDate.get(Calendar.MONTH) >= Calendar.NOVEMBER
        ) {
            if (nowDate[Calendar.MONTH] == limitDateCalendar.get(Calendar.MONTH)
            ) {
                Plank.d(TAG, "3month ago")
                return DisplayedLimitReminder.THREE_MONTH_AGO_DISPLAYED
            } else if (nowDate[Calendar.MONTH] == beforeTwoMonth[Calendar.MONTH]
            ) {
                Plank.d(TAG, "2month ago")
                return DisplayedLimitReminder.TWO_MONTH_AGO_DISPLAYED
            } else if (nowDate[Calendar.MONTH] == oneMonth[Calendar.MONTH]) {
                Plank.d(TAG, "1month ago")
                return DisplayedLimitReminder.ONE_MONTH_AGO_DISPLAYED
            }
        }
        return DisplayedLimitReminder.NOT_DISPLAYED
    }

    /**
     * プレミアムメンバーシップ 有効期限 - 現在日時 の差分日数からセグメントを返す
     * #-----------
     * 0～7:      7日以内
     * 8～30:     30日以内
     * 31～60:    31〜60日
     * 61～90:    61〜90日
     * 上記以外:   91日以上
     * @param membersInfo
     * @return 差分日数のセグメント（有効期限が無い、または解析できない場合は空文字）
     */
    @JvmStatic
    fun calcPaidMemberShipExpireDateSegment(membersInfo: DStoreMembersInfo): String =
        try {
            // The string must match yyyy-MM-dd'T'HH:mm:ss in full. A missing date gives "" through
            // the elvis, and any parse error gives "" through the catch.
            membersInfo.expiresDate
                ?.let { dateString ->
                    val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                    val targetDate = LocalDate.parse(dateString, format)
                    val nowDate = LocalDate.now()
                    // Counts whole days from today's local date to the expiry date, with time of
                    // day dropped; an expiry eight days ahead gives 8, which is labelled 30日以内.
                    val diffDuration = ChronoUnit.DAYS.between(nowDate, targetDate)
                    when (diffDuration) {
                        in 0L..7L -> "7日以内"
                        in 8L..30L -> "30日以内"
                        in 31L..60L -> "31〜60日"
                        in 61L..90L -> "61〜90日"
                        else -> "91日以上"
                    }
                } ?: ""
        } catch (ex: Exception) {
            ""
        }

    /**
     * Only the exact string "1" counts as continuing, while checkNeedRemind acts only on "0", so
     * any other value is neither continuing nor eligible for reminders.
     */
    @JvmStatic
    /**
     * @param membersInfo
     * @return 継続の場合 true を返します
     */
    fun isPaymentContinuation(membersInfo: DStoreMembersInfo): Boolean =
        "1" == membersInfo.regularStatus

    /**
     * Stores the rank string as given, overwriting any earlier value; getMemberRankFromCache reads
     * it back through DisneyMemberRank.from.
     */
    fun setMemberRankToCache(memberRankString: String) {
        SharedPreferencesUtil.setString(KEY_CACHE_MEMBER_RANK, memberRankString)
    }

    fun getMemberRankFromCache(): DisneyMemberRank {
        val memberRankText = SharedPreferencesUtil.getString(KEY_CACHE_MEMBER_RANK)
        return DisneyMemberRank.from(memberRankText)
    }

    /**
     * ポイントセグメント処理
     */
    @JvmStatic
    fun getTotalPointSegmentValue(membersInfo: DStoreMembersInfo): String =
        membersInfo.point.toIntOrNull()?.let { point ->
            when (point) {
                // A point string that is not a valid Int, including one beyond Int range, yields
                // "" through toIntOrNull; for example, "1500" falls in 1000..1999 and gives
                // 1000pt台.
                0 -> "0pt"
                in 1..99 -> "1-99pt"
                in 100..199 -> "100-199pt"
                in 200..299 -> "200-299pt"
                in 300..399 -> "300-399pt"
                in 400..499 -> "400-499pt"
                in 500..599 -> "500-599pt"
                in 600..999 -> "600-999pt"
                in 1000..1999 -> "1000pt台"
                in 2000..2999 -> "2000pt台"
                in 3000..3999 -> "3000pt台"
                in 4000..4999 -> "4000pt台"
                in 5000..5999 -> "5000pt台"
                else -> "6000pt以上"
            }
        } ?: ""

    /**
     * limitReminderId must keep falling from NOT_DISPLAYED to TEN_DAY_AGO_DISPLAYED, because
     * checkNeedRemind orders stages with greater-than tests on stored ids. The id is also the
     * persisted value, so renumbering changes what stored data means.
     */
    enum class DisplayedLimitReminder(
        val limitReminderId: Int,
        val eventValue: String
    ) {
        NOT_DISPLAYED(4,""),
        THREE_MONTH_AGO_DISPLAYED(3, ""),
        TWO_MONTH_AGO_DISPLAYED(2, "2m"),
        ONE_MONTH_AGO_DISPLAYED(1, "1m"),
        TEN_DAY_AGO_DISPLAYED(0, "10d");
    }

    /**
     * Holds the id of the latest stage shown for the stored expiry date.
     */
    private const val KEY_DISPLAYED_REMINDER_DIALOG = "KEY_DISPLAYED_REMINDER_DIALOG"
    /**
     * Holds the expiry string last seen by checkNeedRemind; a change resets the stage marker.
     */
    private const val KEY_LIMIT_DATE = "KEY_LIMIT_DATE"
    private const val KEY_CACHE_MEMBER_RANK = "key_cache_member_rank"
    /**
     * The only regularStatus value that lets checkNeedRemind reach the date checks.
     */
    private const val REGULAR_STATUS_NOT_CONTINUATION = "0"
}
