/*
 * Collects candidate locations for a fixed delay and then reports the most accurate one once.
 * start() runs a background thread that sleeps fDelayMillis and then calls detect(). forceDetect()
 * interrupts that sleep and calls detect() on the caller's thread instead. detect() picks the best
 * location under the object's lock and delivers it through the OnDetectListener. Delivery is
 * posted to the Looper of the constructing thread when it has one, and runs directly otherwise.
 * addLocation and the selection share that lock, so adding and sorting do not interleave.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.gpsstatusmonitor;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HighAccuracyLocationDetector implements Runnable {
    private static final String TAG = HighAccuracyLocationDetector.class.getSimpleName();
    private final ArrayList<Location> fLocationList = new ArrayList<>();
    private final long fDelayMillis;
    /**
     * Created in the constructor and started once in start(); a Thread cannot be restarted, so
     * each detector serves one detection and GpsStatusMonitor makes a new one for the next.
     */
    private final Thread fThread;
    private final Handler fCallbackHandler;
    private OnDetectListener mOnDetectListener;
    /**
     * Set only inside the callback, after the listener returns.
     */
    private boolean mDetected = false;
    private boolean mDetectRequested = false;

    /**
     * HighAccuracyLocationDetector
     *
     * @param delayMillis 最も精度が高いロケーションを検出するまでの待機時間(ms)
     */
    public HighAccuracyLocationDetector(long delayMillis) {
        super();
        if (delayMillis < 0) {
            throw new IllegalArgumentException("delayMillis required larger than 0.");
        }
        fDelayMillis = delayMillis;
        fThread = new Thread(this, TAG + " thread");
        // Captures the constructing thread's Looper, if any, so the callback runs there rather
        // than on the sleeping worker thread.
        fCallbackHandler = (Looper.myLooper() != null) ? new Handler(Looper.myLooper()) : null;
    }

    public void setOnDetectListener(OnDetectListener listener) {
        mOnDetectListener = listener;
    }

    public void start() {
        fThread.start();
    }

    public boolean isDetected() {
        return mDetected;
    }

    public void forceDetect() {
        cancel();
        detect();
    }

    public void cancel() {
        // An interrupt during the sleep makes run() exit without detecting; forceDetect then
        // reports in its place.
        if (fThread.isAlive()) {
            fThread.interrupt();
        }
    }

    @Override
    public void run() {
        try {
            Thread.sleep(fDelayMillis);
            detect();
        } catch (InterruptedException ignored) {
            // Do nothing.
        }
    }

    private void detect() {
        // mDetected turns true only when the callback runs. mDetectRequested is set here, so a
        // posted callback that has not run yet also blocks a second report.
        synchronized (this) {
            if (mDetectRequested) {
                return;
            }
            mDetectRequested = true;
        }
        // Selection runs on whichever thread called detect: the worker after the delay, or the
        // caller of forceDetect.
        final Location bestLocation = getBestAccuracyLocation();
        final OnDetectListener  listener = mOnDetectListener;
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDetect(bestLocation);
                }
                mDetected = true;
            }
        };
        if (fCallbackHandler != null) {
            fCallbackHandler.post(callback);
        } else {
            // Without a Looper the listener runs synchronously on the current thread.
            callback.run();
        }
    }

    public synchronized void addLocation(Location location) {
        fLocationList.add(location);
    }

    private synchronized Location getBestAccuracyLocation() {
        Location bestLocation = null;
        // An empty list yields null, which the listener receives as the result.
        if (fLocationList.size() == 0) {
            return bestLocation;
        }
        // Sorts in place: locations with an accuracy come before those without, smaller radius
        // first, and ties go to the newer time. Example: 8.0 at time 100, 5.0 at 200 and 5.0 at
        // 300 order as 5.0@300, 5.0@200, 8.0@100.
        Collections.sort(fLocationList, new Comparator<Location>() {
            @Override
            public int compare(Location location1, Location location2) {
                int result;
                if (location1.hasAccuracy() && location2.hasAccuracy()) {
                    result = Float.compare(location1.getAccuracy(), location2.getAccuracy());
                } else if (location1.hasAccuracy() && !location2.hasAccuracy()) {
                    result = -1;
                } else if (!location1.hasAccuracy() && location2.hasAccuracy()) {
                    result = 1;
                } else {
                    result = 0;
                }

                if (result == 0) {
                    // Arguments are swapped so that a later time sorts first.
                    result = Long.compare(location2.getTime(), location1.getTime());
                }

                return result;
            }
        });
        bestLocation = fLocationList.get(0);

        return bestLocation;
    }

    /**
     * 検出したロケーションを受け取るためのインターフェースです。
     */
    public interface OnDetectListener {
        void onDetect(Location location);
    }
}
