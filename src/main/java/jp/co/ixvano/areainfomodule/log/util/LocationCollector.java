package jp.co.ixvano.areainfomodule.log.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Class to collect last location.
 */
public class LocationCollector implements LocationListener {
    /**
     * Waits up to 20000 ms for the first fix or a disable event, then 3000 ms more for later
     * fixes. A provider that answers at once still blocks about 3 s.
     */
    private static final long INITIAL_TIMEOUT = 20 * 1000L;
    private static final long ACCURACY_WAIT = 3 * 1000L;
    private static final String TAG = "LocationCollector";

    private final Context fContext;
    private final LocationManager fLocMan;
    private CountDownLatch mCountDownLatch;
    private Location mLocation;
    private String mProvider;

    /**
     * Give location. This method is blocked during collect location.
     *
     * @param context Context.
     * @param providers Provider for specifying order.
     * @return Location
     * @throws InterruptedException
     */
    public static Location getLocation(Context context, List<String> providers)
            throws InterruptedException {
        // One collector serves all providers in list order. The first non-null location wins; an
        // empty list or all-null results give null.
        LocationCollector lc = new LocationCollector(context);
        for (String provider: providers) {
            Location location = lc.collect(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    /**
     * Constructor.
     * @param context Context.
     */
    private LocationCollector(Context context) {
        fContext = context;
        fLocMan = (LocationManager) fContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Collect location from the given provider.
     * <ul>
     * <li>After the first location is received, wait a while longer so that
     *      a later update can replace it, then return the latest location.
     * <li>If no location is received within a certain time, or if the provider
     *      is not enabled or gets disabled, null is returned.
     * </ul>
     * @param provider
     *            Provider of location.
     * @return Current location.
     * @throws InterruptedException
     *             When the thread is interrupted.
     */
    private synchronized Location collect(String provider) throws InterruptedException {
        // onProviderDisabled compares against this value, so disabling any other provider is
        // ignored.
        mProvider = provider;
        if (!fLocMan.isProviderEnabled(provider)) {
            return null;
        }
        // A fresh latch per call. It opens on the first location or on this provider being
        // disabled.
        mCountDownLatch = new CountDownLatch(1);
        // Updates are delivered on this thread's looper, so the calling thread can block in await.
        HandlerThread handlerThread = new HandlerThread("LocationCollector:worker");
        handlerThread.start();
        try {
            // Updates every 1000 ms with no minimum distance, so the accuracy wait can still
            // receive later fixes.
            fLocMan.requestLocationUpdates(provider, 1000L, 0, this, handlerThread.getLooper());

            // On timeout, or when the provider was disabled before any fix, no extra wait happens
            // and mLocation, possibly null, is returned.
            if (mCountDownLatch.await(INITIAL_TIMEOUT, TimeUnit.MILLISECONDS)) {
                if (mLocation != null) {

                    // Wait for further updates even after a location is acquired,
                    // so that a more accurate one can replace it.
                    Thread.sleep(ACCURACY_WAIT);
                }
            }
        } catch (SecurityException e) {

            // Without location permission, return what has been collected so far.
        } finally {
            // Listener removal and looper quit run on every exit path, including interrupt and
            // SecurityException.
            fLocMan.removeUpdates(this);
            handlerThread.quit();
        }
        return mLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites the previous one, so the last fix before removal is returned.
        // Counting down an open latch has no effect.
        mLocation = location;
        mCountDownLatch.countDown();
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (mProvider.equals(provider)) {
            mCountDownLatch.countDown();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
