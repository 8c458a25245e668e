// Stand-in for the geofencing SDK's GeofencingException (com.zalrotix.api, not served): a failure with a
// numeric error (the app maps 1..10 to names in dstore/extentions/GeofencingExceptionExt.kt).
package com.zalrotix.api;

public class GeofencingException extends Exception {
    public static final int ALREADY_STARTED = 4;
    public static final int ILLEGAL_STATE = 5;
    public static final int AUTHORIZATION_FAILED = 10;

    private final int error;

    public GeofencingException(int error) {
        super("geofencing error " + error);
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
