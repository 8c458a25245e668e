package jp.co.ixvano.areainfomodule.log.throughput;

import android.os.Bundle;
import android.os.Handler;

/**
 * スループット計測を実行するインタフェース
 */
public interface ThroughputExecutor {

    /**
     * スループット計測を実行する。コールによりブロックする。これにより結果もしくは例外が返る。
     * 
     * @return スループットの結果もしくは{@code null}。
     * @throws InterruptedException ブロック中などにスレッドに割り込みがきた場合。
     * @throws ThroughputException スループット計測に失敗した場合
     */
    public ThroughputResultData execute() throws InterruptedException, ThroughputException;

    /**
     * 進捗コールバック設定
     * 
     * @param callbacks コールバック。
     * @param handler コールバックを実行するハンドラ。
     */
    public void setProgressCallbacks(ProgressCallbacks callbacks, Handler handler);

    /**
     * 進捗コールバック
     */
    public interface ProgressCallbacks {

        /** 進捗状態 */
        public enum Status {
            /** 計測開始 */
            START,

            /** 内部ログデータ送信が終わるまで待機 */
            PRE_WAITING,

            /** サーバーからのスループット計測設定取得 */
            GETTING_SERVER_SETTING,

            /** ダウンロード計測開始前準備 */
            START_DL_THROUGHPUT,

            /** ダウンロード計測中(計測には時間がかかる) */
            MEASURING_DL_THROUGHPUT,

            /** ダウンロード計測終了処理 */
            FINISH_DL_THROUGHPUT,

            /** アップロード計測開始前準備 */
            START_UL_THROUGHPUT,

            /** アップロード計測中(計測には時間がかかる) */
            MEASURING_UL_THROUGHPUT,

            /** アップロード計測終了処理 */
            FINISH_UL_THROUGHPUT,

            /** ロケーション取得 */
            GETTING_LOCATION,

            /** 計測終了 */
            FINISH,
        }

        /** 進捗初期値 */
        double PROGRESS_INITIAL = 0.0;

        /** 進捗完了値 */
        double PROGRESS_COMPLETE = 1.0;

        /** Bundleキー文字列値：直近の計測が成功か */
        String EXTRA_KEY_IS_SUCCESS = "isSuccess";

        /** Bundleキー文字列値：直近の位置情報があるか */
        String EXTRA_KEY_HAS_LAST_LOCATION= "hasLastLocation";

        /** Bundleキー文字列値：進捗値double型(0.0-1.0) */
        String EXTRA_KEY_PROGRESS = "progress";

        /** Bundleキー文字列値：スループット計測計測結果 */
        String EXTRA_KEY_THROUGHPUT = "throughput";

        /**
         * 進捗状態のお知らせする。
         * 
         * @param status 新しい状態。
         * @param extra 状態に応じた追加データ。
         */
        void onStatusUpdate(Status status, Bundle extra);
    }
}
