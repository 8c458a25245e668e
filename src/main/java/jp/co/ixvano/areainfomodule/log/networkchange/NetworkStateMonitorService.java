/*
 * A started service hosts a NetworkStateMonitor and saves each reported change through
 * NetworkStateDBAccessor.insert. A ScreenStateMonitor starts the network monitor on a screen-on
 * report and stops it on a screen-off report. Network callbacks run on a dedicated HandlerThread,
 * which keeps the database inserts off the main thread. Each onStartCommand tears down the
 * previous monitors and thread before building new ones, and onDestroy tears them down.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import jp.co.ixvano.areainfomodule.log.common.ScreenStateMonitor;
import jp.co.ixvano.areainfomodule.log.common.StickyService;
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDBAccessor;

public class NetworkStateMonitorService extends StickyService {

    private static final String TAG = NetworkStateMonitorService.class.getSimpleName();

    private HandlerThread mWorkerThread;

    private ScreenStateMonitor mScreenStateMonitor;

    private NetworkStateMonitor mNetworkStateMonitor;

    public static void start(Context context) {
        context.startService(new Intent(context, NetworkStateMonitorService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, NetworkStateMonitorService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releasing first keeps a repeated start from leaving an earlier receiver registered or an
        // earlier worker thread running.
        releaseResource();
        init();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        releaseResource();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each resource is null-checked because the first onStartCommand calls this before anything
     * has been created.
     */
    private void releaseResource() {
        if (mScreenStateMonitor != null) mScreenStateMonitor.stop();
        if (mNetworkStateMonitor != null) mNetworkStateMonitor.stop();
        if (mWorkerThread != null) mWorkerThread.quit();
    }

    private void init() {
        mScreenStateMonitor = new ScreenStateMonitor(this);
        mNetworkStateMonitor = new NetworkStateMonitor(this);
        mScreenStateMonitor.setOnScreenStateChangeListener(
                new ScreenStateMonitor.OnScreenStateChangeListener() {
                    @Override
                    public void onScreenStateChange(boolean screenOn) {
                        if (screenOn) {
                            mNetworkStateMonitor.start();
                        } else {
                            mNetworkStateMonitor.stop();
                        }
                    }
                }, null);
        // The thread is started before its looper is requested when the handler is built below.
        mWorkerThread = new HandlerThread("NetworkStateMonitorService:workerThread");
        mWorkerThread.start();
        mNetworkStateMonitor.setOnNetworkChangeListener(
                new NetworkStateMonitor.OnNetworkChangeListener() {
                    @Override
                    public void onNetworkChange(boolean manual, NetworkStateData data) {
                        try {
                            // A SQLiteException is swallowed, so that change record is dropped.
                            NetworkStateDBAccessor.insert(NetworkStateMonitorService.this, data);
                        } catch (SQLiteException e) {
                        }
                    }
                }, new Handler(mWorkerThread.getLooper()));
        // Started last so that the network monitor already has its handler when a screen-on report
        // calls its start.
        mScreenStateMonitor.start();
    }
}
