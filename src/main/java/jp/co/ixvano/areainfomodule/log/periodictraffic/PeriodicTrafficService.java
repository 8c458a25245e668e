/*
 * Runs a sticky background service that records traffic samples through
 * PeriodicTrafficDataInserter on a private worker thread. Every start tears down the previous
 * screen monitor and worker thread and rebuilds them from the interval stored in
 * PeriodicTrafficPreference. If that interval is zero or negative, the service stops itself
 * instead. A screen change records a sample with timing 2 for on and 1 for off. A screen-on also
 * schedules a self-reposting task that records timing 0 once per interval, and a screen-off
 * cancels that task. Nothing is posted by init itself, so periodic samples begin only after the
 * first screen-on callback.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import jp.co.ixvano.areainfomodule.log.common.ScreenStateMonitor;
import jp.co.ixvano.areainfomodule.log.common.StickyService;

public class PeriodicTrafficService extends StickyService {

    private static final String TAG = "PeriodicTrafficService";

    private ScreenStateMonitor mScreenStateMonitor;

    private HandlerThread mWorkerThread;

    private Handler mWorkerHandler;

    private long mPeriodicInterval;

    /**
     * Records one timing-0 sample and then reposts itself on the same handler. With an interval of
     * 60000 it runs every 60000 ms after its first post, until removeCallbacks removes it or the
     * looper quits.
     */
    private class PeriodicInsertRunnable implements Runnable {
        private final Context ffCtx;
        private final Handler ffHandler;
        private final long ffInterval;

        public PeriodicInsertRunnable(Context ctx, Handler handler, long interval) {
            ffCtx = ctx;
            ffHandler = handler;
            ffInterval = interval;
        }
        @Override
        public void run() {
            // 通信量の収集 (タイミング 0: 定期)
            PeriodicTrafficDataInserter.insert(ffCtx, 0);
            ffHandler.postDelayed(this, ffInterval);
        }
    }

    /**
     * PeriodicServiceを開始します。
     * 
     * @param context Context
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, PeriodicTrafficService.class);
        context.startService(intent);
    }

    /**
     * PeriodicServiceを停止します。
     * 
     * @param context Context
     */
    public static void stop(final Context context) {
        Intent intent = new Intent(context, PeriodicTrafficService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Releasing before init keeps a repeated start from leaving a second monitor and a second
     * worker thread running. START_STICKY asks the system to recreate the service after it is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 前の処理をリリースする
        releaseResource();
        // 初期化処理
        init();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        releaseResource();
    }

    private void init() {
        // インターバル取得からチェック
        mPeriodicInterval = PeriodicTrafficPreference.getPeriodicInterval(this);
        if (mPeriodicInterval <= 0L) {
            // インターバルが 0以下 ならサービス停止
            stopSelf();
            return;
        }
        // 画面状態監視設定
        mScreenStateMonitor = new ScreenStateMonitor(this);
        // HandlerThreadの準備
        mWorkerThread = new HandlerThread(TAG + ":workerThread");
        mWorkerThread.start();
        // The handler is bound to the worker looper, so the periodic inserts run off the main
        // thread.
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
        // 定期的に以下の処理 (データ取得と登録) を行うためのRunnableを作成する
        final PeriodicInsertRunnable periodicTask = new PeriodicInsertRunnable(this, mWorkerHandler, mPeriodicInterval);
        // 画面状態監視にリスナを設定して監視を開始する
        mScreenStateMonitor.setOnScreenStateChangeListener(new ScreenStateMonitor.OnScreenStateChangeListener() {
            @Override
            public void onScreenStateChange(boolean isScreenOn) {
                // タイミング 2: 画面ON、1: 画面OFF
                int timing = isScreenOn ? 2 : 1;
                // 通信量の収集
                PeriodicTrafficDataInserter.insert(PeriodicTrafficService.this, timing);
                // 定期的な通信量の情報を収集
                if (isScreenOn) {
                    mWorkerHandler.postDelayed(periodicTask, mPeriodicInterval); // ON
                } else {
                    mWorkerHandler.removeCallbacks(periodicTask); // OFF
                }
            }
        }, mWorkerHandler);
        mScreenStateMonitor.start(); // 監視開始
    }

    private void releaseResource() {
        if (mScreenStateMonitor != null) {
            mScreenStateMonitor.stop();
        }
        if (mWorkerThread != null) {
            // Quitting the looper discards the pending periodic task together with the thread.
            mWorkerThread.quit();
        }
    }
}
