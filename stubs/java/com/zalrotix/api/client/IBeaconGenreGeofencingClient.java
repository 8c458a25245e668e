// Stand-in for the geofencing SDK's IBeaconGenreGeofencingClient (com.zalrotix.api.client, not served).
// There is no beacon hardware: a run or a test says which beacon point is in range with the static
// setBeaconInRange. While geofencing is started, a beacon in range (at the start, or when it comes into
// range) is reported once as an ENTER GeofencingResult through the PendingIntent given to startGeofencing.
package com.zalrotix.api.client;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.zalrotix.api.GeoPoint;
import com.zalrotix.api.GeofencingException;
import com.zalrotix.api.GeofencingResult;
import com.zalrotix.api.GeofencingSdk;
import com.zalrotix.api.GeofencingSdkSettings;
import com.zalrotix.api.event.EventInfo;
import com.zalrotix.api.event.ble.IBeaconEventInfo;

import java.util.Collections;

public class IBeaconGenreGeofencingClient {
    private static final Object LOCK = new Object();
    private static GeoPoint sBeaconInRange;
    private static boolean sPrepared;
    private static Context sContext;
    private static PendingIntent sOperation;

    private final Context context;

    public IBeaconGenreGeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Says which beacon point is in range now (null: none); reported at once if geofencing runs. */
    public static void setBeaconInRange(GeoPoint point) {
        synchronized (LOCK) {
            sBeaconInRange = point;
            deliverEnterIfInRange();
        }
    }

    /** Checks that the SDK was initialized with an API key. */
    public Task<Void> prepare(Object options) {
        GeofencingSdkSettings settings = GeofencingSdk.getSettings();
        if (settings == null) {
            return Tasks.forException(new GeofencingException(GeofencingException.ILLEGAL_STATE));
        }
        if (TextUtils.isEmpty(settings.getApiKey())) {
            return Tasks.forException(new GeofencingException(GeofencingException.AUTHORIZATION_FAILED));
        }
        synchronized (LOCK) {
            sPrepared = true;
        }
        return Tasks.forResult(null);
    }

    public Task<Void> startGeofencing(IBeaconGenreGeofencingSettings settings, PendingIntent operation) {
        synchronized (LOCK) {
            if (!sPrepared) {
                return Tasks.forException(new GeofencingException(GeofencingException.ILLEGAL_STATE));
            }
            if (sOperation != null) {
                return Tasks.forException(new GeofencingException(GeofencingException.ALREADY_STARTED));
            }
            sContext = context;
            sOperation = operation;
            deliverEnterIfInRange();
        }
        return Tasks.forResult(null);
    }

    public void stopGeofencing() {
        synchronized (LOCK) {
            sOperation = null;
        }
    }

    private static void deliverEnterIfInRange() {
        if (sOperation == null || sBeaconInRange == null) {
            return;
        }
        Intent fillIn = new Intent();
        new GeofencingResult(GeofencingResult.EventType.ENTER,
                Collections.<EventInfo>singletonList(new IBeaconEventInfo(sBeaconInRange))).putInto(fillIn);
        try {
            sOperation.send(sContext, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            sOperation = null;
        }
    }
}
