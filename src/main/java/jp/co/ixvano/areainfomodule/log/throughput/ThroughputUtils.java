/*
 * Fills a ThroughputResultData record with the context around one measurement. Paired start and
 * end helpers read time, network type, masked BSSID, cell identifiers and signal strength, so both
 * ends of a run can be compared; other helpers add app/device and location fields. Each helper
 * writes straight into the passed record and returns nothing, so the caller controls order and
 * coverage. Static list helpers give counts against a threshold, the truncated average and the
 * median of Long samples. getLastLocation reads the passive provider's last fix with an optional
 * 30-second freshness check.
 */
package jp.co.ixvano.areainfomodule.log.throughput;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.log.util.AppInfoUtils;
import jp.co.ixvano.areainfomodule.log.util.CellInfoHelper;
import jp.co.ixvano.areainfomodule.log.util.CellLocationHelper;
import jp.co.ixvano.areainfomodule.log.util.LocationHelper;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.log.util.SignalStrengthCollector;
import jp.co.ixvano.areainfomodule.log.util.WiFiInfoUtils;

/**
 * スループット計測に使われる{@code public static}クラスと定数。
 */
public class ThroughputUtils {

    /** ログタグ */
    private static final String TAG = "ThroughputUtils";

    /** トラフィックの表現でのメガ(10の6乗) */
    public static final long MEGA = 1000 * 1000;

    /** 最後の位置情報はこの時間内に限って使う */
    public static final long LAST_LOCATION_FRESHNESS_THRESHOLD = TimeUnit.SECONDS.toMillis(30);

    /** ネットワーク位置情報プロバイダのための追加待機時間 */
    public static final long EXTRA_SLEEP_FOR_NW_LOCATION_PROVIDER = TimeUnit.SECONDS.toMillis(3);

    /** 測位初期タイムアウト時間[ミリ秒] */
    private static final long LOCATION_INITIAL_TIMEOUT = TimeUnit.SECONDS.toMillis(5);

    /** 測位精度待機時間[ミリ秒] */
    private static final long LOCATION_ACCURACY_WAIT = TimeUnit.SECONDS.toMillis(3);

    // /////////////////////////////////////////////////////////////////////////////////
    // helper for collecting information
    // /////////////////////////////////////////////////////////////////////////////////

    /**
     * 計測開始時の基本情報を設定する。
     */
    public static void setupStartBasicInfo(Context context, ThroughputResultData result, String throughputId) {
        result.throughputId = throughputId;
        // Wall-clock epoch ms, paired with endMeasureDate from setupEndBasicInfo; their difference
        // is the run length only if the system clock is not changed in between.
        result.startMeasureDate = System.currentTimeMillis();
        result.operatorName = NetworkUtils.getOperatorName(context);
        // Read directly from TelephonyManager, so this is the SIM provider's name, which can
        // differ from the network operator stored just above, for example while roaming.
        result.simOperatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getSimOperatorName();
        result.accessPointName = NetworkUtils.getAccessPointName(context);
    }

    /**
     * 計測終了日時を設定する。
     */
    public static void setupEndBasicInfo(Context context, ThroughputResultData result) {
        // Call once the measurement is over; endMeasureDate minus startMeasureDate then spans the
        // run in ms.
        result.endMeasureDate = System.currentTimeMillis();
    }

    /**
     * 測定情報テーブルの1/4番目の要素。アプリ関係。端末関係の情報を挿入する。
     */
    public static void setupDeviceInfo(Context context, ThroughputResultData result) {

        // モジュールバージョン
        result.moduleVersion = 7;
        // Package name of the app running this code, stored next to that package's version code
        // from AppInfoUtils.
        result.appPackageName = context.getPackageName();
        result.apkVersion = AppInfoUtils.getAppVersionCode(context);
        result.osVersion = Build.VERSION.RELEASE;
        result.modelName = Build.MODEL;
    }

    /**
     * 測定情報テーブルの2/4番目の要素。ネットワーク関係。 (通信種別など開始時情報)
     */
    public static void setupStartNetworkInfo(Context context, ThroughputResultData result) {
        // Two levels are stored: the NetworkUtils classification in startNetworkType and the raw
        // TelephonyManager constant (for example NETWORK_TYPE_LTE, 13) in startNetworkTypeDetail.
        // The raw value describes the mobile radio even when Wi-Fi is the active connection.
        result.startNetworkType = NetworkUtils.getNetworkType(context);
        result.startNetworkTypeDetail = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkType();
    }

