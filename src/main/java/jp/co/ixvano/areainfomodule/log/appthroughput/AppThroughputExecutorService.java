/*
 * Runs as a long-lived service that ties an AppThroughputExecutor's lifecycle to its own. Each
 * start command tears down and rebuilds the executor's resources, a screen state monitor and a
 * worker thread, and destroy tears them down again. Screen on and off changes are delivered on the
 * worker thread and forwarded to the executor. Binding is refused, and the static helpers send the
 * start and stop intents.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import jp.co.ixvano.areainfomodule.log.appthroughput.appthroughputexecutor.AppThroughputExecutor;
import jp.co.ixvano.areainfomodule.log.appthroughput.appthroughputexecutor.AppThroughputExecutorFactory;
import jp.co.ixvano.areainfomodule.log.common.ScreenStateMonitor;
import jp.co.ixvano.areainfomodule.log.common.StickyService;

/**
 * アプリ計測の初期化、リソース解放を行うためのService。<br>
 * 常駐Serviceとして動作する。<br>
 */
public class AppThroughputExecutorService extends StickyService {
    private static final String TAG = AppThroughputExecutorService.class.getSimpleName();
    AppThroughputExecutor mAppThroughputExecutor;

    private HandlerThread mWorkerThread;

    private ScreenStateMonitor mScreenStateMonitor;

    public AppThroughputExecutorService() {
        // Created once per service instance; the same executor is reinitialized on each start
        // command.
        mAppThroughputExecutor = AppThroughputExecutorFactory.createExecutor(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releasing first makes repeated start commands replace the monitor and worker thread
        // instead of stacking them. On the first start the null checks turn this into only an
        // onReleaseResource call.
        releaseResource();
        init();
        // The intent is not read, so a null intent on a sticky restart takes the same path.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        releaseResource();
    }

    /**
     * リソース解放
     */
    private void releaseResource() {
        // 計測処理のリソースを解放
        mAppThroughputExecutor.onReleaseResource();
        // スクリーン状態の監視を停止
        if (mScreenStateMonitor != null) {
            mScreenStateMonitor.stop();
        }
        if (mWorkerThread != null) {
            mWorkerThread.quit();
        }
    }

    /**
     * 初期化
     */
    private void init() {
        // 計測処理の初期化
        mAppThroughputExecutor.onInit();
        mScreenStateMonitor = new ScreenStateMonitor(AppThroughputExecutorService.this);
        // ワーカースレッドの生成、起動
        mWorkerThread = new HandlerThread(TAG + ":workerThread");
        // The thread must be started before getLooper is used for the listener's Handler below.
        mWorkerThread.start();
        // スクリーン状態変化のリスナー登録
        mScreenStateMonitor.setOnScreenStateChangeListener(new ScreenStateMonitor.OnScreenStateChangeListener() {
            @Override
            public void onScreenStateChange(boolean isScreenOn) {
                // Called on the worker thread, not the main thread.
                mAppThroughputExecutor.onScreenStateChange(isScreenOn);
            }
        }, new Handler(mWorkerThread.getLooper()));
        mScreenStateMonitor.start();
    }

    /**
     * バインドは提供しないため、常にnullを返す。
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Start Service
     * 
     * @param context コンテキスト
     */
    public static void start(final Context context) {
        context.startService(new Intent(context, AppThroughputExecutorService.class));
    }

    public static void stop(final Context context) {
        context.stopService(new Intent(context, AppThroughputExecutorService.class));
    }
}
