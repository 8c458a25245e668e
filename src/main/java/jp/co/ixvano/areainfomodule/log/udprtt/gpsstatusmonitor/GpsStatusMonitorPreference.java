/*
 * Persists the wall-clock time of the last location report in a private SharedPreferences file, so
 * GpsStatusMonitor keeps its interval gate across restarts.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.gpsstatusmonitor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GpsStatusMonitor用の設定値を記録しておくためのクラスです。
 */
public class GpsStatusMonitorPreference {

    private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.gps_status_monitor_preference";

    private static final String KEY_L_LAST_LOCATION_FIXED_DATE = "lastLocationFixedDate";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putLastLocationFixedDate(Context context, long date) {
        SharedPreferences preference = getSharedPreference(context);
        // commit() writes synchronously, so the value is stored before onDetect notifies its
        // listener.
        preference.edit()
                .putLong(KEY_L_LAST_LOCATION_FIXED_DATE, date)
                .commit();
    }

    public static long getLastLocationFixedDate(Context context) {
        SharedPreferences preference = getSharedPreference(context);
        // Returns 0 when nothing has been stored yet.
        return preference.getLong(KEY_L_LAST_LOCATION_FIXED_DATE, 0L);
    }

}
