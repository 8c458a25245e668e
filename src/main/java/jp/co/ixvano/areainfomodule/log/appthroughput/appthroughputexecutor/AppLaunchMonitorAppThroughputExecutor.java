/*
 * Measures App Throughput around target app launches: launching a listed package starts a
 * measurement, and the next launch, a screen-off or a release ends it. onInit must run first. It
 * starts the worker thread, loads the target packages and logging time from
 * AppThroughputPreference, and creates the AppLaunchMonitor only if either of them is set. Screen
 * events are posted to the worker thread, which starts or stops the monitor there.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.appthroughputexecutor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputPreference;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputService;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputUtils;

/**
 * AppLaunchMonitorを使って、対象アプリ起動時にApp Throughputを測定
 */
public class AppLaunchMonitorAppThroughputExecutor implements AppThroughputExecutor, AppLaunchMonitor.OnAppLaunchListener {

    private static final String TAG = "AppLaunchMonitorAppThroughputExecutor";

    Context mContext;
    private long[] mLoggingTime;

    AppLaunchMonitor mAppLaunchMonitor;
    HandlerThread mWorkerThread;
    Handler mWorkerThreadHandler;
    private ArrayList<String> mTargetAppList;
    String mAppThroughputId;

    /**
     * Ten minutes, or 600000 ms, passed as the measurement time-out to
     * AppThroughputUtils.startAppThroughput.
     */
    private static final long APP_THROUGHPUT_TIME_OUT = TimeUnit.MINUTES.toMillis(10);

    public AppLaunchMonitorAppThroughputExecutor(Context context) {
        mContext = context;
    }

    @Override
    public void onReleaseResource() {
        if (mAppLaunchMonitor != null) {
            mAppLaunchMonitor.stop();
        }
        if (mWorkerThread != null) {
            mWorkerThread.quit();
        }
        stopAppThroughputIfRunning();
    }

    @Override
    public void onInit() {
        mWorkerThread = new HandlerThread(TAG + ":workerThread");
        mWorkerThread.start();
        mWorkerThreadHandler = new Handler(mWorkerThread.getLooper());

        String[] targetApps = AppThroughputPreference.getTargetApps(mContext);
        mTargetAppList = new ArrayList<>(Arrays.asList(targetApps));
        mLoggingTime = AppThroughputPreference.getLoggingTime(mContext);
        // With no target packages and no logging time, the monitor is never created, so
        // mAppLaunchMonitor stays null and the screen-state runnable returns without doing
        // anything.
        if (mTargetAppList.isEmpty() && mLoggingTime == null) {
            return;
        } else {
            mAppLaunchMonitor = new AppLaunchMonitor(mContext);
            mAppLaunchMonitor.setOnAppLaunchListener(this, mWorkerThreadHandler);
        }
    }

    @Override
    public void onAppLaunch(String packageName) {
        // Any running measurement is ended first, so launching a non-target app also stops the
        // previous measurement.
        stopAppThroughputIfRunning();
        if (!mTargetAppList.contains(packageName)) {
            return;
        }
        mAppThroughputId = startAppThroughput(packageName);
    }

    @Override
    public void onScreenStateChange(final boolean isScreenOn) {
        mWorkerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAppLaunchMonitor == null) {
                    return;
                }
                if (isScreenOn) {
                    mAppLaunchMonitor.start();
                } else {
                    mAppLaunchMonitor.stop();
                    // Screen-off ends the current measurement as well as stopping the monitor.
                    stopAppThroughputIfRunning();
                }
            }
        });
    }

    private String startAppThroughput(String packageName) {
        String id = null;
        long now = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getDefault();

        // Outside the configured logging time nothing starts and null is returned, which leaves
        // mAppThroughputId null.
        if (!AppThroughputUtils.isInLoggingTime(now, timeZone, mLoggingTime)) {
            return null;
        }

        id = AppThroughputUtils.startAppThroughput(mContext, APP_THROUGHPUT_TIME_OUT, packageName, now, timeZone);

        return id;
    }

    private void stopAppThroughputIfRunning() {
        if (mAppThroughputId != null) {
            AppThroughputService.stopTask(mContext, mAppThroughputId);
            // Clearing the id makes later calls no-ops until a new measurement starts.
            mAppThroughputId = null;
        }
    }
}
