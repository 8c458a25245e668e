/*
 * Watches GPS status events and reports a high-accuracy location no more often than the configured
 * interval allows. Satellite-status events feed fresh, accurate passive-provider locations into a
 * HighAccuracyLocationDetector. After its delay, the detector hands the most accurate one back
 * through onDetect. onDetect stores the report time via GpsStatusMonitorPreference and forwards
 * the location to the registered listener. A GPS stop event or stop() makes a pending detector
 * report at once; with none pending, it reports the last known location under a looser accuracy
 * limit. The last report time gates every path, so nothing is collected until fIntervalThreshold
 * has passed since the previous report.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.gpsstatusmonitor;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;

/**
 * GPSステータス（GpsStatus.Listener）の動的な監視をします。
 */
public class GpsStatusMonitor implements GpsStatus.Listener, HighAccuracyLocationDetector.OnDetectListener {

    /**
     * Maximum age in ms (15,000) of a last-known location, compared against now minus
     * Location.getTime(); used by both checkLocation and the fallback in forceDetect.
     */
    public static final long FRESHNESS_THRESHOLD = (long) (15.0 * 1000.0); //ms
    public static final long SUB_FRESHNESS_THRESHOLD = (long) (15.0 * 1000.0); //ms
    /**
     * Accuracy limit for the fallback in forceDetect; at Long.MAX_VALUE every location that has an
     * accuracy value passes, so only freshness matters there.
     */
    public static final long SUB_ACCURACY_THRESHOLD = (long) Long.MAX_VALUE; // m

    private static final String TAG = GpsStatusMonitor.class.getSimpleName();
    private final LocationManager fLocationManager;
    private final float fAccuracyThreshold;
    private final long fIntervalThreshold;
    private final long fHighAccuracyDetectTimeThreshold;
    private Context fContext;

    private OnLocationFixedListener mListener;
    private boolean mIsMonitoring;
    /**
     * Wall-clock ms of the last report, loaded from preferences in start() and updated in
     * onDetect; it is 0 when none was ever stored, which lets the first interval check pass.
     */
    private long mLastLocationFixedDate;
    /**
     * Current detector; replaced only when absent or already finished, so all locations arriving
     * during its delay go into the same batch.
     */
    private HighAccuracyLocationDetector mHighAccLocDetector;

    /**
     * コンストラクタ
     *
     * @param context                         メインアプリのアプリコンテキスト
     * @param accuracyThreshold               精度（水平精度半径（メートル））の閾値。これ以下のロケーションを検出対象とする
     * @param intervalThreshold               前回の測位確定からこの時間(ms)を超えていれば再度検出を行う
     * @param highAccuracyDetectTimeThreshold 最も精度が高いロケーションを検出するまでの待機時間(ms)
     */
    public GpsStatusMonitor(Context context, float accuracyThreshold, long intervalThreshold, long highAccuracyDetectTimeThreshold) {
        fContext = context;
        fAccuracyThreshold = accuracyThreshold;
        fIntervalThreshold = intervalThreshold;
        fHighAccuracyDetectTimeThreshold = highAccuracyDetectTimeThreshold;
        fLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mIsMonitoring = false;
    }

    /**
     * 測位確定時に通知するリスナーを設定します。
     *
     * @param listener GPS情報を受け取ります。
     */
    public void setOnLocationFixedListener(OnLocationFixedListener listener) {
        mListener = listener;
    }

    /**
     * GPSステータスの監視を開始します。
     */
    public synchronized void start() {
        if (mIsMonitoring) {
            return;
        }
        // Reloaded on every start so the interval gate carries over from earlier runs of the
        // process.
        mLastLocationFixedDate = GpsStatusMonitorPreference.getLastLocationFixedDate(fContext);
        // Set before registering and reset if registration is refused for lack of location
        // permission, so a later start() can try again.
        mIsMonitoring = true;
        try {
            fLocationManager.addGpsStatusListener(this);
        } catch (SecurityException ignored) {
            mIsMonitoring = false;
            return;
        }
    }

    /**
     * GPSステータスの監視をやめます。
     */
    public synchronized void stop() {
        if (!mIsMonitoring) {
            return;
        }
        fLocationManager.removeGpsStatusListener(this);
        mIsMonitoring = false;
        // Makes any pending detection report now, so locations collected so far still reach the
        // listener when monitoring ends.
        forceDetect();
    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_STOPPED:
                forceDetect();
                break;
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                checkLocation();
                break;
        }
    }

    private void forceDetect() {
        // A detector that has not yet finished reporting is forced to report its best location
        // now, instead of the fallback below being used.
        if (mHighAccLocDetector != null && !mHighAccLocDetector.isDetected()) {
            mHighAccLocDetector.forceDetect();
            return;
        }

        long now = System.currentTimeMillis();
        // Example: with fIntervalThreshold 60,000 and the last report 50,000 ms ago, nothing is
        // reported.
        if (now - mLastLocationFixedDate <= fIntervalThreshold) {
            return;
        }
        try {
            Location location = fLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                // Fallback path: the passive last-known location is reported directly, bypassing
                // the detector, when it is at most 15 s old and carries an accuracy value.
                if (now - location.getTime() <= FRESHNESS_THRESHOLD) {
                    // 鮮度・精度がOKだったら通知する
                    if (location.hasAccuracy() && location.getAccuracy() <= SUB_ACCURACY_THRESHOLD) {
                        onDetect(location);
                    }
                }
            }
        } catch (SecurityException ignored) {
            return;
        }
    }

    private void checkLocation() {

        final long now = System.currentTimeMillis();
        final Location location;

        // Same interval gate as forceDetect, checked first so no location lookup happens within
        // the interval.
        if (now - mLastLocationFixedDate <= fIntervalThreshold) {
            return;
        }

        try {
            location = fLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (SecurityException ignored) {
            return;
        }
        if (location == null) {
            return;
        }

        if (now - location.getTime() <= FRESHNESS_THRESHOLD) {
            // 鮮度・精度がOKだったら検知に登録する
            if (location.hasAccuracy() && location.getAccuracy() <= fAccuracyThreshold) {
                // The first qualifying location after an interval starts a detector, whose delay
                // begins now; later locations join it until it reports.
                if (mHighAccLocDetector == null || mHighAccLocDetector.isDetected()) {
                    mHighAccLocDetector = new HighAccuracyLocationDetector(fHighAccuracyDetectTimeThreshold);
                    mHighAccLocDetector.setOnDetectListener(this);
                    mHighAccLocDetector.start();
                }
                mHighAccLocDetector.addLocation(location);
            }
        }
    }

    @Override
    public void onDetect(Location location) {
        // A detector that collected nothing reports null; returning here leaves the report time
        // unchanged, so the next satellite event can start over.
        if (location == null) {
            return;
        }
        long fixedDate = System.currentTimeMillis();
        // The time of reporting, not the location's own time, starts the next interval; it is
        // saved both to preferences and to memory so start() and both gates see it.
        GpsStatusMonitorPreference.putLastLocationFixedDate(fContext, fixedDate);
        mLastLocationFixedDate = fixedDate;
        if (mListener != null) {
            mListener.onLocationFixed(location);
        }
    }

    /**
     * 測位情報を受け取るインターフェースです。
     */
    public interface OnLocationFixedListener {
        void onLocationFixed(Location location);
    }
}
