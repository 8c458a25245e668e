/*
 * Starts a measurement with no package name after each screen-on, once mDelayMillis has passed,
 * and ends it on screen-off or release. onInit creates the worker thread and reads the logging
 * time, and it must run before any screen event because those events use its handler. The delayed
 * start runs on the worker thread. Screen-off and release run on the caller's thread and first
 * cancel any start that is still pending.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.appthroughputexecutor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputPreference;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputService;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputUtils;

public class DelayAppThroughputExecutor implements AppThroughputExecutor {
    private static final String TAG = "DelayAppThroughputExecutor";

    /**
     * Five minutes, or 300000 ms, passed as the measurement time-out.
     */
    private static final long APP_THROUGHPUT_TIME_OUT = TimeUnit.MINUTES.toMillis(5);

    Context mContext;
    HandlerThread mWorkerThread;
    Handler mWorkerThreadHandler;
    long[] mLoggingTime;
    String mAppThroughputId;
    long mDelayMillis;

    /**
     * True until the first onScreenStateChange. That first call is consumed without starting or
     * stopping anything, whatever its value.
     */
    boolean mIsInitialScreenStateChange;


    public DelayAppThroughputExecutor(Context context, long delaymilis) {
        mContext = context;
        mDelayMillis = delaymilis;
        mIsInitialScreenStateChange = true;
    }

    @Override
    public void onReleaseResource() {
        // Pending starts are removed before the thread quits, so none can run after release.
        if (mWorkerThreadHandler != null) {
            mWorkerThreadHandler.removeCallbacksAndMessages(null);
        }

        if (mWorkerThread != null) {
            mWorkerThread.quit();
        }

        mWorkerThread = null;
        mWorkerThreadHandler = null;

        stopAppThroughputIfRunning();
    }

    @Override
    public void onInit() {
        mWorkerThread = new HandlerThread(TAG + ":workerThread");
        mWorkerThread.start();
        mWorkerThreadHandler = new Handler(mWorkerThread.getLooper());
        mLoggingTime = AppThroughputPreference.getLoggingTime(mContext);
    }

    @Override
    public void onScreenStateChange(boolean isOn) {
        if (mIsInitialScreenStateChange) {
            mIsInitialScreenStateChange = false;
            return;
        }
        if (isOn) {
            mWorkerThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A second screen-on replaces the measurement started by the first instead of
                    // leaving two running.
                    stopAppThroughputIfRunning();
                    mAppThroughputId = startThroughput();
                }
            }, mDelayMillis);
        } else {
            // Removing all callbacks cancels a start still waiting on mDelayMillis, so turning the
            // screen off quickly after turning it on starts nothing.
            mWorkerThreadHandler.removeCallbacksAndMessages(null);
            stopAppThroughputIfRunning();
        }
    }

    private String startThroughput() {
        long now = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getDefault();
        // Null is returned when no logging time is stored or when now falls outside it, so no id
        // is kept.
        if (mLoggingTime == null ||
                !AppThroughputUtils.isInLoggingTime(now, timeZone, mLoggingTime)) {
            return null;
        }

        return AppThroughputUtils.startAppThroughput(
                mContext, APP_THROUGHPUT_TIME_OUT, null, now, timeZone);
    }

    private void stopAppThroughputIfRunning() {
        if (mAppThroughputId != null) {
            AppThroughputService.stopTask(mContext, mAppThroughputId);
            mAppThroughputId = null;
        }
    }
}
