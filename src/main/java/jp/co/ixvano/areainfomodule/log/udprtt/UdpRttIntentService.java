/*
 * Runs one UDP round-trip-time measurement per request on the IntentService worker thread and
 * records the result. start packs the parameters into an Intent, takes a three-minute wake lock
 * and starts the service; onHandleIntent always releases that lock in its finally block. For each
 * intent, the setup helpers fill a UdpRttResultData with IDs, location, signal, network, Wi-Fi,
 * cell and device details. The service then fetches the server address from the web API, measures
 * through UdpRttManager and saves the result and per-packet list through UdpRttDBAccessor. When
 * the module setting allows it, it also copies new rows to the external reference provider.
 * mTelManager is set in onCreate and read by the network and cell setup steps.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfo.server.module.response.v1.getudprttsetting.GetUdpRttSettingResponse;
import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.api.AreaInfoModuleAPI;
import jp.co.ixvano.areainfomodule.api.factory.WebApiFactory;
import jp.co.ixvano.areainfomodule.log.udprtt.db.UdpRttDBAccessor;
import jp.co.ixvano.areainfomodule.log.udprtt.udprttmanager.UdpRttManager;
import jp.co.ixvano.areainfomodule.log.util.AppInfoUtils;
import jp.co.ixvano.areainfomodule.log.util.CellInfoHelper;
import jp.co.ixvano.areainfomodule.log.util.CellLocationHelper;
import jp.co.ixvano.areainfomodule.log.util.LocationHelper;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.log.util.SignalStrengthCollector;
import jp.co.ixvano.areainfomodule.log.util.WiFiInfoUtils;
import jp.co.ixvano.areainfomodule.util.RoamingUtils;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;
import jp.co.ixvano.areainfomodule.util.ValidationUtils;

import retrofit.RetrofitError;

/**
 * UDP往復遅延情報を取得し、保持するサービスです。<br>
 */
public class UdpRttIntentService extends IntentService {
    /** ログタグ */
    private static final String TAG = "UdpRttIntentService";

    /**
     * 前景アプリ
     */
    private static final String PARAM_S_FOREGROUND_APP = "foregroundApp";

    /**
     * 位置情報
     */
    private static final String PARAM_P_LOCATION = "location";

    /**
     * 送信パケット数
     */
    private static final String PARAM_I_SEND_PACKET_NUM = "sendPacketNum";

    /**
     * 送信パケットデータサイズ
     */
    private static final String PARAM_L_SEND_PACKET_DATA_SIZE = "sendPacketDataSize";

    /**
     * パケット送信間待機時間(UDP RTT間隔)
     */
    private static final String PARAM_L_PACKET_WAIT_TIME = "packetWaitTime";

    /**
     * UDP往復遅延測定のための設定を取得してRTT計測するまでを実行します。 ServerURL,
     * ServerPortの設定がそろっていない場合は計測せずに終了します。
     *
     * @param context
     *            要求元Context
     * @param location
     *            取得した位置情報
     * @param sendPacketNum
     *            送信パケット数
     * @param sendPacketDataSize
     *            送信パケットデータサイズ
     * @param packetWaitTime
     *            パケット送信間待機時間
     * @param foregroundApp
     *            前景アプリ
     */
    public static void start(Context context, Location location,
                             int sendPacketNum, long sendPacketDataSize, long packetWaitTime,
                             String foregroundApp) {
        // The Location is stored as a Parcelable extra; onHandleIntent later casts it back to
        // Location.
        Intent intent = new Intent(context, UdpRttIntentService.class);
        // 位置情報
        intent.putExtra(PARAM_P_LOCATION, location);
        // 送信パケット数
        intent.putExtra(PARAM_I_SEND_PACKET_NUM, sendPacketNum);
        // 送信パケットデータサイズ
        intent.putExtra(PARAM_L_SEND_PACKET_DATA_SIZE, sendPacketDataSize);
        // パケット送信間待機時間(UDP RTT間隔)
        intent.putExtra(PARAM_L_PACKET_WAIT_TIME, packetWaitTime);
        // 前景アプリ
        intent.putExtra(PARAM_S_FOREGROUND_APP, foregroundApp);

        // UDP往復遅延測定のための設定を取得してRTT計測するまでを実行しているため、Wakelockをとる
        SmartWakeLock.getInstance(context).aquire(WAKELOCK_MILLIS);
        // IntentService queues the intents and handles them one at a time on a single worker
        // thread. Each start call therefore pairs with exactly one release in onHandleIntent's
        // finally block.
        context.startService(intent);
    }

