/*
 * Manages the app-throughput logger as a lazily created singleton when the feature flag is on,
 * keeping its state in AppThroughputPreference. The base class's hooks map onto that preference
 * store and onto starting or stopping AppThroughputExecutorService. updateSetting applies a server
 * settings response field by field: the logging window and daily limit (resetting probability to
 * 1.0 when either changes), the target package list, and the server run flag combined with the
 * user's choice.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.Context;

import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingAppThroughputResponse;
import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.common.AbstractLogController;
import jp.co.ixvano.areainfomodule.log.common.LogController;
import jp.co.ixvano.areainfomodule.util.ValidationUtils;

public final class AppThroughputController
        extends AbstractLogController<GetSettingAppThroughputResponse> {

    private static final String TAG = AppThroughputController.class.getSimpleName();

    private static AppThroughputController sInstance = null;

    /**
     * Synchronized so that concurrent first calls create one instance, which keeps the first
     * caller's context; with the feature off, getNullObject()'s result is returned instead.
     */
    public static synchronized LogController<GetSettingAppThroughputResponse> getInstance(Context context) {
        if (ModuleSetting.USE_APP_THROUGHPUT) {
            if (sInstance == null) {
                sInstance = new AppThroughputController(context);
            }
            return sInstance;
        }
        return getNullObject();
    }

    private AppThroughputController(Context context) {
        super(context, TAG);
    }

    @Override
    protected void putEnabled(boolean enabled) {
        AppThroughputPreference.putEnabled(getContext(), enabled);
    }

    @Override
    protected void startLogging() {
        AppThroughputExecutorService.start(getContext());
    }

    @Override
    protected void stopLogging() {
        AppThroughputExecutorService.stop(getContext());
    }

    @Override
    public synchronized boolean getEnabled() {
        return AppThroughputPreference.getEnabled(getContext());
    }

    @Override
    public synchronized void updateSetting(GetSettingAppThroughputResponse response) {

        if (response == null) {
            return;
        }

        boolean isChanged = false;

        Long[] measureTime = response.getLogMeasureTime();
        // The window is applied only when it has exactly two non-null values; it counts as changed
        // if nothing was stored before or either bound differs.
        if (measureTime != null
                && measureTime.length == 2
                && !ValidationUtils.containsNull(measureTime[0], measureTime[1])) {
            long[] preMeasureTime = AppThroughputPreference.getLoggingTime(getContext());
            isChanged = preMeasureTime == null
                    || !(preMeasureTime[0] == measureTime[0]
                    && preMeasureTime[1] == measureTime[1]);
            AppThroughputPreference.putLoggingTime(
                    getContext(),
                    measureTime[0],
                    measureTime[1]);
        }

        if (response.getAppThroughputMeasureLimitNum() != null) {
            int prevLimit = AppThroughputPreference.getMaxMeasureCountPerDay(getContext());
            // The non-short-circuit OR keeps a change already found in the window; e.g. a stored
            // limit of 10 and a new limit of 20 sets isChanged.
            isChanged = isChanged | (prevLimit != response.getAppThroughputMeasureLimitNum());
            AppThroughputPreference.putMaxMeasureCountPerDay(
                    getContext(),
                    response.getAppThroughputMeasureLimitNum());
        }

        if (isChanged) {
            AppThroughputPreference.putProbability(getContext(), 1.0);
        }

        // A list containing any null entry is ignored, leaving the stored targets unchanged.
        if (response.getAppPackageList() != null
                && !ValidationUtils.containsNull((Object[]) response.getAppPackageList())) {

            AppThroughputPreference.putTargetApps(
                    getContext(),
                    response.getAppPackageList());
        }

        Boolean isRun = response.getAppThroughputIsRun();
        if (isRun != null) {
            AppThroughputPreference.putServerEnabled(
                    getContext(),
                    response.getAppThroughputIsRun());

            boolean isUserEnabled = AppThroughputPreference.getUserEnabled(getContext());
            // The effective state is the user choice AND the server flag, so user on and server
            // off gives setEnabled(false). A response without the flag leaves both untouched.
            setEnabled(isUserEnabled & response.getAppThroughputIsRun());
        }
    }
}
