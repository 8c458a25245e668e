/*
 * Reports screen on and off to one listener. start posts an initial reading from PowerManager and
 * registers a receiver for the screen on and off broadcasts. Both run on the Handler fixed in
 * setOnScreenStateChangeListener, so that call has to come before start. Every report passes
 * through the synchronized callback, which drops it when no listener is set or the monitor is
 * stopped.
 */
package jp.co.ixvano.areainfomodule.log.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * 画面のON/OFFを監視する
 */
public class ScreenStateMonitor {
    private static final String TAG = "ScreenStateMonitor";

    private final BroadcastReceiver fReceiver;
    private final IntentFilter fIntentFilter;
    private final Context fContext;

    /**
     * Guards start and stop so the receiver is registered and unregistered once each.
     * Unregistering a receiver that is not registered throws.
     */
    private boolean mIsRunning;

    private Handler mScheduler;
    private OnScreenStateChangeListener mListener;

    // ---------------------------------------------------------------------------------------------
    public ScreenStateMonitor(final Context context) {
        super();

        fContext = context;

        fIntentFilter = new IntentFilter();
        fIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        fIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        fReceiver = new BroadcastReceiver() {
            // -------------------------------------------------------------------------------------
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only the screen on and off broadcasts, so any action other
                // than ON means off.
                final boolean isOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());

                ScreenStateMonitor.this.callback(isOn);
            }
        };
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * リスナを設定する
     * Handler を指定した場合、コールバックは Handler を生成したスレッド
     * 上で実行される。（指定しない場合は、メインスレッドでコールバック）
     *
     * @param listener コールバックリスナ
     */
    public synchronized void setOnScreenStateChangeListener(final OnScreenStateChangeListener listener,
        final Handler scheduler) {
        mListener = listener;
        mScheduler = (scheduler == null) ? new Handler(Looper.getMainLooper()) : scheduler;
    }

    /**
     * スタートする
     */
    public synchronized void start() {
        if (mIsRunning) {
            return;
        }

        mIsRunning = true;

        // This is posted before registration and runs later on the Handler's thread, so the first
        // report gives the state at that moment. If stop comes first, callback discards it.
        initilaCallback();

        // Passing the Handler makes onReceive run on its thread, the same thread as the initial
        // post.
        fContext.registerReceiver(fReceiver, fIntentFilter, null, mScheduler);
    }

    /**
     * ストップする
     */
    public synchronized void stop() {
        if (!mIsRunning) {
            return;
        }

        fContext.unregisterReceiver(fReceiver);

        // The flag is cleared after unregistering, so any report still queued on the Handler is
        // dropped by callback.
        mIsRunning = false;
    }

    // ---------------------------------------------------------------------------------------------
    private synchronized void initilaCallback() {
        mScheduler.post(new Runnable() {
            // -----------------------------------------------------------------------------------------
            @Override
            public void run() {
                final PowerManager pm = (PowerManager)fContext.getSystemService(Context.POWER_SERVICE);

                final boolean isPowerOn = pm.isScreenOn();
                ScreenStateMonitor.this.callback(isPowerOn);
            }
        });
    }

    /**
     * コールバック
     * （未登録時、または停止済みの場合はコールバックしない）
     *
     * @param isOn Screen ONの場合は true
     */
    private synchronized void callback(final boolean isOn) {
        if (mListener == null || !mIsRunning) {
            return;
        }

        mListener.onScreenStateChange(isOn);
    }

    // =============================================================================================
    /**
     * コールバックリスナ。イベントを受け取られる
     */
    public interface OnScreenStateChangeListener {
        /**
         * 画面のONOFFに伴うコールバック
         *
         * @param isOn Screen ON の場合に true
         */
        public void onScreenStateChange(boolean isOn);
    }
}
