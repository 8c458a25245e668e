/*
 * Records one app-throughput measurement in the database, keyed by the measurement ID. A result
 * row is first inserted with start-time device, network and cell data. A scheduled task then
 * samples traffic counters, cell data and signal data into detail rows every fInterval ms until
 * fTimeout ms pass. Finally the row is updated with end-time data and with aggregates computed
 * from those samples. execute runs these steps in that order on the calling thread and blocks it
 * for about fTimeout, while the two static methods write the start or end location onto the same
 * row by ID without needing an inserter instance.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.util.AppInfoUtils;
import jp.co.ixvano.areainfomodule.log.util.CellInfoHelper;
import jp.co.ixvano.areainfomodule.log.util.CellLocationHelper;
import jp.co.ixvano.areainfomodule.log.util.LocationHelper;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.log.util.SignalStrengthCollector;
import jp.co.ixvano.areainfomodule.log.util.SignalStrengthCollector.SignalStrengthData;
import jp.co.ixvano.areainfomodule.log.util.WiFiInfoUtils;

/**
 * アプリスループット向け単発計測で計測データのDB登録を行うクラス
 */
public class AppThroughputDataInserter {

    /** タグ */
    private static final String TAG = AppThroughputDataInserter.class.getSimpleName();

    /** アプリスループット計測ID */
    private final String fThroughputId;
    /** Context */
    private final Context fContext;
    /** パッケージ名 */
    private final String fPackageName;
    /** 計測開始からの詳細データ取得タイムアウト(ミリ秒) */
    private final long fTimeout;
    /** 詳細データ間の取得間隔(ミリ秒) */
    private final long fInterval;

    /**
     * コンストラクタ
     *
     * @param aContext アプリケーションコンテキスト
     * @param aThroughputId アプリスループット計測ID
     * @param aPackageName パッケージ名
     * @param aTimeout 計測開始からの詳細データ取得タイムアウト(ミリ秒)
     * @param aInterval 詳細データ間の取得間隔(ミリ秒)
     */
    public AppThroughputDataInserter(final Context aContext, final String aThroughputId, final String aPackageName,
            final long aTimeout, final long aInterval) {
        // Only stores the arguments and checks nothing, so a non-positive interval fails later,
        // when the sampling loop is scheduled.
        fContext = aContext;
        fThroughputId = aThroughputId;
        fPackageName = aPackageName;
        fTimeout = aTimeout;
        fInterval = aInterval;
    }

    /**
     * 計測関連の処理を起動する。
     * 実行すると、計測処理部分をtimeoutまで実行した後、ループ処理取得等の後始末を行う。
     *
     * @throws SQLiteException SQLite例外
     */
    public void execute() throws SQLiteException {

        // The row must exist first, because the later location and end-data steps update it by the
        // same throughput ID rather than inserting a new one.
        insertResultWithStartData();

        // LocationUpdateService is called with true just before sampling starts and with false
        // right after it ends, so the two calls bracket the sampling loop.
        LocationUpdateService.update(fContext, fThroughputId, true);

        // Blocks the caller for about fTimeout ms while the detail rows are written on a separate
        // thread.
        insertDetailDataAndAwait();

        LocationUpdateService.update(fContext, fThroughputId, false);

        // Runs after the loop so that the calculator works on the detail rows stored during it.
        updateResultWithEndData();
    }