    /**
     * WakeLock時間
     */
    private static final long WAKELOCK_MILLIS = TimeUnit.MINUTES.toMillis(3);

    /** ネットワーク情報 */
    private TelephonyManager mTelManager;

    /**
     * コンストラクタ
     */
    public UdpRttIntentService() {
        // The tag is passed to IntentService as the name of its worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The TelephonyManager is looked up once per service instance, so onHandleIntent can rely
        // on it being set.
        mTelManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only SQLiteException and InterruptedException are caught. Any other exception still
        // leaves through the finally block, so the wake lock is released either way.
        try {
            //ローミング中は取得しない
            if (RoamingUtils.isRoaming(this)) {
                // Returning here during roaming stores nothing, but the finally block still
                // releases the wake lock taken in start.
                return;
            }

            //データ保持変数
            UdpRttResultData executeResultData = new UdpRttResultData();

            //基本的な情報のセットアップ
            setupBasicInfo(executeResultData);

            //位置情報のセットアップ
            Parcelable parcelable = intent.getParcelableExtra(PARAM_P_LOCATION);
            // If the intent had no location extra, null is handed to LocationHelper.
            setupLocationInfo(executeResultData, (Location)parcelable);

            //シグナル値のセットアップ
            setupSignalStrengthInfo(executeResultData);

            //ネットワーク情報のセットアップ
            setupNetworkInfo(executeResultData);

            //WiFi情報のセットアップ
            setupWifiInfo(executeResultData);

            //セルラー情報のセットアップ
            setupCellInfo(executeResultData);

            //デバイス情報のセットアップ
            setupDeviceInfo(executeResultData);

            //前景アプリ名のセットアップ
            executeResultData.foregroundApp = intent
                    .getStringExtra(PARAM_S_FOREGROUND_APP);

            //RTT計測のためのURLとポートを取得
            GetUdpRttSettingResponse setting = getUdpRttSetting();

            // rttInfoData stays null when no usable setting is returned. In that case the database
            // insert below receives a null RTT list, and the packet counts and average in the
            // result stay unset.
            RttInfoData rttInfoData = null;
            // サーバからの設定情報の取得に成功した場合は、RTTの計測を行う
            if (setting != null) {
                // RTT計測を実行する
                rttInfoData = executeUdpRtt(setting.getServerUrl(),
                        setting.getServerPort(),
                        intent.getIntExtra(PARAM_I_SEND_PACKET_NUM, 0),
                        intent.getLongExtra(PARAM_L_SEND_PACKET_DATA_SIZE, 0),
                        intent.getLongExtra(PARAM_L_PACKET_WAIT_TIME, 0));
                // RTT計測のセットアップ
                setupRttInfo(executeResultData, rttInfoData);
            } else {
                // RTT計測実行結果を「実行異常」にする
                executeResultData.executeResult = 1;
            }

            // UDP往復遅延測定結果をDBに登録する
            UdpRttDBAccessor.insert(this, executeResultData,
                    rttInfoData != null ? rttInfoData.rttList : null);

            // 外部参照コンテンツプロバイダに挿入する
            if (ModuleSetting.USE_EXTERNAL_REFERENCE_PROVIDER) {
                // The external copy runs after the local insert, so the row just saved is among
                // those copied.
                insertUdpRttToExternalReference();
            }

        } catch (SQLiteException e) {
            // ログの永続化でSQLiteExceptionが発生する可能性がある。
            // しかし、ログ保存失敗でアプリ自体をクラッシュさせるべきではないので、何もしない
        } catch (InterruptedException e) {
            // RTT測定で割り込みが発生した場合、ログ保存失敗でアプリ自体をクラッシュさせるべきではないため、何もしない
        } finally {
            //WakeLock解除
            SmartWakeLock.getInstance(this).release();
        }

    }

    /**
     * 基本的な情報のセットアップ
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     */
    private void setupBasicInfo(UdpRttResultData executeResultData) {
        executeResultData.udpRttId = UUID.randomUUID().toString(); // UDP往復遅延ID
        executeResultData.measureDate = System.currentTimeMillis(); // 測定日時
        executeResultData.operatorName = NetworkUtils.getOperatorName(this); // オペレーター名
        executeResultData.accessPointName = NetworkUtils.getAccessPointName(this); // アクセスポイント名
    }

