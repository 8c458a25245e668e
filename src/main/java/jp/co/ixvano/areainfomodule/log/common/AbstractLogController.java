/*
 * Base for log controllers that lets logging run only while three conditions hold: the subclass's
 * stored enabled flag, ModuleController reporting running, and its all-measure setting being on.
 * setEnabled stores the flag and then starts or stops at once. start re-checks every condition
 * itself, so callers may call it at any time. Subclasses own the flag's storage and the real start
 * and stop work.
 */
package jp.co.ixvano.areainfomodule.log.common;

import android.content.Context;

import jp.co.ixvano.areainfomodule.moduleinfo.ModuleController;

// ログの有効/無効制御を行う

public abstract class AbstractLogController<T> implements LogController<T> {
    private final Context fContext;
    private final String fTag;

    /**
     * Returns the shared NULL controller, which ignores every call, typed for the caller's setting
     * type.
     */
    protected static final <T> LogController<T> getNullObject() {
        return (LogController<T>) NULL;
    }

    public AbstractLogController(final Context context, final String tag) {
        fContext = context;
        fTag = tag;
    }

    protected Context getContext() {
        return fContext;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public synchronized void setEnabled(final boolean enabled) {
        putEnabled(enabled);

        if (enabled
                && ModuleController.getInstance(fContext).isRunning()
                && ModuleController.getInstance(fContext).getAllMeasureEnabled()) {
            start(false);
        } else {
            stop();
        }
    }

    @Override
    public synchronized void start(final boolean isReset) {
        if (!getEnabled()) {
            return;
        }

        if (!ModuleController.getInstance(fContext).isRunning()) {
            return;
        }

        if (!ModuleController.getInstance(fContext).getAllMeasureEnabled()) {
            return;
        }

        startLogging();
    }

    @Override
    public synchronized void stop() {
        // Runs without any checks, so stopLogging may be reached when logging never started.
        stopLogging();
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public abstract boolean getEnabled();

    protected abstract void putEnabled(final boolean enabled);

    protected abstract void startLogging();

    protected abstract void stopLogging();
}
