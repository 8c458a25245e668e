/*
 * Converts between JST date-times and fixed-pattern strings with Joda-Time, and also offers two
 * standalone helpers: one parses feed dates with SimpleDateFormat and one checks whether a time
 * falls in a window. The public formatters delegate to two private helpers that move values into
 * or out of the JST zone. Those helpers return null instead of throwing on empty, null, mismatched
 * or unparsable input.
 */
package dstore.ma1;

import android.text.TextUtils;

import com.seldedex.ma2.tools.logging.Plank;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class MADateTimeUtil {

    // タイムゾーン - Asia/Tokyo
    public static final DateTimeZone DATE_TIME_ZONE_JST = DateTimeZone.forID("Asia/Tokyo");

    // JST時刻取得
    public static DateTime nowJSTDateTime() {
        // Takes the current instant and only changes its display zone to JST.
        return new DateTime().withZone(DATE_TIME_ZONE_JST);
    }

    // JST日時をDateTime型にFormat
    public static DateTime convertFromJSTyyyyMMddHHmmss(final String datetimeString) {
        return convertFromJSTString(datetimeString, "yyyyMMddHHmmss");
    }

    // DateTime型をJST日時へFormat
    public static String convertToJSTyyyyMMddHHmmss(final DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmss");
    }

    // 表記を yyyy/MM/dd(E)
    public static String convertToFsiCouponLimitLabel(final DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/MM/dd(E)");
    }

    // 表記を yyyy/MM/dd(E)HH:mm
    public static String convertToFsiCouponUseStartLabel(final DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/MM/dd(E)HH:mm");
    }

    // 表記を MM/dd(E)HH:mm
    public static String convertToFsiCouponUseStartDialogLabel(final DateTime dateTime) {
        return convertToJSTString(dateTime, "MM/dd(E)HH:mm");
    }

    private static DateTime convertFromJSTString(final String jstString, final String pattern) {
        if (TextUtils.isEmpty(jstString)) {
            return null;
        }
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }
        // The input length must equal the pattern length. For "yyyyMMddHHmmss" (14 characters), an
        // 8-character input is rejected before parsing.
        if (pattern.length() != jstString.length()) {
            return null;
        }

        try {
            // The digits are read as JST wall time, so the resulting instant is the JST moment
            // they describe.
            return DateTime.parse(jstString, DateTimeFormat.forPattern(pattern).withZone(DATE_TIME_ZONE_JST));
        } catch (Throwable thr) {
            // Any parse failure becomes null, so callers must check for null rather than catch.
            return null;
        }
    }

    private static String convertToJSTString(final DateTime dateTime, final String pattern) {
        if (dateTime == null) {
            return null;
        }
        if (pattern == null) {
            return null;
        }

        try {
            // The value is first converted to JST, so the output shows JST whatever zone dateTime
            // carries. Day-of-week text follows the default locale.
            return dateTime.toDateTime(DATE_TIME_ZONE_JST).toString(pattern);
        } catch (Throwable thr) {
            return null;
        }
    }

    // JSONから取得した日時をBENEFIT用にFormat
    public static String convertToMABenefitFormat(final String dataOfJSONArray) {

        // Expects an English-locale input such as "Mon, 5 Jan 2015 10:00:00 +0900"; day and month
        // names in other languages fail to parse.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        try {
            Date date = sdf.parse(dataOfJSONArray);
            if (date != null) {
                // The output uses the device's default locale and the JST time zone, e.g. 14 digits
                // such as the pattern "yyyyMMddHHmmss".
                SimpleDateFormat sdfJst = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                // Rendering in JST makes the 14 digits comparable with
                // convertFromJSTyyyyMMddHHmmss input.
                sdfJst.setTimeZone(DATE_TIME_ZONE_JST.toTimeZone());
                return sdfJst.format(date);
            }
        } catch (ParseException e) {

            // A parse error is logged and the method falls through to return null.
            Plank.e(e.getLocalizedMessage());
        }

        return null;
    }

    // 特集表示期間に現時刻が入っているかを確認
    public static Boolean isSpecialScreenDate(final String nowTime, final String startTime, final String endTime) {

        try {
            DateTimeZone specialScreenZone = DATE_TIME_ZONE_JST;
            // The inputs are read by the ISO parser. withZone changes only the display zone, so
            // the comparisons below are by instant.
            DateTime start = DateTime.parse(startTime).withZone(specialScreenZone);
            DateTime end = DateTime.parse(endTime).withZone(specialScreenZone);
            DateTime now = DateTime.parse(nowTime).withZone(specialScreenZone);

            // Both bounds are inclusive: a time equal to start or to end counts as inside the
            // window.
            return (now.isEqual(start.getMillis()) || now.isAfter(start.getMillis())) && (now.isEqual(end.getMillis()) || now.isBefore(end.getMillis()));
        } catch (Exception e) {
            // Any failure, including an unparsable bound, is logged and treated as outside the
            // window.
            Plank.e(e);
            return false;
        }
    }

}