    /**
     * 位置情報のセットアップ
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     * @param location
     *            取得した位置情報
     */
    private void setupLocationInfo(UdpRttResultData executeResultData, Location location) {
        LocationHelper locationHelper = new LocationHelper(location);
        executeResultData.locationProvider = locationHelper.getProvider(); // 位置情報取得プロバイダ
        executeResultData.locationLat = locationHelper.getLatitude(); // 緯度
        executeResultData.locationLon = locationHelper.getLongitude(); // 経度
        executeResultData.locationAltitude = locationHelper.getAltitude(); // 高度
        executeResultData.locationAccuracy = locationHelper.getAccuracy(); // 精度（水平方向）
        executeResultData.locationSpeed = locationHelper.getSpeed(); // 速度
        executeResultData.locationBearing = locationHelper.getBearing(); // 方向
    }

    /**
     * シグナル値のセットアップ
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     * @throws InterruptedException
     *             シグナル値取得中にスレッドが割り込まれた場合
     */
    private void setupSignalStrengthInfo(UdpRttResultData executeResultData)
            throws InterruptedException {

        // シグナル値に関しては接続しているネットワークで取得値を切り替える
        // Wifiに接続中
        if (WiFiInfoUtils.isWifiConnected(this)) {
            // On Wi-Fi only the Wi-Fi RSSI is recorded. The cellular-only values are set to null
            // explicitly instead of being read.
            executeResultData.rssi = WiFiInfoUtils.getRssi(this); // RSSI値
            executeResultData.rsrp = null; // RSRP値
            executeResultData.rsrq = null; // RSRQ値
            // rssnr and cqi are filled here, but the external reference conversion list has no
            // entries for them.
            executeResultData.rssnr = null; // SNR値
            executeResultData.cqi = null; // CQI値
        } else {
            // Wifi未接続
            SignalStrengthCollector.SignalStrengthData signalStrengthData = SignalStrengthCollector
                    .collect(this);
            // When Wi-Fi is not connected, SignalStrengthCollector.collect can throw
            // InterruptedException, which onHandleIntent catches without storing anything.
            executeResultData.rssi = signalStrengthData.rssi; // RSSI値
            executeResultData.rsrp = signalStrengthData.rsrp; // RSRP値
            executeResultData.rsrq = signalStrengthData.rsrq; // RSRQ値
            executeResultData.rssnr = signalStrengthData.rssnr; // SNR値
            executeResultData.cqi = signalStrengthData.cqi; // CQI値
        }
    }

    /**
     * ネットワーク情報のセットアップ
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     */
    private void setupNetworkInfo(UdpRttResultData executeResultData) {
        executeResultData.networkType = NetworkUtils.getNetworkType(this); // ネットワークタイプ
        // This stores the raw TelephonyManager network type code, while networkType above comes
        // from NetworkUtils.
        executeResultData.networkTypeDetail = mTelManager.getNetworkType(); // 回線種別詳細
    }

    /**
     * WiFi情報のセットアップ
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     */
    private void setupWifiInfo(UdpRttResultData executeResultData) {
        // The field named ssid is given the masked BSSID from WiFiInfoUtils.
        executeResultData.ssid = WiFiInfoUtils.getMaskedBssid(this); // マスク済みのBSSID
    }

    /**
     * セルラー情報のセットアップ
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     */
    private void setupCellInfo(UdpRttResultData executeResultData) {
        // パーミッション が許可されていないと SecurityExceptionが発生する
        try {
            // The fields are set one after another, so if a SecurityException is thrown partway,
            // the values set before it are kept and the rest stay unset.
            CellLocationHelper cellLocationHelper = new CellLocationHelper(
                    mTelManager.getCellLocation());
            executeResultData.gsmLac = cellLocationHelper.getGsmLac(); // LAC値
            executeResultData.gsmCid = cellLocationHelper.getGsmCid(); // CID値
            executeResultData.gsmPsc = cellLocationHelper.getGsmPsc(); // PSC値
            executeResultData.cdmaNetworkId = cellLocationHelper.getCdmaNetworkId(); // NID値
            executeResultData.cdmaSystemId = cellLocationHelper.getCdmaSystemId(); // SID値

            // tac comes from CellInfoHelper rather than from the cell location read above.
            CellInfoHelper cellInfoHelper = new CellInfoHelper(this);
            executeResultData.tac = cellInfoHelper.getTac(); // TAC値

            // When NetworkUtils maps the current network type to 2, gsmPsc is overwritten with the
            // PCI from CellInfoHelper. For every other value, the PSC from the cell location is
            // kept.
            if (NetworkUtils.getMobileNetworkType(mTelManager
                    .getNetworkType()) == 2) {
                executeResultData.gsmPsc = cellInfoHelper.getPCI(); // Physical
                // Cell
                // ID
            }

        } catch (SecurityException e) {
        }
    }