    /**
     * アプリスループット計測結果に計測開始時点のデータを反映する。
     * 
     * @throws SQLiteException SQLite例外
     */
    private void insertResultWithStartData() throws SQLiteException {

        // A fresh result object; only the fields assigned below are filled before the insert.
        AppThroughputResultData resultData = new AppThroughputResultData();
        TelephonyManager telManager = (TelephonyManager) fContext.getSystemService(Context.TELEPHONY_SERVICE);

        // 計測ID
        resultData.throughputId = fThroughputId;

        // 計測開始日時(Unix時間)
        resultData.startMeasureDate = System.currentTimeMillis();

        // オペレータ名称
        resultData.operatorName = NetworkUtils.getOperatorName(fContext);

        // APN(アクセスポイント名)
        resultData.accessPointName = NetworkUtils.getAccessPointName(fContext);

        // 回線(回線種別)
        resultData.startNetworkType = NetworkUtils.getNetworkType(fContext);

        // 回線(回線種別詳細)
        resultData.startNetworkTypeDetail = telManager.getNetworkType();

        // SSID
        resultData.startSsid = WiFiInfoUtils.getMaskedBssid(fContext);

        // 現在サービングセル情報
        try {
            // The whole block sits inside a SecurityException catch, so if any call here throws,
            // the fields not yet assigned stay unset and the row is still inserted.
            CellLocationHelper cellLocation = new CellLocationHelper(telManager.getCellLocation());
            resultData.startGsmLac = cellLocation.getGsmLac();
            resultData.startGsmCid = cellLocation.getGsmCid();
            resultData.startGsmPsc = cellLocation.getGsmPsc();
            resultData.startCdmaNetworkId = cellLocation.getCdmaNetworkId();
            resultData.startCdmaSystemId = cellLocation.getCdmaSystemId();

            CellInfoHelper cellInfo = new CellInfoHelper(fContext);
            resultData.startTac = cellInfo.getTac();

            // Order matters here: when the helper classifies the detailed type as 2, the PSC just
            // read from the cell location is overwritten with the PCI from CellInfoHelper, so this
            // check must come after getGsmPsc.
            if (NetworkUtils.getMobileNetworkType(resultData.startNetworkTypeDetail.intValue()) == 2) {
                resultData.startGsmPsc = cellInfo.getPCI();
            }
        } catch (SecurityException e) {
            // 何もしない
        }

        // モジュールバージョン
        resultData.moduleVersion = 7;

        // アプリ利用環境に関する情報
        // アプリ名称
        resultData.appPackageName = fContext.getPackageName();

        // アプリVer(VersionN)
        resultData.apkVersion = AppInfoUtils.getAppVersionCode(fContext);

        // OS
        resultData.osVersion = Build.VERSION.RELEASE;

        // 端末(モデル番号)
        resultData.modelName = Build.MODEL;

        // DBに結果データを登録する
        AppThroughputDBAccessor.insert(fContext, resultData, 1);
    }

    /**
     * アプリスループット計測結果に計測終了時点のデータを反映する。 <br>
     * 連続取得で格納したデータに対して、集計を行い登録を行う。
     * 
     * @throws SQLiteException SQLite例外
     */
    private void updateResultWithEndData() throws SQLiteException {

        // Holds only the ID, the end-time values and the aggregates for the row inserted at start.
        // The download figures come from AppThroughputCalculator with direction 0 and the upload
        // figures with direction 1, each as a count plus MAX, MIN, AVG and MED for this throughput
        // ID.
        AppThroughputResultData resultData = new AppThroughputResultData();
        TelephonyManager telManager = (TelephonyManager) fContext.getSystemService(Context.TELEPHONY_SERVICE);

        // 計測ID
        resultData.throughputId = fThroughputId;

        // 計測終了日時(Unix時間)
        resultData.endMeasureDate = System.currentTimeMillis();

        // 通信量集計機能のインスタンス化
        AppThroughputCalculator calculator = new AppThroughputCalculator(fContext, fThroughputId);

        // 対象アプリ
        resultData.packageName = fPackageName;

        // 取得通信量(ダウンロード)
        // データ取得数
        resultData.downloadDataNum = calculator.getCount(0);

        // 最大値
        resultData.downloadMax = calculator.getFunctionValue("MAX", 0);

        // 最小値
        resultData.downloadMin = calculator.getFunctionValue("MIN", 0);

        // 平均値
        resultData.downloadAvg = calculator.getFunctionValue("AVG", 0);

        // 中央値
        resultData.downloadMed = calculator.getFunctionValue("MED", 0);

        // 取得通信量(アップロード)
        // データ取得数
        resultData.uploadDataNum = calculator.getCount(1);

        // 最大値
        resultData.uploadMax = calculator.getFunctionValue("MAX", 1);

        // 最小値
        resultData.uploadMin = calculator.getFunctionValue("MIN", 1);

        // 平均値
        resultData.uploadAvg = calculator.getFunctionValue("AVG", 1);

        // 中央値
        resultData.uploadMed = calculator.getFunctionValue("MED", 1);

        // 回線(回線種別)
        resultData.endNetworkType = NetworkUtils.getNetworkType(fContext);

        // 回線(回線種別詳細)
        resultData.endNetworkTypeDetail = telManager.getNetworkType();

        // SSID
        resultData.endSsid = WiFiInfoUtils.getMaskedBssid(fContext);

        // 現在サービングセル情報
        try {
            // Same capture as at start and under the same SecurityException catch, so a throw
            // leaves the remaining end cell fields unset.
            CellLocationHelper cellLocation = new CellLocationHelper(telManager.getCellLocation());
            resultData.endGsmLac = cellLocation.getGsmLac();
            resultData.endGsmCid = cellLocation.getGsmCid();
            resultData.endGsmPsc = cellLocation.getGsmPsc();
            resultData.endCdmaNetworkId = cellLocation.getCdmaNetworkId();
            resultData.endCdmaSystemId = cellLocation.getCdmaSystemId();

            CellInfoHelper cellInfo = new CellInfoHelper(fContext);
            resultData.endTac = cellInfo.getTac();

            // As at start, the PCI replaces the PSC when the detailed type maps to 2.
            if (NetworkUtils.getMobileNetworkType(resultData.endNetworkTypeDetail.intValue()) == 2) {
                resultData.endGsmPsc = cellInfo.getPCI();
            }
        } catch (SecurityException e) {
            // 何もしない
        }

        // DBの結果データを更新する(update)
        AppThroughputDBAccessor.update(fContext, resultData, 4);
    }