    /**
     * 測定情報テーブルの2/4番目の要素。ネットワーク関係。 (通信種別など終了時情報)
     */
    public static void setupEndNetworkInfo(Context context, ThroughputResultData result) {
        // Same two values read again at the end, so a change during the run, such as LTE to 3G,
        // shows as differing start and end types.
        result.endNetworkType = NetworkUtils.getNetworkType(context);
        result.endNetworkTypeDetail = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkType();
    }

    /**
     * 測定情報テーブルの3/4番目の要素。WiFi関係。 (SSID/BSSIDなど開始時情報)
     */
    public static void setupStartWifiInfo(Context context, ThroughputResultData result) {
        // startSsid receives what WiFiInfoUtils.getMaskedBssid returns, not an SSID string.
        result.startSsid = WiFiInfoUtils.getMaskedBssid(context);
    }

    /**
     * 測定情報テーブルの3/4番目の要素。WiFi関係。 (SSID/BSSIDなど終了時情報)
     */
    public static void setupEndWifiInfo(Context context, ThroughputResultData result) {
        // endSsid likewise receives the masked BSSID, so start and end values are comparable.
        result.endSsid = WiFiInfoUtils.getMaskedBssid(context);
    }

    /**
     * 測定情報テーブルの4/4番目の要素。移動通信網関係。セルID(開始時情報)
     */
    @SuppressWarnings("deprecation")
    public static void setupStartCellInfo(Context context, ThroughputResultData result) {
        // All reads sit in one try. If a SecurityException is thrown part-way, fields assigned
        // before it keep their new values and the rest stay as they were.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Reads the deprecated getCellLocation result through CellLocationHelper for the GSM
            // and CDMA identifiers, which is why the method suppresses deprecation warnings.
            CellLocationHelper cellHelper = new CellLocationHelper(telephonyManager.getCellLocation());
            result.startGsmLac = cellHelper.getGsmLac();
            result.startGsmCid = cellHelper.getGsmCid();
            result.startGsmPsc = cellHelper.getGsmPsc();
            result.startCdmaNetworkId = cellHelper.getCdmaNetworkId();
            result.startCdmaSystemId = cellHelper.getCdmaSystemId();
            CellInfoHelper cellInfoHelper = new CellInfoHelper(context);
            // TAC comes from CellInfoHelper built on the Context, not from the CellLocation used
            // above.
            result.startTac = cellInfoHelper.getTac();
            // 4G なら PSCではなくPCIを取得する
            if (NetworkUtils.getMobileNetworkType(telephonyManager.getNetworkType()) == 2) {
                // When the mobile type maps to 2 (the 4G case per the comment above), the PSC
                // stored two steps earlier is replaced by the PCI. For any other type the
                // CellLocationHelper PSC is kept.
                result.startGsmPsc = cellInfoHelper.getPCI();
            }
        } catch (SecurityException e) {
            // 権限不足の場合は取得しない
        }
    }

    /**
     * 測定情報テーブルの4/4番目の要素。移動通信網関係。セルID(終了時情報)
     */
    @SuppressWarnings("deprecation")
    public static void setupEndCellInfo(Context context, ThroughputResultData result) {
        // Mirrors setupStartCellInfo field for field on the end* fields, including leaving them
        // unset after a permission failure.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            CellLocationHelper cellHelper = new CellLocationHelper(telephonyManager.getCellLocation());
            result.endGsmLac = cellHelper.getGsmLac();
            result.endGsmCid = cellHelper.getGsmCid();
            result.endGsmPsc = cellHelper.getGsmPsc();
            result.endCdmaNetworkId = cellHelper.getCdmaNetworkId();
            result.endCdmaSystemId = cellHelper.getCdmaSystemId();
            CellInfoHelper cellInfoHelper = new CellInfoHelper(context);
            result.endTac = cellInfoHelper.getTac();
            // 4G なら PSCではなくPCIを取得する
            if (NetworkUtils.getMobileNetworkType(telephonyManager.getNetworkType()) == 2) {
                // Same 4G override as the start version: the PSC is replaced with the PCI.
                result.endGsmPsc = cellInfoHelper.getPCI();
            }
        } catch (SecurityException e) {
            // 権限不足の場合は取得しない
        }
    }

    /**
     * 測定情報テーブルの関数。信号強度やcqiに関する情報(開始時情報を取得)。
     *
     * @param context
     * @param result
     * @throws InterruptedException
     */
    public static void setupStartSignalStrengthInfo(Context context,
            ThroughputResultData result) throws InterruptedException {
        // On Wi-Fi only RSSI is recorded, taken from the Wi-Fi connection. The four mobile-only
        // fields are set to null, clearing anything assigned earlier on this record.
        if (WiFiInfoUtils.isWifiConnected(context)) {
            result.startRsrp = null;
            result.startRsrq = null;
            result.startRssi = WiFiInfoUtils.getRssi(context);
            result.startRssnr = null;
            result.startCqi = null;
        } else {
            // Otherwise all five fields are copied from a single collect() snapshot, so they
            // describe one reading.
            SignalStrengthCollector.SignalStrengthData signalData = SignalStrengthCollector
                    .collect(context);

            result.startRsrp = signalData.rsrp;
            result.startRsrq = signalData.rsrq;
            result.startRssi = signalData.rssi;
            result.startRssnr = signalData.rssnr;
            result.startCqi = signalData.cqi;
        }
    }

    /**
     * 測定情報テーブルの関数。信号強度やcqiに関する情報(終了時情報を取得)。
     *
     * @param context
     * @param result
     * @throws InterruptedException
     */
    public static void setupEndSignalStrengthInfo(Context context,
            ThroughputResultData result) throws InterruptedException {
        // Same Wi-Fi/mobile split as setupStartSignalStrengthInfo, applied to the end* fields.
        if (WiFiInfoUtils.isWifiConnected(context)) {
            result.endRsrp = null;
            result.endRsrq = null;
            result.endRssi = WiFiInfoUtils.getRssi(context);
            result.endRssnr = null;
            result.endCqi = null;
        } else {
            SignalStrengthCollector.SignalStrengthData signalData = SignalStrengthCollector
                    .collect(context);

            result.endRsrp = signalData.rsrp;
            result.endRsrq = signalData.rsrq;
            result.endRssi = signalData.rssi;
            result.endRssnr = signalData.rssnr;
            result.endCqi = signalData.cqi;
        }
    }

    /**
     * 測定情報テーブルの4/4番目の要素. ロケーション系統の情報と途中取得済みのロケーションオブジェクトのどっちかを使う。
     *
     * @param context
     * @param result
     * @param location
     *            nullなら最後の既知のロケーションを使う
     * @throws InterruptedException
     */
    public static void setupLocationInfo(Context context, ThroughputResultData result,
            Location location) throws InterruptedException {

        // 取得済みのロケーションが無い場合は最後の既知のロケーションを使う
        if (location == null) {
            // Passes false, so a cached fix of any age is accepted. If none exists, location stays
            // null and is still handed to LocationHelper.
            location = getLastLocation(context, false);
        }
        LocationHelper helper = new LocationHelper(location);

        // All seven location fields come from the same helper instance, so they describe one fix,
        // or whatever LocationHelper yields for null.
        result.locationProvider = helper.getProvider();
        result.locationLat = helper.getLatitude();
        result.locationLon = helper.getLongitude();
        result.locationAltitude = helper.getAltitude();
        result.locationAccuracy = helper.getAccuracy();
        result.locationSpeed = helper.getSpeed();
        result.locationBearing = helper.getBearing();
    }

    // /////////////////////////////////////////////////////////////////////////////////
    // misc.
    // /////////////////////////////////////////////////////////////////////////////////

    /**
     * 数値のリストから指定した閾値以上の数値の個数を返す
     *
     * @param threshold
     *            比較する閾値
     * @param list
     *            数値リスト
     * @return 閾値以上の個数、リストが空は{0}
     */
    public static int countHigherThanOrEqualTo(long threshold, List<Long> list) {
        // Each element is unboxed for the comparison, so elements must be non-null. Example:
        // threshold 5 with [3, 5, 8] counts 5 and 8, giving 2; a null or empty list gives 0.
        int count = 0;
        if (list != null && !list.isEmpty()) {
            for (Long value : list) {
                if (value >= threshold) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 数値のリストから指定した閾値以下の数値の個数を返す
     *
     * @param threshold
     *            比較する閾値
     * @param list
     *            数値リスト
     * @return 閾値以下の個数、リストが空は{0}
     */
    public static int countLowerThanOrEqualTo(long threshold, List<Long> list) {
        // Example: threshold 5 with [3, 5, 8] counts 3 and 5, giving 2. A value equal to the
        // threshold is counted both here and by countHigherThanOrEqualTo.
        int count = 0;
        if (list != null && !list.isEmpty()) {
            for (Long value : list) {
                if (value <= threshold) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 数値のリストから平均値を算出
     *
     * @param list
     *            数値リスト
     * @return リスト内の数値を合計し、指定個数で割ったもの、引数がnull、リストが空の場合はnull
     */
    public static Long calculateAverage(List<Long> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Sums in a long, then integer division truncates toward zero: [1, 2, 2] gives 5 / 3 = 1.
        long sum = 0;
        for (Long num : list) {
            sum += num;
        }
        return sum / list.size();
    }

    /**
     * 数値のリストから中央値を算出
     *
     * @param list
     *            数値リスト
     * @return リスト要素数が偶数の場合は中央の2つの値の平均値、奇数の場合は中央の値を返す。引数がnull、リストが空の場合はnull
     */
    public static Long calculateMedian(List<Long> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Sorts a copy, so the caller's list keeps its order.
        List<Long> dummyList = new ArrayList<Long>(list);
        Collections.sort(dummyList);
        // half starts as the element count and is halved only in the even branch. Even: [1, 3, 5,
        // 9] gives half 2 and (5 + 3) / 2 = 4. Odd: [1, 3, 9] uses index 3 / 2 = 1, giving 3. Even
        // results truncate: [1, 2] gives 1.
        int half = dummyList.size();
        if (half % 2 == 0) {
            // リスト要素数が偶数は数列の中心にある2つの値の平均値を中央値とする。
            half = half / 2;
            return (dummyList.get(half) + dummyList.get(half - 1)) / 2;
        }
        // リスト要素数が奇数は中心に位置する値を中央値とする。
        return dummyList.get(half / 2);
    }

    /**
     * 最後の既知のロケーションを取得する。
     *
     * @param context
     *            context
     * @param checkFreshness
     *            Trueをセットする場合、最新のロケーションのみ戻る。古いロケーションはnull
     * @return 有効なロケーションオブジェクト、なければnull
     * @throws InterruptedException
     */
    public static Location getLastLocation(Context context, boolean checkFreshness)
            throws InterruptedException {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only the passive provider is queried, so no new fix is requested and nothing waits.
            // It returns the fix some provider last produced, possibly none.
            Location lastKnown = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (null == lastKnown) {
                return null;
            }
            // Without the freshness check, a fix of any age is returned.
            if (!checkFreshness) {
                return lastKnown;
            }

            // Location.getTime() is UTC wall-clock ms, matching currentTimeMillis. Example: a fix
            // from 20 s ago gives 20000 < 30000 and is returned; one 30 s or older yields null.
            if (System.currentTimeMillis() - lastKnown.getTime() < LAST_LOCATION_FRESHNESS_THRESHOLD) {
                return lastKnown;
            } else {
                return null;
            }
        } catch (SecurityException e) {
            // 権限不足なのでlastKnownLocationが取れない。
            // 当該例外はcatchして良い。
            return null;
        }
    }

    /**
     * Blocks the calling thread for EXTRA_SLEEP_FOR_NW_LOCATION_PROVIDER (3000 ms) and propagates
     * an interrupt as InterruptedException.
     */
    public static void awaitExtraSleep() throws InterruptedException {
        Thread.sleep(EXTRA_SLEEP_FOR_NW_LOCATION_PROVIDER);
    }

    /** 設定不正を示す例外 */
    public static class WrongSettingException extends Exception {
        private static final long serialVersionUID = 1L;

        public WrongSettingException(String message) {
            super(message);
        }
    }
}