    /**
     * デバイス情報のセットアップ
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     */
    private void setupDeviceInfo(UdpRttResultData executeResultData) {
        // The module version is a fixed number written into every result.
        executeResultData.moduleVersion = 7; // モジュールバージョン
        executeResultData.appPackageName = getPackageName(); // アプリパッケージ名
        executeResultData.apkVersion = AppInfoUtils
                .getAppVersionCode(this); // APKバージョン
        executeResultData.osVersion = Build.VERSION.RELEASE; // OSバージョン
        executeResultData.modelName = Build.MODEL; // 製品名
    }

    /**
     * 設定情報をサーバから取得します。
     *
     * @return サーバから取得したデータを格納したクラス
     */
    private GetUdpRttSettingResponse getUdpRttSetting() {
        // The setting is fetched synchronously on the worker thread, which is allowed here because
        // onHandleIntent does not run on the main thread.
        AreaInfoModuleAPI api = WebApiFactory
                .getAreaInfoModuleAPI();
        GetUdpRttSettingResponse response = null;

        // The log type is sent to the API as the fixed string "1".
        final String logType = "1";
        try {
            // A RetrofitError, such as a network failure, is swallowed and leaves response null,
            // which the next check turns into a null return.
            response = api.getUdpRttSetting(logType);
        } catch (RetrofitError e) {
        }
        // 該当するレスポンスが無い場合、または結果が正常でない場合
        if (response == null || response.getResult() == null || response.getResult() != 0) {
            // Anything other than a result code of exactly 0 counts as failure, including a
            // missing result.
            return null;
        }

        // RTT計測ができない条件がある場合は返さない
        // result==0の場合でも値が返ってくるとは限らない
        // 値が実質無しの場合はnullを返すようにする
        if (ValidationUtils.containsNull(response.getServerUrl(), response.getServerPort())) {
            // A response with result 0 but a missing server URL or port is also treated as having
            // no setting, so measurement only runs with both values present.
            return null;
        }
        // A non-null return promises both getServerUrl and getServerPort are non-null, which
        // executeUdpRtt relies on.
        return response;
    }

    /**
     * RTT計測処理を実行します。
     *
     * @param serverUrl
     *            送信先URL
     * @param serverPort
     *            送信先ポート番号
     * @param sendPacketNum
     *            送信パケット数
     * @param sendPacketDataSize
     *            送信パケットデータサイズ
     * @param packetWaitTime
     *            各RTTの計測を始める前の待ち時間
     * @return 設定情報から送信したRTTの計測結果を返却します
     * @throws InterruptedException
     *             RTT測定中にスレッドが割り込まれた場合
     */
    private RttInfoData executeUdpRtt(String serverUrl, int serverPort, int sendPacketNum,
                                      long sendPacketDataSize, long packetWaitTime)
            throws InterruptedException {
        // RTT情報データ
        RttInfoData rttInfoData = new RttInfoData();
        // udpRttManager stays null if the constructor throws, so the finally block skips close in
        // that case.
        UdpRttManager udpRttManager = null;
        try {
            // 送信パケット数と送信パケットデータサイズはRTT情報データにセットする
            rttInfoData.sendPacketNum = sendPacketNum;
            // The packet count and size are recorded before measuring, so a failed run still
            // reports what was requested.
            rttInfoData.sendPacketDataSize = sendPacketDataSize;

            // RTT計測処理を実行する
            udpRttManager = new UdpRttManager(serverUrl, serverPort, sendPacketNum,
                    sendPacketDataSize, packetWaitTime);
            // execute can throw UnknownHostException, SocketException or InterruptedException. The
            // first two mark the run as failed below, while InterruptedException propagates to
            // onHandleIntent after close runs.
            ArrayList<Double> rttTimeList = udpRttManager.execute();


            // RTT計測結果を取得する
            rttInfoData.executeResult = 0;

            // 受信パケット数を設定する
            rttInfoData.receivePacketNum = getReceiveCount(rttTimeList);
            // RTT計測した時間の平均を設定する
            rttInfoData.rttAvg = calculateAverage(rttTimeList);
            // RTT計測した時間(msec)をセットする
            rttInfoData.rttList = rttTimeList;

        } catch (UnknownHostException e) {
            // 実行異常
            rttInfoData.executeResult = 1;
        } catch (SocketException e) {
            // 実行異常
            rttInfoData.executeResult = 1;
        }
        finally {
            // The manager is closed on success and on every exception path.
            if(udpRttManager != null) {
                udpRttManager.close();
            }
        }
        // The returned object is never null, so setupRttInfo can read it without a check.
        return rttInfoData;
    }

