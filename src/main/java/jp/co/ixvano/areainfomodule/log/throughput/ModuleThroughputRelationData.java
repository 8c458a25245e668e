package jp.co.ixvano.areainfomodule.log.throughput;

/**
 * スループット計測情報テーブルのレコードを保持するクラス。
 */
public class ModuleThroughputRelationData {

    /** 初期状態 */
    public static final int STATE_NONE = 0;

    /** スループット計測開始状態 */
    public static final int STATE_START_DATA = 1;

    /** スループット計測終了状態 */
    public static final int STATE_END_DATA = 2;

    /** 内部ID */
    public Long rowId;

    /** スループットID */
    public String throughputId;

    /** 状態 */
    public Integer state;

    /** テーブル更新日時(Epoch時間[ms]) */
    public Long updatedAt;
}
