/*
 * Persists throughput-measurement state in a single app-private SharedPreferences file. It holds
 * three boolean flags (module thread running, system setting, server-delivered setting) and five
 * long values (four measurement counts and the last settings-update measurement time in Unix ms).
 * Every method is static and takes a Context, and each call reopens the same named file, so all
 * callers share one store. Each setter writes one key with commit(), which blocks until the write
 * completes, so a later getter sees the new value. Getters return a default when their key was
 * never written.
 */
package jp.co.ixvano.areainfomodule.log.throughput;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixvano.areainfomodule.ModuleSetting;

/**
 * 内部スループット計測設定情報処理クラス
 */
public class ModuleThroughputPreference {

    /** SharedPreference名 */
    private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.module_throughput_preference";

    /** キー : ダウンロードしきい値指定の内部スループット計測回数(long値) */
    private static final String KEY_L_DL_THRESHOLD_MEASUREMENT_COUNT = "dlThresholdMeasurementCount";

    /** キー : アップロードしきい値指定の内部スループット計測回数(long値) */
    private static final String KEY_L_UL_THRESHOLD_MEASUREMENT_COUNT = "ulThresholdMeasurementCount";

    /** キー : ダウンロードの内部スループット計測回数(long値) */
    private static final String KEY_L_DL_MEASUREMENT_COUNT = "dlMeasurementCount";

    /** キー : アップロードの内部スループット計測回数(long値) */
    private static final String KEY_L_UL_MEASUREMENT_COUNT = "ulMeasurementCount";

    /** キー : 設定配信更新スループット計測の最終実行日時(Unix時間[ms]) */
    private static final String KEY_L_LAST_UPDATE_SETTING_DATE = "lastUpdateSettingDate";


    /** キー : スループット計測モジュールスレッドの起動状態(ブール値) */
    private static final String KEY_B_ENABLED = "enabled";

    /** キー : システムのスループット計測設定(ブール値) */
    private static final String KEY_B_USER_ENABLED = "userEnabled";

    /** キー : サーバーから取得したスループット計測設定(ブール値) */
    private static final String KEY_B_SERVER_ENABLED = "serverEnabled";

    /** SharedPreferences */
    private static SharedPreferences getSharedPreference(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app's uid can read the file; every accessor
        // uses the same name, keeping all eight keys together.
        return context.getSharedPreferences(PREFERENCE_NAME, 0);
    }

