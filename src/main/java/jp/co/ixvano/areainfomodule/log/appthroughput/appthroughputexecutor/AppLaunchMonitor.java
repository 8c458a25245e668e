package jp.co.ixvano.areainfomodule.log.appthroughput.appthroughputexecutor;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;

/**
 * 前面に出たアプリを UsageStatsManager のイベントで監視し、アプリの起動(前面のアプリの切り替わり)を通知する
 * 利用には使用状況へのアクセス(PACKAGE_USAGE_STATS)の許可が必要。許可が無い場合は何も通知しない。
 */
public class AppLaunchMonitor {

    /**
     * アプリ起動の通知
     */
    public interface OnAppLaunchListener {
        /**
         * @param packageName 前面に出たアプリのパッケージ名
         */
        void onAppLaunch(String packageName);
    }

    /** イベントの確認間隔 [msec] */
    private static final long POLLING_INTERVAL_MILLIS = 1000L;

    private final Context fContext;
    private OnAppLaunchListener mListener;
    private Handler mHandler;

    private boolean mIsRunning = false;
    /** 確認済みのイベントの時刻 */
    private long mLastCheckTime;
    /** 最後に前面に出たアプリ */
    private String mForegroundPackageName;

    private final Runnable fPollingTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsRunning) {
                return;
            }
            checkEvents();
            mHandler.postDelayed(this, POLLING_INTERVAL_MILLIS);
        }
    };

    public AppLaunchMonitor(final Context context) {
        fContext = context;
    }

    /**
     * @param listener 通知先
     * @param handler 監視と通知を行うスレッドの Handler
     */
    public void setOnAppLaunchListener(final OnAppLaunchListener listener, final Handler handler) {
        mListener = listener;
        mHandler = handler;
    }

    /**
     * 監視を開始する。開始以降に前面に出たアプリを通知する。
     */
    public void start() {
        if (mIsRunning || mHandler == null) {
            return;
        }
        mIsRunning = true;
        mLastCheckTime = System.currentTimeMillis();
        mForegroundPackageName = null;
        mHandler.post(fPollingTask);
    }

    /**
     * 監視を停止する
     */
    public void stop() {
        mIsRunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(fPollingTask);
        }
    }

    private void checkEvents() {
        final UsageStatsManager usm = (UsageStatsManager) fContext.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        final long now = System.currentTimeMillis();
        final UsageEvents events = usm.queryEvents(mLastCheckTime, now);
        mLastCheckTime = now;
        if (events == null) {
            return;
        }
        final UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            if (event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                continue;
            }
            final String packageName = event.getPackageName();
            // 同じアプリ内の画面遷移は起動として扱わない
            if (packageName == null || packageName.equals(mForegroundPackageName)) {
                continue;
            }
            mForegroundPackageName = packageName;
            if (mListener != null) {
                mListener.onAppLaunch(packageName);
            }
        }
    }
}
