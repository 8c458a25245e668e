package jp.co.ixvano.areainfomodule.log.throughput;

/**
 * スループット計測結果テーブルのレコードを保持するクラス。
 * 
 */
public class ModuleThroughputResultData extends ThroughputResultData {

    /** 計測種類 : モジュールスループット */
    public static final int MEASUREMENT_TYPE_MODULE_THROUGHPUT = 3;

    /** スループット計測結果 : 成功 */
    public static final int RESULT_SUCCESS = 0;

    /** スループット計測結果 : 失敗 */
    public static final int RESULT_FAILER = 1;

    /** スループット計測結果 : 未計測 */
    public static final int RESULT_NOT_MEASURE = 2;

    /** スループット計測結果 : サーバー設定取得エラー */
    public static final int RESULT_SERVER_SETTING_ACQUISITION_ERROR = 3;

    /** スループット計測結果 : サーバー設定不一致 */
    public static final int RESULT_SERVER_NOT_AGREE = 4;

    /** スループット計測結果 : 計測回数不足 */
    public static final int RESULT_MEASUREMENT_SHORTAGE = 7;

    /** スループット計測結果 : VPN計測中 */
    public static final int RESULT_VPN_MEASUREMENT = 8;

    /** 計測種類 */
    public Integer measurementType = MEASUREMENT_TYPE_MODULE_THROUGHPUT;


    /** しきい値指定 : ダウンロードプロセス開始からデータ計測開始までにかかった時間[ms] */
    public Long downloadWarmUpThresholdTime;

    /** しきい値指定 : ダウンロードプロセス開始からデータ計測開始までに使用したトラフィック量[byte] */
    public Long downloadWarmUpThresholdTraffic;

    /** しきい値指定 : ダウンロードプロセス開始から終了にかかった時間[ms] */
    public Long downloadThresholdTime;

    /** しきい値指定 : ダウンロードプロセス開始から終了までに使用したトラフィック量[byte] */
    public Long downloadThresholdTraffic;

    /** しきい値指定 : ダウンロード計測したデータ検体数(アプリユーザ方法による平均値) */
    public Integer downloadDataNum;

    /** しきい値指定 : ダウンロードアプリユーザ方法による平均速度[bps] */
    public Long downloadAvg;

    /** しきい値指定 : ダウンロード計測したデータの中で最小の速度[bps](アプリユーザ方法による平均値) */
    public Long downloadMin;

    /** しきい値指定 : ダウンロード計測したデータの中で最大の速度[bps](アプリユーザ方法による平均値) */
    public Long downloadMax;

    /** しきい値指定 : ダウンロード計測したデータの中で中間の速度[bps](アプリユーザ方法による平均値) */
    public Long downloadMed;

    /** しきい値指定 : ダウンロード計測したトラフィック量[byte] */
    public Long downloadMeasureTraffic;

    /** しきい値指定 : ダウンロード計測した時間[ms] */
    public Long downloadMeasureTime;


    /** しきい値指定 : アップロードプロセス開始からデータ計測開始までにかかった時間[ms] */
    public Long uploadWarmUpThresholdTime;

    /** しきい値指定 : アップロードプロセス開始からデータ計測開始までに使用したトラフィック量[byte] */
    public Long uploadWarmUpThresholdTraffic;

    /** しきい値指定 : アップロードプロセス開始から終了にかかった時間[ms] */
    public Long uploadThresholdTime;

    /** しきい値指定 : アップロードプロセス開始から終了までに使用したトラフィック量[byte] */
    public Long uploadThresholdTraffic;

    /** しきい値指定 : アップロード計測したデータ検体数(アプリユーザ方法による平均値) */
    public Integer uploadDataNum;

    /** しきい値指定 : アップロードアプリユーザ方法による平均速度[bps] */
    public Long uploadAvg;

    /** しきい値指定 : アップロード計測したデータの中で最小の速度[bps](アプリユーザ方法による平均値) */
    public Long uploadMin;

    /** しきい値指定 : アップロード計測したデータの中で最大の速度[bps](アプリユーザ方法による平均値) */
    public Long uploadMax;

    /** しきい値指定 : アップロード計測したデータの中で中間の速度[bps](アプリユーザ方法による平均値) */
    public Long uploadMed;

    /** しきい値指定 : アップロード計測したトラフィック量[byte] */
    public Long uploadMeasureTraffic;

    /** しきい値指定 : アップロード計測した時間[ms] */
    public Long uploadMeasureTime;


    /** しきい値指定 : ダウンロードしきい値計測結果 */
    public Integer downloadResult;

    /** しきい値指定 : アップロードしきい値計測結果 */
    public Integer uploadResult;

    /** しきい値指定 : ダウンロード計測実行セッション数 */
    public Integer downloadSessionCount;

    /** しきい値指定 : アップロード計測実行セッション数 */
    public Integer uploadSessionCount;
}
