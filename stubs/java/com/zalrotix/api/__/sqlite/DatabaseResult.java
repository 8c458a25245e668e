// Stand-in for the geofencing SDK's internal DatabaseResult (com.zalrotix.api.__.sqlite, not served): the
// value of a DatabaseTask, or the error that stopped it (then the value is null).
package com.zalrotix.api.__.sqlite;

public class DatabaseResult<T> {
    private final T value;
    private final Exception error;

    DatabaseResult(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Exception getError() {
        return error;
    }
}
