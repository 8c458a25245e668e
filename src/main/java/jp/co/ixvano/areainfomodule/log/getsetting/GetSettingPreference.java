/*
 * Keeps the get-setting scheduling state in one private SharedPreferences file: the next alarm
 * date, the back-off interval and the alarm running flag. Writes use commit(), so each value is
 * stored synchronously before the call returns. Reads fall back to -1 for the long values and
 * false for the flag, and the has methods tell a stored value apart from an absent one.
 */
package jp.co.ixvano.areainfomodule.log.getsetting;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSettingPreference {

    private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.get_setting_preference";
    /**
     * The L and B prefixes mark long and boolean values.
     */
    private static final String KEY_L_NEXT_ALARM_DATE = "nextAlarmDate";
    private static final String KEY_B_ALARM_RUNNING_STATE = "alarmRunningState";
    private static final String KEY_L_BACK_OFF_INTERVAL_MILLIS = "backOffIntervalMillis";

    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    public static void putNextAlarmDate(Context context, long nextAlarmDate) {
        getSharedPreference(context).edit().putLong(
                KEY_L_NEXT_ALARM_DATE, nextAlarmDate).commit();
    }

    /**
     * @return Date of the next alarm. If there is no next alarm, it returns -1.
     */
    public static long getNextAlarmDate(Context context) {
        return getSharedPreference(context).getLong(
                KEY_L_NEXT_ALARM_DATE, -1);
    }

    /**
     * Unlike getNextAlarmDate, this tells a stored -1 apart from no value at all.
     */
    public static boolean hasNextAlarmDate(Context context) {
        return getSharedPreference(context).contains(KEY_L_NEXT_ALARM_DATE);
    }

    public static void removeNextAlarmDate(Context context) {
        getSharedPreference(context).edit().remove(KEY_L_NEXT_ALARM_DATE).commit();
    }

    public static void putBackOffIntervalMillis(Context context, long interval) {
        getSharedPreference(context).edit().putLong(
                KEY_L_BACK_OFF_INTERVAL_MILLIS, interval).commit();
    }

    /**
     * Returns -1 when absent; tryBackOff checks hasBackOffIntervalMillis first, so this default is
     * never doubled.
     */
    public static long getBackOffIntervalMillis(Context context) {
        return getSharedPreference(context).getLong(
                KEY_L_BACK_OFF_INTERVAL_MILLIS, -1);
    }

    public static boolean hasBackOffIntervalMillis(Context context) {
        return getSharedPreference(context).contains(KEY_L_BACK_OFF_INTERVAL_MILLIS);
    }

    public static void removeBackOffIntervalMillis(Context context) {
        getSharedPreference(context).edit().remove(KEY_L_BACK_OFF_INTERVAL_MILLIS).commit();
    }

    public static void putAlarmRunningState(Context context, boolean state) {
        getSharedPreference(context).edit().putBoolean(
                KEY_B_ALARM_RUNNING_STATE, state).commit();
    }

    /**
     * Returns false when the flag was never stored.
     */
    public static boolean getAlarmRunningState(Context context) {
        return getSharedPreference(context).getBoolean(
                KEY_B_ALARM_RUNNING_STATE, false);
    }

}
