/*
 * Stores app-throughput settings and counters in one private SharedPreferences file, through
 * static put/get pairs that each look the file up by name. Every put writes synchronously with
 * commit. Paired values are written in a single edit so they are stored together: the logging time
 * window, the count-reset date with its time zone ID, and the last measure date with its time zone
 * ID. When a key is absent, getters fall back to a fixed default, to ModuleSetting's default, or
 * to a default supplied by the caller. The probability double is kept as its raw long bits because
 * SharedPreferences has no double type.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.ixvano.areainfomodule.ModuleSetting;

public class AppThroughputPreference {

    private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.app_throughput_preference";

    private static final String KEY_B_ENABLED = "enabled";
    private static final String KEY_B_USER_ENABLED = "userEnabled";
    private static final String KEY_B_SERVER_ENABLED = "serverEnabled";
    /**
     * Although the key name carries an L, putMaxMeasureCountPerDay and getMaxMeasureCountPerDay
     * both store and read this key as an int.
     */
    private static final String KEY_L_MAX_MEASURE_COUNT_PER_DAY = "maxMeasureCountPerDay";
    private static final String KEY_L_LAST_MEASURE_COUNT_INIT_DATE = "lastMeasureCountInitDate";
    private static final String KEY_S_LAST_MEASURE_COUNT_INIT_DATE_TIME_ZONE_ID = "lastMeasureCountInitDateTimeZoneId";
    private static final String KEY_I_LAST_MEASURE_COUNT = "lastMeasureCount";
    private static final String KEY_D_PROBABILITY = "probability";
    private static final String KEY_L_LAST_MEASURE_DATE = "lastMeasureDate";
    private static final String KEY_S_LAST_MEASURE_DATE_TIME_ZONE_ID = "lastMeasureDateTimeZoneId";
    private static final String KEY_SET_TARGET_APPS = "targetApps";
    private static final String KEY_L_LOGGING_TIME_START = "loggingTimeStart";
    private static final String KEY_L_LOGGING_TIME_END = "loggingTimeEnd";


    /**
     * The file is requested by name in MODE_PRIVATE on every call, and Android hands back the same
     * instance for that name within a process.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putEnabled(Context context, boolean enabled) {
        // commit blocks until the value is written and returns a success flag, which every put in
        // this class ignores.
        getSharedPreference(context).edit().putBoolean(KEY_B_ENABLED, enabled).commit();
    }

    public static boolean getEnabled(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_ENABLED, false);
    }

    public static void putUserEnabled(Context context, boolean userEnabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_USER_ENABLED, userEnabled).commit();
    }

    public static boolean getUserEnabled(Context context) {
        // The user flag defaults to ModuleSetting's value, while enabled and serverEnabled default
        // to false.
        return getSharedPreference(context).getBoolean(KEY_B_USER_ENABLED, ModuleSetting.DEFAULT_APP_THROUGHPUT_ENABLED);
    }

    public static void putServerEnabled(Context context, boolean serverEnabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_SERVER_ENABLED, serverEnabled).commit();
    }

    public static boolean getServerEnabled(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_SERVER_ENABLED, false);
    }

    public static void putLoggingTime(Context context, long timeStart, long timeEnd) {
        getSharedPreference(context).edit()
                .putLong(KEY_L_LOGGING_TIME_START, timeStart)
                .putLong(KEY_L_LOGGING_TIME_END, timeEnd)
                .commit();
    }

    public static long[] getLoggingTime(Context context) {
        SharedPreferences preference = getSharedPreference(context);
        long[] result = new long[2];
        // -1 marks an absent key, so a missing or negative value on either side makes the method
        // return null.
        result[0] = preference.getLong(KEY_L_LOGGING_TIME_START, -1L);
        result[1] = preference.getLong(KEY_L_LOGGING_TIME_END, -1L);
        // Example: start 0 and end 3600000 are returned as {0, 3600000}; if start is stored but
        // end is absent, end reads -1 and the result is null.
        if (result[0] >= 0L && result[1] >= 0L) {
            return result;
        }
        return null;
    }

    public static void putTargetApps(Context context, String[] targetApps) {
        // A null array leaves the stored set unchanged, whereas an empty array stores an empty
        // set.
        if (targetApps == null) {
            return;
        }

        // Turning the array into a HashSet drops duplicate package names and their order, so
        // getTargetApps returns them in the set's iteration order.
        HashSet<String> targetAppSet = new HashSet<>(Arrays.asList(targetApps));
        getSharedPreference(context).edit().putStringSet(KEY_SET_TARGET_APPS, targetAppSet).commit();
    }

    public static String[] getTargetApps(Context context) {
        HashSet<String> defaultSet = new HashSet<>();
        // When the key is absent, the empty default set gives an empty array. The set that is
        // returned is only copied into an array here.
        Set<String> targetAppSet = getSharedPreference(context).getStringSet(KEY_SET_TARGET_APPS, defaultSet);
        return targetAppSet.toArray(new String[targetAppSet.size()]);
    }

    public static void putMaxMeasureCountPerDay(Context context, int maxCount) {
        getSharedPreference(context).edit().putInt(KEY_L_MAX_MEASURE_COUNT_PER_DAY, maxCount).commit();
    }

    public static int getMaxMeasureCountPerDay(Context context) {
        // Reads 0 when no maximum has been stored.
        return getSharedPreference(context).getInt(KEY_L_MAX_MEASURE_COUNT_PER_DAY, 0);
    }

    public static void putLastMeasureCountInitDate(Context context, long lastMeasureCountInitDate, String timeZoneId) {
        getSharedPreference(context).edit()
                .putLong(KEY_L_LAST_MEASURE_COUNT_INIT_DATE, lastMeasureCountInitDate)
                .putString(KEY_S_LAST_MEASURE_COUNT_INIT_DATE_TIME_ZONE_ID, timeZoneId)
                .commit();
    }

    public static Pair<Long, String> getLastMeasureCountInitDateAndTimeZoneId(Context context, Pair<Long, String> def) {
        SharedPreferences pref = getSharedPreference(context);
        // -1 and null are only placeholder reads. The contains checks below decide the result, so
        // a stored date of -1 is still returned.
        long date = pref.getLong(KEY_L_LAST_MEASURE_COUNT_INIT_DATE, -1L);
        String timeZoneId = pref.getString(KEY_S_LAST_MEASURE_COUNT_INIT_DATE_TIME_ZONE_ID, null);

        // Both keys must exist; if only one of them is present, the caller's def is returned
        // unchanged.
        if (!pref.contains(KEY_L_LAST_MEASURE_COUNT_INIT_DATE) || !pref.contains(KEY_S_LAST_MEASURE_COUNT_INIT_DATE_TIME_ZONE_ID)) {
            return def;
        }

        return Pair.create(date, timeZoneId);
    }

    public static void putLastMeasureCount(Context context, int count) {
        getSharedPreference(context).edit().putInt(KEY_I_LAST_MEASURE_COUNT, count).commit();
    }

    public static int getLastMeasureCount(Context context) {
        return getSharedPreference(context).getInt(KEY_I_LAST_MEASURE_COUNT, 0);
    }

    public static double getProbability(Context context, double def) {
        if (!getSharedPreference(context).contains(KEY_D_PROBABILITY)) {
            return def;
        }
        // The contains check means the 0 default is never used. Example: putProbability(0.25)
        // stores doubleToRawLongBits(0.25), and longBitsToDouble turns it back into exactly 0.25.
        return Double.longBitsToDouble(getSharedPreference(context).getLong(KEY_D_PROBABILITY, 0));
    }

    public static void putProbability(Context context, double probability) {
        // Storing the raw bits keeps the exact double, special values included, with no rounding
        // through a string or a float.
        long probabilityLong = Double.doubleToRawLongBits(probability);
        getSharedPreference(context).edit().putLong(KEY_D_PROBABILITY, probabilityLong).commit();
    }

    public static void putLastMeasureDateAndTimeZone(Context context, long lastMeasureDate, String timeZoneId) {
        getSharedPreference(context).edit()
                .putLong(KEY_L_LAST_MEASURE_DATE, lastMeasureDate)
                .putString(KEY_S_LAST_MEASURE_DATE_TIME_ZONE_ID, timeZoneId)
                .commit();
    }

    public static Pair<Long, String> getLastMeasureDateAndTimeZone(Context context, Pair<Long, String> def) {
        SharedPreferences pref = getSharedPreference(context);
        long date = pref.getLong(KEY_L_LAST_MEASURE_DATE, -1L);
        String timeZoneId = pref.getString(KEY_S_LAST_MEASURE_DATE_TIME_ZONE_ID, null);

        // Uses the same rule as the count-reset pair: the stored pair is returned only when both
        // the date key and the zone key exist.
        if (!pref.contains(KEY_L_LAST_MEASURE_DATE) || !pref.contains(KEY_S_LAST_MEASURE_DATE_TIME_ZONE_ID)) {
            return def;
        }

        return Pair.create(date, timeZoneId);
    }
}
