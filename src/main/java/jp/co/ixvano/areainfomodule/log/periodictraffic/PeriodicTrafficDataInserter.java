/*
 * Records one row of mobile and Wi-Fi byte counts covering the span since the previous
 * measurement. insert takes one timestamp and reads the stored baselines and carried-over amounts
 * from PeriodicTrafficPreference along with the live TrafficStats counters. It turns their
 * differences into a TrafficData, adds network, cell and app details, and stores the result
 * through PeriodicTrafficDBAccessor. The live counters and time then become the new baselines in
 * preferences, so the next row covers only traffic since this one. Without a valid baseline the
 * row is skipped, but the baselines are still written.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import jp.co.ixvano.areainfomodule.log.periodictraffic.db.PeriodicTrafficDBAccessor;
import jp.co.ixvano.areainfomodule.log.util.AppInfoUtils;
import jp.co.ixvano.areainfomodule.log.util.CellInfoHelper;
import jp.co.ixvano.areainfomodule.log.util.CellLocationHelper;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.log.util.WiFiInfoUtils;

public class PeriodicTrafficDataInserter {
    private static final String TAG = PeriodicTrafficDataInserter.class.getSimpleName();

    /**
     * 呼び出された契機
     * PERIODIC -> 定期
     * SCREEN_ON_TO_OFF -> 画面ONから画面OFFへの変化
     * SCREEN_OFF_TO_ON -> 画面OFFから画面ONへの変化
     */
    public static final int TIMING_PERIODIC = 0;
    public static final int TIMING_SCREEN_ON_TO_OFF = 1;
    public static final int TIMING_SCREEN_OFF_TO_ON = 2;

    /**
     * One time object feeds both the row's date and interval and the new baseline, so both refer
     * to the same instant.
     */
    public static void insert(Context context, int timing) {
        DateAndElapsedRealTime time = new DateAndElapsedRealTime();
        TrafficHolder totalTrafficHolder = getTotalTrafficData(context);
        TrafficHolder mobileTrafficHolder = getMobileTrafficData(context);
        TrafficHolder wifiTrafficHolder = getWifiTrafficData(context);

        try {
            TrafficData trafficData = createTrafficData(context, timing, time,
                    totalTrafficHolder, mobileTrafficHolder, wifiTrafficHolder);
            PeriodicTrafficData periodicTrafficData = createPeriodicTrafficData(context, trafficData);
            PeriodicTrafficDBAccessor.insert(context, periodicTrafficData);
            // Runs only after the insert succeeds. If the insert throws SQLiteException, nothing
            // is updated, the old baselines stay, and the next row's differences cover both
            // periods.
            updateTrafficData(context, time, totalTrafficHolder, mobileTrafficHolder, wifiTrafficHolder);

        } catch (IllegalStateException e) {
            // An unusable interval, such as a missing baseline or elapsed time that restarted at
            // reboot, skips the row but still stores baselines, so the next call has a valid
            // start.
            updateTrafficData(context, time, totalTrafficHolder, mobileTrafficHolder, wifiTrafficHolder);
        } catch (SQLiteException e) {
        }
    }

    /**
     * Combines the computed counts with values read at this moment from NetworkUtils,
     * TelephonyManager, the cell helpers and Build.
     */
    private static PeriodicTrafficData createPeriodicTrafficData(Context context, TrafficData trafficData) {
        PeriodicTrafficData periodicTrafficData = new PeriodicTrafficData();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // 測定日時を設定
        periodicTrafficData.measureDate = trafficData.date;

        // 回線事業者情報を設定
        periodicTrafficData.operatorName = NetworkUtils.getOperatorName(context);

        // APNを設定
        periodicTrafficData.accessPointName = NetworkUtils.getAccessPointName(context);

        // この間の通信量関連を設定
        periodicTrafficData.intervalMillis = trafficData.intervalMillis;
        periodicTrafficData.mobileRxByte = trafficData.mobileRx;
        periodicTrafficData.mobileTxByte = trafficData.mobileTx;
        periodicTrafficData.wifiRxByte = trafficData.wifiRx;
        periodicTrafficData.wifiTxByte = trafficData.wifiTx;
        periodicTrafficData.timing = trafficData.timing;
        // ネットワーク種別を指定
        periodicTrafficData.networkType = NetworkUtils.getNetworkType(context);
        // ネットワーク詳細情報
        periodicTrafficData.networkTypeDetail = tm.getNetworkType();
        // WifiのSSIDなどを設定
        periodicTrafficData.ssid = WiFiInfoUtils.getMaskedBssid(context);

        // A SecurityException from the cell lookups ends this block early. Fields assigned before
        // it keep their values, the rest stay null, and the row is still written.
        try {
            // ロケーション情報の初期化
            CellLocationHelper cellHelper = new CellLocationHelper(tm.getCellLocation());
            periodicTrafficData.gsmLac = cellHelper.getGsmLac();
            periodicTrafficData.gsmCid = cellHelper.getGsmCid();
            periodicTrafficData.gsmPsc = cellHelper.getGsmPsc();
            periodicTrafficData.cdmaNetworkId = cellHelper.getCdmaNetworkId();
            periodicTrafficData.cdmaSystemId = cellHelper.getCdmaSystemId();

            // グローバルセル情報の初期化
            CellInfoHelper globalCellHelper = new CellInfoHelper(context);
            periodicTrafficData.tac = globalCellHelper.getTac();

            // モバイルネットワーク種別 2 のときは PCI を設定
            if (NetworkUtils.getMobileNetworkType(periodicTrafficData.networkTypeDetail) == 2) {
                // This replaces the value set from the cell location above, so the stored column
                // carries either value depending on networkTypeDetail.
                periodicTrafficData.gsmPsc = globalCellHelper.getPCI();
            }
        } catch (SecurityException e) {
        }

        // モジュールのバージョンを設定
        periodicTrafficData.moduleVersion = 7;
        // アプリのパッケージ名を設定
        periodicTrafficData.appPackageName = context.getPackageName();
        // アプリのバージョン情報を設定
        periodicTrafficData.apkVersion = AppInfoUtils.getAppVersionCode(context);
        // OSのバージョンを設定
        periodicTrafficData.osVersion = Build.VERSION.RELEASE;
        // デバイスの種別を設定
        periodicTrafficData.modelName = Build.MODEL;

        return periodicTrafficData;
    }

    /**
     * Total counters are needed only to derive Wi-Fi traffic as total minus mobile. Stored values
     * read as 0 when absent, e.g. right after the controller cleared them.
     */
    private static TrafficHolder getTotalTrafficData(Context context) {
        SharedPreferences pref = PeriodicTrafficPreference.getSharedPreference(context);

        TrafficHolder traffic = new TrafficHolder();
        traffic.tempRx = pref.getLong(PeriodicTrafficPreference.KEY_L_TEMP_TOTAL_RX, 0L);
        traffic.tempTx = pref.getLong(PeriodicTrafficPreference.KEY_L_TEMP_TOTAL_TX, 0L);
        traffic.preRx = pref.getLong(PeriodicTrafficPreference.KEY_L_PRE_TOTAL_RX, 0L);
        traffic.preTx = pref.getLong(PeriodicTrafficPreference.KEY_L_PRE_TOTAL_TX, 0L);
        traffic.nowRx = TrafficStats.getTotalRxBytes();
        traffic.nowTx = TrafficStats.getTotalTxBytes();
        return traffic;
    }

    private static TrafficHolder getMobileTrafficData(Context context) {
        SharedPreferences pref = PeriodicTrafficPreference.getSharedPreference(context);

        TrafficHolder traffic = new TrafficHolder();
        traffic.tempRx = pref.getLong(PeriodicTrafficPreference.KEY_L_TEMP_MOBILE_RX, 0L);
        traffic.tempTx = pref.getLong(PeriodicTrafficPreference.KEY_L_TEMP_MOBILE_TX, 0L);

        traffic.preRx = pref.getLong(PeriodicTrafficPreference.KEY_L_PRE_MOBILE_RX, 0L);
        traffic.preTx = pref.getLong(PeriodicTrafficPreference.KEY_L_PRE_MOBILE_TX, 0L);

        traffic.nowRx = TrafficStats.getMobileRxBytes();
        traffic.nowTx = TrafficStats.getMobileTxBytes();
        return traffic;
    }

    /**
     * Only carried-over amounts are read, leaving pre and now at 0; createTrafficData derives
     * Wi-Fi from the total and mobile holders instead.
     */
    private static TrafficHolder getWifiTrafficData(Context context) {
        SharedPreferences pref = PeriodicTrafficPreference.getSharedPreference(context);

        TrafficHolder traffic = new TrafficHolder();
        traffic.tempRx = pref.getLong(PeriodicTrafficPreference.KEY_L_TEMP_WIFI_RX, 0L);
        traffic.tempTx = pref.getLong(PeriodicTrafficPreference.KEY_L_TEMP_WIFI_TX, 0L);
        return traffic;
    }

    /**
     * Throws IllegalStateException when the interval is unusable. The byte arithmetic before the
     * check has no side effects, so insert can still store the baselines.
     */
    private static TrafficData createTrafficData(Context context, int timing, DateAndElapsedRealTime time,
                                                 TrafficHolder total, TrafficHolder mobile, TrafficHolder wifi)
            throws IllegalStateException {
        SharedPreferences pref = PeriodicTrafficPreference.getSharedPreference(context);


        // データ通信量の取得
        long mobileRxDiff = subtractionWithNotNegative(mobile.nowRx, mobile.preRx);
        long mobileTxDiff = subtractionWithNotNegative(mobile.nowTx, mobile.preTx);
        // Each delta is clamped at 0 and added to the amount carried in preferences, e.g. pre
        // 1,000, now 1,600 and temp 200 give 800.
        long mobileRx = mobile.tempRx + mobileRxDiff;
        long mobileTx = mobile.tempTx + mobileTxDiff;
        long wifiRx = 0L;
        long wifiTx = 0L;
        // While the stored flag says Wi-Fi is connected, Wi-Fi traffic is the total delta minus
        // the mobile delta. For example, total 2,000→5,000 and mobile 1,000→1,500 give 3,000 - 500
        // = 2,500, plus the carried amount. Otherwise only the carried amount is reported.
        if (pref.getBoolean(PeriodicTrafficPreference.KEY_B_IS_WIFI_STATE_CONNECTED, false)) {
            long totalRxDiff = subtractionWithNotNegative(total.nowRx, total.preRx);
            long totalTxDiff = subtractionWithNotNegative(total.nowTx, total.preTx);
            wifiRx = wifi.tempRx + subtractionWithNotNegative(totalRxDiff, mobileRxDiff);
            wifiTx = wifi.tempTx + subtractionWithNotNegative(totalTxDiff, mobileTxDiff);
        } else {
            wifiRx = wifi.tempRx;
            wifiTx = wifi.tempTx;
        }

        // 取得間隔時間を確認する（異常値になっていないことを確認）
        long preToElapsedRealTime = pref.getLong(PeriodicTrafficPreference.KEY_L_PRE_ELAPSED_REAL_TIME, 0L);
        long intervalMillis = time.elapsedRealTime - preToElapsedRealTime;
        // A missing baseline reads as 0 and fails the first test. Elapsed real time restarts at
        // boot, so a baseline from before a reboot gives a negative interval: stored 9,000,000 and
        // now 60,000 give -8,940,000 and the exception.
        if (preToElapsedRealTime <= 0L
                || intervalMillis <= 0L
                || intervalMillis >= SystemClock.elapsedRealtime()) {
            throw new IllegalStateException("Interval is wrong, intervalMillis=" + intervalMillis);
        }

        TrafficData trafficData = new TrafficData();
        trafficData.date = time.date;
        trafficData.timing = timing;
        trafficData.intervalMillis = intervalMillis;

        // 未だ一度も取得されていないときは前回分は保存しない
        if(mobile.preRx == 0) {
            // Without this check the row would hold the whole counter since boot, e.g. pre 0 and
            // now 8,000,000 would record 8,000,000 plus temp. Wi-Fi values are not affected.
            trafficData.mobileRx = 0L;
            trafficData.mobileTx = 0L;
        } else {
            trafficData.mobileRx = mobileRx;
            trafficData.mobileTx = mobileTx;
        }

        trafficData.wifiRx = wifiRx;
        trafficData.wifiTx = wifiTx;
        return trafficData;
    }

    /**
     * 1 データ取得後の各種情報の更新を行う（次のデータ取得のために再利用される）
     * 1.1 今回のデータ取得タイミングの保存
     * 1.2 今回の通信量取得データの保存
     * 1.3 一時保存用の通信量データをリセット
     */
    private static void updateTrafficData(Context context, DateAndElapsedRealTime time,
                                          TrafficHolder total, TrafficHolder mobile, TrafficHolder wifi) {
        // One editor and one commit write the new baselines and the zeroed carried amounts
        // together. Zeroing the carried amounts keeps traffic already in this row from being
        // counted again. Wi-Fi has no baseline keys because its delta comes from total and mobile.
        SharedPreferences.Editor editor = PeriodicTrafficPreference.getSharedPreference(context).edit();

        // 1.1 今回の取得タイミングを保存
        editor.putLong(PeriodicTrafficPreference.KEY_L_PRE_ELAPSED_REAL_TIME, time.elapsedRealTime);
        // 1.2 今回の通信量取得情報を保存
        total.preRx = total.nowRx;
        total.preTx = total.nowTx;
        editor.putLong(PeriodicTrafficPreference.KEY_L_PRE_TOTAL_RX, total.preRx);
        editor.putLong(PeriodicTrafficPreference.KEY_L_PRE_TOTAL_TX, total.preTx);
        mobile.preRx = mobile.nowRx;
        mobile.preTx = mobile.nowTx;
        editor.putLong(PeriodicTrafficPreference.KEY_L_PRE_MOBILE_RX, mobile.preRx);
        editor.putLong(PeriodicTrafficPreference.KEY_L_PRE_MOBILE_TX, mobile.preTx);
        // 1.3 一時保存用の通信量データをリセット
        total.tempRx = 0L;
        total.tempTx = 0L;
        editor.putLong(PeriodicTrafficPreference.KEY_L_TEMP_TOTAL_RX, total.tempRx);
        editor.putLong(PeriodicTrafficPreference.KEY_L_TEMP_TOTAL_TX, total.tempTx);
        mobile.tempRx = 0L;
        mobile.tempTx = 0L;
        editor.putLong(PeriodicTrafficPreference.KEY_L_TEMP_MOBILE_RX, mobile.tempRx);
        editor.putLong(PeriodicTrafficPreference.KEY_L_TEMP_MOBILE_TX, mobile.tempTx);
        wifi.tempRx = 0L;
        wifi.tempTx = 0L;
        editor.putLong(PeriodicTrafficPreference.KEY_L_TEMP_WIFI_RX, wifi.tempRx);
        editor.putLong(PeriodicTrafficPreference.KEY_L_TEMP_WIFI_TX, wifi.tempTx);

        editor.commit();
    }

    /**
     * Clamps a difference at 0, e.g. 100 - 5,000 gives 0 rather than -4,900, so a counter that
     * restarted from a lower value never yields negative traffic.
     */
    private static long subtractionWithNotNegative(long a, long b) {
        long c = a-b;
        return c < 0L ? 0L : c;
    }

    /**
     * Counts for one row before network and device details are added: wall-clock date, timing
     * constant, interval in milliseconds and bytes per direction.
     */
    private static class TrafficData {
        public long date;
        public int timing;
        public long intervalMillis;
        public long mobileRx;
        public long mobileTx;
        public long wifiRx;
        public long wifiTx;
    }

    /**
     * Per-source counter state for one call: temp is the amount carried in preferences, pre is the
     * counter stored at the last baseline, and now is the live TrafficStats value.
     */
    private static class TrafficHolder {
        public long tempRx;
        public long tempTx;
        public long preRx;
        public long preTx;
        public long nowRx;
        public long nowTx;
    }

    /**
     * Holds wall-clock time for the row's measure date and elapsed real time for the interval,
     * both read in the constructor. Elapsed real time keeps counting through sleep but restarts at
     * boot.
     */
    private static class DateAndElapsedRealTime {
        public long date;
        public long elapsedRealTime;
        public DateAndElapsedRealTime() {
            date = System.currentTimeMillis();
            elapsedRealTime = SystemClock.elapsedRealtime();
        }
    }
}
