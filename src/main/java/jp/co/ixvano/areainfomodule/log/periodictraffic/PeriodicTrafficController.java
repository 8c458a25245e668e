/*
 * Starts, stops and configures periodic traffic logging through one process-wide instance, keeping
 * all state in PeriodicTrafficPreference. getInstance returns that instance only when
 * ModuleSetting.USE_PERIODIC_TRAFFIC is set, and otherwise returns the base class's null object.
 * start checks the stored enabled flag and the module state, clears the stored counter baselines
 * on a forced or first start, then starts PeriodicTrafficService and marks it running; stopLogging
 * undoes both. updateSetting stores the server's interval and run flag and derives the effective
 * enabled flag from the user and server flags.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.content.Context;

import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingTrafficResponse;
import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.common.AbstractLogController;
import jp.co.ixvano.areainfomodule.log.common.LogController;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.moduleinfo.ModuleController;

public class PeriodicTrafficController extends AbstractLogController<GetSettingTrafficResponse> {
    private static final String TAG = PeriodicTrafficController.class.getSimpleName();

    /**
     * Created lazily under the class lock in getInstance and never cleared here, so it keeps the
     * Context passed on first creation.
     */
    private static PeriodicTrafficController sInstance;

    public static synchronized LogController<GetSettingTrafficResponse> getInstance(Context context) {
        if(ModuleSetting.USE_PERIODIC_TRAFFIC) {
            if (sInstance == null) sInstance = new PeriodicTrafficController(context);
            return sInstance;
        } else {
            return getNullObject();
        }
    }

    private PeriodicTrafficController(Context context) {
        super(context, TAG);
    }

    @Override
    protected void putEnabled(boolean enabled) {
        PeriodicTrafficPreference.putEnabled(getContext(), enabled);
    }

    @Override
    public synchronized boolean getEnabled() {
        return PeriodicTrafficPreference.getEnabled(getContext());
    }

    @Override
    public synchronized void start(boolean forceRestart) {
        // Each guard returns without touching the service or the preferences.
        if(!getEnabled()) return;
        if(!ModuleController.getInstance(getContext()).isRunning()) return;
        if(!ModuleController.getInstance(getContext()).getAllMeasureEnabled()) return;

        // The running flag is persisted, so an ordinary start while it is true keeps the existing
        // baselines; startLogging still runs in both cases and reissues the service start.
        boolean isRunning = PeriodicTrafficPreference.getIsRunning(getContext());
        if(forceRestart || !isRunning) {
            // Clearing must come before initiWifiState because the clear also removes the Wi-Fi
            // flag. With the baselines gone, the next PeriodicTrafficDataInserter.insert fails its
            // interval check, writes no row and only records fresh baselines.
            clearPreferenceTraffics();
            initiWifiState();
        }

        startLogging();
    }

    @Override
    protected void startLogging() {
        PeriodicTrafficService.start(getContext());

        PeriodicTrafficPreference.putIsRunning(getContext(), true);
    }

    @Override
    protected void stopLogging() {
        PeriodicTrafficService.stop(getContext());

        PeriodicTrafficPreference.putIsRunning(getContext(), false);
    }

    @Override
    public synchronized void updateSetting(GetSettingTrafficResponse getSettingTrafficResponse) {
        if(getSettingTrafficResponse == null) return;

        // A null interval leaves the stored one unchanged, and a null run flag below does the same
        // for the flags.
        if(getSettingTrafficResponse.getTrafficInterval() != null)
            PeriodicTrafficPreference.putPeriodicInterval(getContext(), getSettingTrafficResponse.getTrafficInterval());


        if(getSettingTrafficResponse.getTrafficIsRun() != null) {
            PeriodicTrafficPreference.putServerEnabled(getContext(), getSettingTrafficResponse.getTrafficIsRun());
            boolean userEnabled = PeriodicTrafficPreference.getUserEnabled(getContext());
            // The non-short-circuit & of two booleans enables logging only when both agree, e.g.
            // user true and server false gives setEnabled(false).
            setEnabled(userEnabled & getSettingTrafficResponse.getTrafficIsRun());
        }
    }

    private void clearPreferenceTraffics() {
        PeriodicTrafficPreference.getSharedPreference(getContext()).edit()
                .remove(PeriodicTrafficPreference.KEY_L_TEMP_TOTAL_RX)
                .remove(PeriodicTrafficPreference.KEY_L_TEMP_TOTAL_TX)
                .remove(PeriodicTrafficPreference.KEY_L_TEMP_MOBILE_RX)
                .remove(PeriodicTrafficPreference.KEY_L_TEMP_MOBILE_TX)
                .remove(PeriodicTrafficPreference.KEY_L_TEMP_WIFI_RX)
                .remove(PeriodicTrafficPreference.KEY_L_TEMP_WIFI_TX)
                .remove(PeriodicTrafficPreference.KEY_L_PRE_TOTAL_RX)
                .remove(PeriodicTrafficPreference.KEY_L_PRE_TOTAL_TX)
                .remove(PeriodicTrafficPreference.KEY_L_PRE_MOBILE_RX)
                .remove(PeriodicTrafficPreference.KEY_L_PRE_MOBILE_TX)
                .remove(PeriodicTrafficPreference.KEY_L_PRE_ELAPSED_REAL_TIME)
                .remove(PeriodicTrafficPreference.KEY_B_IS_WIFI_STATE_CONNECTED)
                .commit();
    }

    private void initiWifiState() {
        // ネットワーク種別 3 は Wi-Fi
        boolean isWifi = 3 == NetworkUtils.getNetworkType(getContext());
        PeriodicTrafficPreference.getSharedPreference(getContext()).edit()
                .putBoolean(PeriodicTrafficPreference.KEY_B_IS_WIFI_STATE_CONNECTED, isWifi)
                .commit();
    }
}
