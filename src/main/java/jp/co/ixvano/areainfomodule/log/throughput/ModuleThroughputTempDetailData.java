package jp.co.ixvano.areainfomodule.log.throughput;

/**
 * スループット計測詳細一時テーブルのレコードを保持するクラス。
 */
public class ModuleThroughputTempDetailData {

    /** データ生成中区間 */
    public static final int SECTION_TYPE_WARM_UP = 0;

    /** データ計測区間 */
    public static final int SECTION_TYPE_MEASURE = 1;

    /** ダウンロード */
    public static final int DATA_TYPE_DOWNLOAD = 0;

    /** アップロード */
    public static final int DATA_TYPE_UPLOAD = 1;

    /** 内部ID */
    public Long rowId;

    /** スループットID */
    public String throughputId;

    /** データトラフィック量[byte] */
    public Long trafficByte;

    /** プロセス開始からの経過時間[ms] */
    public Long elapsedRealtime;

    /** セクション(データ生成区間/データ計測区間) */
    public Integer sectionType;

    /** データ計測種別(ダウンロード/アップロード) */
    public Integer dataType;

    /** ネットワーク種類 */
    public Integer networkType;
}