    /**
     * 起動状態をSharedPreferenceに格納する。
     *
     * @param context
     * @param enabled
     */
    public static void putEnabled(Context context, boolean enabled) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
                putBoolean(KEY_B_ENABLED, enabled).
                commit();
    }

    /**
     * 起動状態を取得する。
     *
     * @param context
     * @return
     */
    public static boolean getEnabled(Context context) {
        // Returns false until putEnabled has stored a value, so a fresh install reports the module
        // thread as not running.
        return getSharedPreference(context).
                getBoolean(KEY_B_ENABLED, false);
    }


    /**
     * システムのスループット計測設定をSharedPreferenceに格納する。
     *
     * @param context
     * @param enabled
     */
    public static void putUserEnabled(Context context, boolean enabled) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
                putBoolean(KEY_B_USER_ENABLED, enabled).
                commit();
    }

    /**
     * システムのスループット計測設定を取得する。
     *
     * @param context
     * @return
     */
    public static boolean getUserEnabled(Context context) {
        // Unlike the other two flags, the default is
        // ModuleSetting.DEFAULT_MODULE_THROUGHPUT_ENABLED rather than false, so a fresh install
        // follows that constant until putUserEnabled stores a value.
        return getSharedPreference(context).
                getBoolean(KEY_B_USER_ENABLED, ModuleSetting.DEFAULT_MODULE_THROUGHPUT_ENABLED);
    }

    /**
     * サーバーから取得したスループット計測設定をSharedPreferenceに格納する。
     *
     * @param context
     * @param enabled
     */
    public static void putServerEnabled(Context context, boolean enabled) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
                putBoolean(KEY_B_SERVER_ENABLED, enabled).
                commit();
    }

    /**
     * サーバーから取得したスループット計測設定を取得する。
     *
     * @param context
     * @return
     */
    public static boolean getServerEnabled(Context context) {
        // Returns false until putServerEnabled has stored a server-delivered value.
        return getSharedPreference(context).
                getBoolean(KEY_B_SERVER_ENABLED, false);
    }


    /**
     * ダウンロードしきい値指定内部スループット計測回数を格納する。
     *
     * @param context
     * @param count
     */
    public static void setDlThresholdMeasurementCount(Context context, long count) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
            putLong(KEY_L_DL_THRESHOLD_MEASUREMENT_COUNT, count).
            commit();
    }

    /**
     * ダウンロードしきい値指定内部スループット計測回数を取得する。
     *
     * @param context
     * @return
     */
    public static long getDlThresholdMeasurementCount(Context context) {
        // Returns 0 before any count was stored. Nothing here increments, so the caller must pass
        // the full new count to setDlThresholdMeasurementCount.
        return getSharedPreference(context).
            getLong(KEY_L_DL_THRESHOLD_MEASUREMENT_COUNT, 0);
    }

    /**
     * アップロードしきい値指定内部スループット計測回数を格納する。
     *
     * @param context
     * @param count
     */
    public static void setUlThresholdMeasurementCount(Context context, long count) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
            putLong(KEY_L_UL_THRESHOLD_MEASUREMENT_COUNT, count).
            commit();
    }

    /**
     * アップロードしきい値指定内部スループット計測回数を取得する。
     *
     * @param context
     * @return
     */
    public static long getUlThresholdMeasurementCount(Context context) {
        // Returns 0 until setUlThresholdMeasurementCount has stored a count.
        return getSharedPreference(context).
            getLong(KEY_L_UL_THRESHOLD_MEASUREMENT_COUNT, 0);
    }


    /**
     * ダウンロード内部スループット計測回数を格納する。
     *
     * @param context
     * @param count
     */
    public static void setDlMeasurementCount(Context context, long count) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
            putLong(KEY_L_DL_MEASUREMENT_COUNT, count).
            commit();
    }

    /**
     * ダウンロード内部スループット計測回数を取得する。
     *
     * @param context
     * @return
     */
    public static long getDlMeasurementCount(Context context) {
        // Returns 0 until setDlMeasurementCount has stored a count.
        return getSharedPreference(context).
            getLong(KEY_L_DL_MEASUREMENT_COUNT, 0);
    }

    /**
     * アップロード内部スループット計測回数を格納する。
     *
     * @param context
     * @param count
     */
    public static void setUlMeasurementCount(Context context, long count) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
            putLong(KEY_L_UL_MEASUREMENT_COUNT, count).
            commit();
    }

    /**
     * アップロード内部スループット計測回数を取得する。
     *
     * @param context
     * @return
     */
    public static long getUlMeasurementCount(Context context) {
        // Returns 0 until setUlMeasurementCount has stored a count.
        return getSharedPreference(context).
            getLong(KEY_L_UL_MEASUREMENT_COUNT, 0);
    }


    /**
     * 設定配信更新スループット計測の最終実行日時を格納する。
     *
     * @param context
     * @param date
     */
    public static void setLastUpdateSettingDate(Context context, long date) {
        // commitを使い同期実行
        getSharedPreference(context).edit().
            putLong(KEY_L_LAST_UPDATE_SETTING_DATE, date).
            commit();
    }

    /**
     * 設定配信更新スループット計測の最終実行日時を取得する。
     *
     * @param context
     * @return
     */
    public static long getLastUpdateSettingDate(Context context) {
        // Returns 0 when nothing was stored, which is the Unix epoch. Elapsed time computed as now
        // minus this value therefore equals the full current time in ms on first use.
        return getSharedPreference(context).
            getLong(KEY_L_LAST_UPDATE_SETTING_DATE, 0);
    }
}
