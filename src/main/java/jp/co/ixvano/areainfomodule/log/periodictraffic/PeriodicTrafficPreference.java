/*
 * Wraps one private SharedPreferences file holding the periodic traffic logging state. It stores
 * the effective, user and server enabled flags, a running flag and the server interval, along with
 * the counter baselines and carried amounts shared by PeriodicTrafficController and
 * PeriodicTrafficDataInserter. Private keys are reached only through the typed accessors, and each
 * setter writes with commit, so the value is on disk before it returns. Those two classes read and
 * write the public keys directly. Key prefixes follow the stored type: B for booleans and L for
 * longs.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixvano.areainfomodule.ModuleSetting;

public class PeriodicTrafficPreference {
    private static final String PREFERENCE_NAME ="jp.co.ixvano.areainfomodule.periodic_traffic_preference";

    private static final String KEY_B_ENABLED = "enabled";
    private static final String KEY_B_USER_ENABLED = "userEnabled";
    private static final String KEY_B_SERVER_ENABLED = "serverEnabled";
    private static final String KEY_B_IS_RUNNING = "isRunning";
    private static final String KEY_L_PERIODIC_TRAFFIC_INTERVAL = "periodicTrafficInterval";

    public static final String KEY_L_TEMP_TOTAL_RX = "tempTotalRx";
    public static final String KEY_L_TEMP_TOTAL_TX = "tempTotalTx";
    public static final String KEY_L_TEMP_MOBILE_RX = "tempMobileRx";
    public static final String KEY_L_TEMP_MOBILE_TX = "tempMobileTx";
    public static final String KEY_L_TEMP_WIFI_RX = "tempWifiRx";
    public static final String KEY_L_TEMP_WIFI_TX = "tempWifiTx";

    public static final String KEY_L_PRE_TOTAL_RX = "preTotalRx";
    public static final String KEY_L_PRE_TOTAL_TX = "preTotalTx";
    public static final String KEY_L_PRE_MOBILE_RX = "preMobileRx";
    public static final String KEY_L_PRE_MOBILE_TX = "preMobileTx";

    public static final String KEY_L_PRE_ELAPSED_REAL_TIME = "preElapsedRealTime";

    public static final String KEY_B_IS_WIFI_STATE_CONNECTED = "isWifiStateConnected";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putEnabled(Context context, boolean enabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_ENABLED, enabled).commit();
    }

    /**
     * The effective flag; it reads false when it has never been stored.
     */
    public static boolean getEnabled(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_ENABLED, false);
    }

    public static void putUserEnabled(Context context, boolean enabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_USER_ENABLED, enabled).commit();
    }
    /**
     * Falls back to ModuleSetting.DEFAULT_PERIODIC_TRAFFIC_ENABLED, so when only the server flag
     * has arrived, updateSetting combines it with this default.
     */
    public static boolean getUserEnabled(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_USER_ENABLED, ModuleSetting.DEFAULT_PERIODIC_TRAFFIC_ENABLED);
    }

    public static void putServerEnabled(Context context, boolean enabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_SERVER_ENABLED, enabled).commit();
    }
    public static boolean getServerEnabled(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_SERVER_ENABLED, false);
    }

    public static void putIsRunning(Context context, boolean isRunning) {
        getSharedPreference(context).edit().putBoolean(KEY_B_IS_RUNNING, isRunning).commit();
    }

    /**
     * Persisted, so after a process restart PeriodicTrafficController.start still sees true and
     * keeps the existing baselines.
     */
    public static boolean getIsRunning(Context context) {
        return getSharedPreference(context).getBoolean(KEY_B_IS_RUNNING, false);
    }

    public static void putPeriodicInterval(Context context, long interval) {
        getSharedPreference(context).edit().putLong(KEY_L_PERIODIC_TRAFFIC_INTERVAL, interval).commit();
    }

    /**
     * Returns -1 when no interval has been stored.
     */
    public static long getPeriodicInterval(Context context) {
        return getSharedPreference(context).getLong(KEY_L_PERIODIC_TRAFFIC_INTERVAL, -1L);
    }
}