    /**
     * RTT計測によって取得した情報を{@link UdpRttResultData}にセットする
     *
     * @param executeResultData
     *            UDP往復遅延測定を実行した結果を保持するクラス
     * @param rttInfoData
     *            RTT情報データ
     */
    private void setupRttInfo(UdpRttResultData executeResultData, RttInfoData rttInfoData) {
        // rttList is not copied into the result data; onHandleIntent passes it to the database
        // separately.
        executeResultData.executeResult = rttInfoData.executeResult; // 実行結果
        executeResultData.sendPacketNum = rttInfoData.sendPacketNum; // 送信パケット数
        executeResultData.receivePacketNum = rttInfoData.receivePacketNum; // 受信パケット数
        executeResultData.sendPacketDataSize = rttInfoData.sendPacketDataSize; // 送信パケットデータサイズ
        executeResultData.rttAvg = rttInfoData.rttAvg; // RTT平均値[msec]
    }

    /**
     * rttListのうち、-1ではない要素数をカウントします。
     *
     * @param rttList
     *            RTTリスト
     * @return rttListの要素のうち正常にデータを取得できた要素数
     */
    private Integer getReceiveCount(List<Double> rttList) {
        // A null list gives null instead of 0, so a missing list is not recorded as zero received
        // packets.
        if(rttList == null) {
            return null;
        }
        int count = 0;
        for (Double value : rttList) {
            // Entries equal to -1.0 mark packets that did not come back. For example, [12.0, -1.0,
            // 20.0] gives a count of 2.
            if (value != -1.0) {
                count++;
            }
        }
        return count;
    }

    /**
     * rttListの平均値を取得します。 正常に取得できなかった場合（パケットが全て帰ってこない場合）は、平均値も-1を返す。
     *
     * @param rttList
     *            RTTリスト
     * @return RTTの取得に成功した場合: 取得に成功した時間の平均値 取得に失敗した場合（すべて-1の場合）: -1
     */
    private Double calculateAverage(List<Double> rttList) {
        // A null list gives null, matching getReceiveCount.
        if(rttList == null) {
            return null;
        }
        int count = 0;
        double sum = 0;
        for (Double value : rttList) {
            // Lost packets marked -1.0 are left out of both the sum and the count, so they do not
            // pull the average down.
            if (value != -1.0) {
                count++;
                sum += value;
            }
        }
        // With [12.0, -1.0, 20.0] the result is 32.0 / 2 = 16.0. If every entry is -1.0, or the
        // list is empty, count is 0 and the result is -1.0, which avoids dividing by zero.
        return count == 0 ? -1.0 : sum / count;
    }

    /**
     * UDP往復遅延情報を外部参照のDBに挿入します。 <br>
     * <br>
     */
    private void insertUdpRttToExternalReference() {

        // udprttresultのデータを外部参照コンテンツプロバイダへ挿入する
        try {
            // android.database.sqlite.SQLiteException extends SQLException, so provider and local
            // database failures here are both absorbed and do not affect the already saved result.
            UdpRttExternalReferenceInserter.insert(this);
        } catch (SQLException e) {
            // 失敗しても何もしない
        }
    }

    /**
     * RTT情報データ
     */
    private class RttInfoData {
        /** 実行結果 */
        public Integer executeResult;
        /** 送信パケット数 */
        public Integer sendPacketNum;
        /** 受信パケット数 */
        public Integer receivePacketNum;
        /** 送信パケットデータサイズ */
        public Long sendPacketDataSize;
        /** RTT平均値(msec) */
        public Double rttAvg;
        /** RTTリスト(msec) */
        public List<Double> rttList;
    }
}