    /**
     * アプリスループット計測のための各種詳細情報を指定間隔にてループ取得するための計測ループタスク開始を行う。
     * 開始されるタスクはDBへの登録処理を行う。 <br>
     * 同処理はtimeoutの時間行われる。
     * 
     * @throws SQLiteException DB例外
     */
    private void insertDetailDataAndAwait() throws SQLiteException {
        // With a single thread, and because scheduleAtFixedRate never overlaps runs of one task,
        // the task's shared data holder is only touched by one run at a time.
        ScheduledExecutorService executeService = Executors.newScheduledThreadPool(1);
        // The package's UID is resolved once here, before sampling starts, and not on every run.
        TempDetailDataInsertTask insertTask = new TempDetailDataInsertTask(fContext, fThroughputId, fPackageName);
        // The first run starts at delay 0 and the next ones follow every fInterval ms, so
        // fInterval must be positive or scheduleAtFixedRate throws IllegalArgumentException. No
        // shutdown is requested before awaitTermination, so it returns only when fTimeout ms have
        // passed or the thread is interrupted. For example, an interval of 1000 and a timeout of
        // 10000 give samples near 0, 1000, ..., 9000 and possibly 10000, which is about ten or
        // eleven rows. The finally always calls shutdownNow, which cancels further runs and
        // interrupts any run in progress.
        try {
            // 指定間隔で繰り返す処理を設定
            executeService.scheduleAtFixedRate(insertTask, 0, fInterval, TimeUnit.MILLISECONDS);
            // タイムアウトするまで待機
            executeService.awaitTermination(fTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {

        } finally {
            // 終了
            executeService.shutdownNow();
        }
    }

    /**
     * 計測ループ処理。 <br>
     * 計測詳細データを取得し、DBに登録する
     */
    private class TempDetailDataInsertTask implements Runnable {

        /** Context */
        private final Context ffCtx;

        /** アプリスループット計測ID */
        private final String ffThroughputId;

        /** TelephonyManager */
        private final TelephonyManager ffTelManager;

        /** データ格納用クラス */
        private final AppThroughputTempDetailData ffDataHolder = new AppThroughputTempDetailData();

        /** 対象ユーザID */
        private final int ffUid;

        /**
         * コンストラクタ
         *
         * @param appContext
         *            アプリケーションコンテキスト
         * @param aThroughputId
         *            計測ID(アプリスループット計測ID)
         * @param aPackageName
         *            パッケージ名
         */
        public TempDetailDataInsertTask(final Context appContext, final String aThroughputId, final String aPackageName) {
            ffCtx = appContext;
            ffThroughputId = aThroughputId;
            // This is -1 when the package is not found, and that value is then passed to
            // TrafficStats unchanged on every run.
            ffUid = getUid(appContext, aPackageName);
            ffTelManager = (TelephonyManager) ffCtx.getSystemService(Context.TELEPHONY_SERVICE);
        }

        /**
         * 指定パッケージ名からユーザIDを取得する。
         * 
         * @param aContext アプリケーションコンテキスト
         * @param aPackageName パッケージ名
         * @return ユーザID
         */
        private int getUid(final Context aContext, final String aPackageName) {
            PackageManager pm = aContext.getPackageManager();
            try {
                // Flags 0 requests no extra package data; only the uid is read.
                ApplicationInfo ai = pm.getApplicationInfo(aPackageName, 0);
                return ai.uid;
            } catch (NameNotFoundException e) {
                // Returns a sentinel instead of throwing, so constructing the task never fails on
                // an unknown package name.
                return -1;
            }
        }

        /**
         * 電波強度情報を取得する。
         * 
         * @return　電波強度情報
         */
        private SignalStrengthData getSignalStrengthData() {
            SignalStrengthData ssData;
            try {
                // collect declares InterruptedException, which can arise when shutdownNow
                // interrupts a run at the end of the loop. In that case a default
                // SignalStrengthData is used so that run can still fill its signal fields.
                ssData = SignalStrengthCollector.collect(ffCtx);

            } catch (InterruptedException e) {
                ssData = new SignalStrengthData();
            }
            return ssData;

        }

        /**
         * Each run reuses the single ffDataHolder, reassigns the fields it reads this time and
         * inserts the holder as a new detail row for this throughput ID.
         */
        @Override
        public void run() {

            // 計測ID(アプリスループット計測ID)
            ffDataHolder.throughputId = ffThroughputId;

            // ミリ秒
            ffDataHolder.elapsedRealtime = SystemClock.elapsedRealtime();

            // 総送受信バイト数(RX・TX)
            ffDataHolder.rxByte = TrafficStats.getTotalRxBytes();
            // TrafficStats totals are device-wide counters that accumulate since boot, and each
            // row stores the raw readings, not a difference between samples.
            ffDataHolder.txByte = TrafficStats.getTotalTxBytes();

            // 総送受信バイト数(UID・RX・TX)
            ffDataHolder.uidRxByte = TrafficStats.getUidRxBytes(ffUid);
            // The same counters, limited to the target app's UID resolved in the constructor.
            ffDataHolder.uidTxByte = TrafficStats.getUidTxBytes(ffUid);

            // 回線種別
            ffDataHolder.networkType = NetworkUtils.getNetworkType(ffCtx);

            // 回線(回線種別詳細)
            ffDataHolder.networkTypeDetail = ffTelManager.getNetworkType();

            // サービングセル情報
            try {
                // A SecurityException here skips the rest of the cell fields for this run, and the
                // sample still goes on with the signal data.
                CellLocationHelper cellLocation = new CellLocationHelper(ffTelManager.getCellLocation());
                ffDataHolder.gsmLac = cellLocation.getGsmLac();
                ffDataHolder.gsmCid = cellLocation.getGsmCid();
                ffDataHolder.gsmPsc = cellLocation.getGsmPsc();
                ffDataHolder.cdmaNetworkId = cellLocation.getCdmaNetworkId();
                ffDataHolder.cdmaSystemId = cellLocation.getCdmaSystemId();
            } catch (SecurityException e) {
                // 何もしない
            }

            // Wi-Fi接続状態の場合は、LTEパラメータをNullに、RSSIの項目にWiFiのRSSIを設定する
            if (WiFiInfoUtils.isWifiConnected(ffCtx)) {
                // On Wi-Fi the cellular signal fields are cleared and rssi holds the Wi-Fi RSSI,
                // so what rssi means in a row depends on the connection at the moment of sampling.
                ffDataHolder.rsrp = null;
                ffDataHolder.rsrq = null;
                ffDataHolder.rssi = WiFiInfoUtils.getRssi(ffCtx);
                ffDataHolder.rssnr = null;
                ffDataHolder.cqi = null;
            } else {
                // Collected only when Wi-Fi is not connected.
                SignalStrengthData ssData = getSignalStrengthData();
                ffDataHolder.rsrp = ssData.rsrp;
                ffDataHolder.rsrq = ssData.rsrq;
                ffDataHolder.rssi = ssData.rssi;
                ffDataHolder.rssnr = ssData.rssnr;
                ffDataHolder.cqi = ssData.cqi;

            }

            // Uses the outer instance's context, which is the same object the constructor received
            // as ffCtx.
            CellInfoHelper cellInfo = new CellInfoHelper(AppThroughputDataInserter.this.fContext);
            ffDataHolder.tac = cellInfo.getTac();

            // Placed after the cell block so that the PCI can replace the PSC read there when the
            // detailed type maps to 2.
            if (NetworkUtils.getMobileNetworkType(ffDataHolder.networkTypeDetail) == 2) {
                ffDataHolder.gsmPsc = cellInfo.getPCI();
            }

            // DB登録
            AppThroughputDBAccessor.insert(ffCtx, ffDataHolder);
        }
    }

    /**
     * 計測開始時点の端末にて測位された位置情報を計測結果DBに反映する。
     *
     * @param aContext
     *            アプリケーションコンテキスト
     * @param aThroughputId
     *            計測ID(アプリスループット計測ID)
     * @param aLocation
     *            位置情報
     */
    public static void updateResultWithStartLocation(final Context aContext, final String aThroughputId, final Location aLocation)
            throws SQLiteException {

        // Static and needs no inserter instance; it updates the row for aThroughputId with only
        // the ID and the start location fields set.
        AppThroughputResultData resultData = new AppThroughputResultData();
        // 計測ID(アプリスループット計測ID)
        resultData.throughputId = aThroughputId;

        LocationHelper locationHelper = new LocationHelper(aLocation);
        // プロバイダ
        resultData.startLocationProvider = locationHelper.getProvider();
        // 緯度
        resultData.startLocationLat = locationHelper.getLatitude();
        // 経度
        resultData.startLocationLon = locationHelper.getLongitude();
        // 高度
        resultData.startLocationAltitude = locationHelper.getAltitude();
        // 精度
        resultData.startLocationAccuracy = locationHelper.getAccuracy();
        // 速度
        resultData.startLocationSpeed = locationHelper.getSpeed();
        // 角度
        resultData.startLocationBearing = locationHelper.getBearing();

        // DB更新
        AppThroughputDBAccessor.update(aContext, resultData, 2);
    }

    /**
     * 計測終了時点の端末にて測位された位置情報を計測結果DBに反映する。
     *
     * @param aContext
     *            アプリケーションコンテキスト
     * @param aThroughputId
     *            計測ID(アプリスループット計測ID)
     * @param aLocation
     *            位置情報
     */
    public static void updateResultWithEndLocation(final Context aContext, final String aThroughputId, final Location aLocation)
            throws SQLiteException {

        // Mirrors the start-location method, but writes the end location fields and passes a
        // different value to update.
        AppThroughputResultData resultData = new AppThroughputResultData();
        // 計測ID(アプリスループット計測ID)
        resultData.throughputId = aThroughputId;

        LocationHelper locationHelper = new LocationHelper(aLocation);
        // プロバイダ
        resultData.endLocationProvider = locationHelper.getProvider();
        // 緯度
        resultData.endLocationLat = locationHelper.getLatitude();
        // 経度
        resultData.endLocationLon = locationHelper.getLongitude();
        // 高度
        resultData.endLocationAltitude = locationHelper.getAltitude();
        // 精度
        resultData.endLocationAccuracy = locationHelper.getAccuracy();
        // 速度
        resultData.endLocationSpeed = locationHelper.getSpeed();
        // 角度
        resultData.endLocationBearing = locationHelper.getBearing();

        // DB更新
        AppThroughputDBAccessor.update(aContext, resultData, 8);
    }

}
