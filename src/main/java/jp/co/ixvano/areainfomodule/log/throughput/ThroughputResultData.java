package jp.co.ixvano.areainfomodule.log.throughput;

/**
 * スループット計測結果テーブルのレコードを保持するクラス。
 *
 * 計測スレッド共通の個所だけ当クラスが表す。
 */
public class ThroughputResultData {

    /** 共有状態 : 未設定 */
    public static final int SHARE_STATE_UNKNOWN = 0;
    /** 共有状態 : 共有 */
    public static final int SHARE_STATE_SHARED = 1;
    /** 共有状態 : 未共有 */
    public static final int SHARE_STATE_NOT_SHARED = 2;

    /** しきい値指定 : しきい値指定アップロードとダウンロードの両しきい値が同値 : false */
    public static final int IS_SAME_THRESHOLD_FALSE = 0;
    /** しきい値指定 : しきい値指定アップロードとダウンロードの両しきい値が同値 : true */
    public static final int IS_SAME_THRESHOLD_TRUE = 1;

    /** 内部ID */
    public Long rowId;

    /** スループットID */
    public String throughputId;

    /** 計測開始日時(Epoch時間[ms]) */
    public Long startMeasureDate;

    /** オペレータ名 */
    public String operatorName;

    /** SIMオペレータ名 */
    public String simOperatorName;

    /** アクセスポイント名 */
    public String accessPointName;

    /** モジュールバージョン */
    public Integer moduleVersion;

    /** アプリパッケージ名 */
    public String appPackageName;

    /** アプリバージョン */
    public Integer apkVersion;

    /** OSバージョン */
    public String osVersion;

    /** 端末機種情報 */
    public String modelName;

    /** 開始時のネットワーク種別 */
    public Integer startNetworkType;

    /** 開始時のネットワーク種別詳細 */
    public Integer startNetworkTypeDetail;

    /** 開始時のSSID */
    public String startSsid;

    /** 開始時の基地局のLocation Area Code */
    public Integer startGsmLac;

    /** 開始時の基地局のCell ID */
    public Integer startGsmCid;

    /** 開始時の基地局のPrimary Scrambling Code */
    public Integer startGsmPsc;

    /** 開始時のネットワーク Id Code (ネットワーク略号、以前のCID) */
    public Integer startCdmaNetworkId;

    /** 開始時のシステムId Code (地域略号、以前のSID) */
    public Integer startCdmaSystemId;

    /** 開始時のTracking Area Code */
    public Integer startTac;

    /** 開始時Reference Signal Received Power(LTE、 RSCP(WCDMA:各ベンダ保有)) [dBm] */
    public Integer startRsrp;

    /** 開始時Reference Signal Received Quality(LTE:各ベンダ保有) [dB] */
    public Integer startRsrq;

    /** 開始時Received Signal Strength Indicator */
    public Integer startRssi;

    /** 開始時SNR(LTE) */
    public Integer startRssnr;

    /** 開始時Channel Quality Indicator(LTE)（ECNO(WCDMA:各ベンダ保有)） */
    public Integer startCqi;

    /** RAT occupancy rate (LTE:各ベンダ保有) [%] */
    public Float ratOccupancy;

    /** 終了時のネットワーク種別 */
    public Integer endNetworkType;

    /** 終了時のネットワーク種別詳細 */
    public Integer endNetworkTypeDetail;

    /** 終了時のSSID */
    public String endSsid;

    /** 終了時の基地局のLocation Area Code */
    public Integer endGsmLac;

    /** 終了時の基地局のCell ID */
    public Integer endGsmCid;

    /** 終了時の基地局のPrimary Scrambling Code */
    public Integer endGsmPsc;

    /** 終了時のネットワーク Id Code (ネットワーク略号、以前のCID) */
    public Integer endCdmaNetworkId;

    /** 終了時のシステムId Code (地域略号、以前のSID) */
    public Integer endCdmaSystemId;

    /** 終了時のTracking Area Code */
    public Integer endTac;

    /** 終了時Reference Signal Received Power(LTE、 RSCP(WCDMA:各ベンダ保有)) [dBm] */
    public Integer endRsrp;

    /** 終了時Reference Signal Received Quality(LTE:各ベンダ保有) [dB] */
    public Integer endRsrq;

    /** 終了時Received Signal Strength Indicator */
    public Integer endRssi;

    /** 終了時SNR(LTE) */
    public Integer endRssnr;

    /** 終了時Channel Quality Indicator(LTE)（ECNO(WCDMA:各ベンダ保有)） */
    public Integer endCqi;

    /** 計測終了日時(Epoch時間[ms]) */
    public Long endMeasureDate;

    /** 取得時位置情報プロバイダ種別 */
    public Integer locationProvider;

    /** 取得時緯度 */
    public Double locationLat;

    /** 取得時経度 */
    public Double locationLon;

    /** 取得時高度 */
    public Double locationAltitude;

    /** 取得時精度[m] */
    public Float locationAccuracy;

    /** 取得時進行速度[m/s] */
    public Float locationSpeed;

    /** 取得時方位角[°] */
    public Float locationBearing;

    /** IMEI */
    public String imei;

    /** スループット計測結果共有状態 */
    public Integer shareState;

    /** 両しきい値が同値 */
    public Integer isSameThreshold = IS_SAME_THRESHOLD_FALSE;
}
