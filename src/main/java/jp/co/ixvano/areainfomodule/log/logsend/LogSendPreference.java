/*
 * Static accessors for a private SharedPreferences file that holds the log-send alarm state: next
 * alarm date, back-off interval, alarm running flag and power-connection alarm flag. Each write
 * uses commit, which writes synchronously before returning. Long getters return -1 for a missing
 * key and boolean getters return false, so the has methods are the way to tell a missing key from
 * a stored -1.
 */
package jp.co.ixvano.areainfomodule.log.logsend;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ログ送信用の設定を保存するプリファレンス
 */
public class LogSendPreference {
    private static final String PREFERENCE_NAME =
        "jp.co.ixvano.areainfomodule.log_send_preference";

    private static final String KEY_L_NEXT_ALARM_DATE = "nextAlarmDate";
    private static final String KEY_L_BACK_OFF_INTERVAL_MILLIS = "backOffIntervalMillis";
    private static final String KEY_B_ALARM_RUNNING_STATE = "alarmRunningState";
    private static final String KEY_B_POWER_CONNECTION_ALARM_STATE = "powerConnectionAlarmState";

    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putNextAlarmDate(Context context, long date) {
        getSharedPreference(context).edit().putLong(KEY_L_NEXT_ALARM_DATE, date).commit();
    }

    public static long getNextAlarmDate(Context context) {
        // -1 when no date is stored; LogSendAlarmController.hasAlarm treats any value of 0 or less
        // as no alarm.
        return getSharedPreference(context).getLong(KEY_L_NEXT_ALARM_DATE, -1);
    }

    public static boolean hasNextAlarmDate(Context context) {
        // True even when the stored value is -1, which the power-connect path in the receiver can
        // write back.
        return getSharedPreference(context).contains(KEY_L_NEXT_ALARM_DATE);
    }

    public static void removeNextAlarmDate(Context context) {
        getSharedPreference(context).edit().remove(KEY_L_NEXT_ALARM_DATE).commit();
    }

    public static void putBackOffIntervalMillis(Context context, long date) {
        // The value is the interval in milliseconds computed by LogSendService.tryBackOff, despite
        // the parameter's name.
        getSharedPreference(context).edit().putLong(KEY_L_BACK_OFF_INTERVAL_MILLIS, date).commit();
    }

    public static long getBackOffIntervalMillis(Context context) {
        return getSharedPreference(context).getLong(KEY_L_BACK_OFF_INTERVAL_MILLIS, -1);
    }

    public static boolean hasBackOffIntervalMillis(Context context) {
        // tryBackOff uses this to choose between doubling the last interval and starting at the
        // initial one.
        return getSharedPreference(context).contains(KEY_L_BACK_OFF_INTERVAL_MILLIS);
    }

    public static void removeBackOffIntervalMillis(Context context) {
        // Resets the back-off; it is called after a successful server reply and by
        // LogSendAlarmController.cancel.
        getSharedPreference(context).edit().remove(KEY_L_BACK_OFF_INTERVAL_MILLIS).commit();
    }

    public static void putAlarmRunningState(Context context, boolean isRunning) {
        getSharedPreference(context).edit().putBoolean(KEY_B_ALARM_RUNNING_STATE, isRunning)
            .commit();
    }

    public static boolean getAlarmRunningState(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_ALARM_RUNNING_STATE, false);
    }

    public static void putPowerConnectionAlarmState(Context context, boolean isRunning) {
        getSharedPreference(context).edit().putBoolean(KEY_B_POWER_CONNECTION_ALARM_STATE,
            isRunning).commit();
    }

    public static boolean getPowerConnectionAlarmState(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_POWER_CONNECTION_ALARM_STATE, false);
    }
}
