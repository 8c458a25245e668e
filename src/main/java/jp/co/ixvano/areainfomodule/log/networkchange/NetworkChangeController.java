/*
 * Network-change logging runs through a single shared controller that starts and stops
 * NetworkStateMonitorService and keeps its enabled state in NetworkChangePreference. getInstance
 * returns the base class's null object when ModuleSetting.USE_NETWORK_CHANGE is false; otherwise
 * it returns one lazily created instance. updateSetting stores the server's flag, combines it with
 * the stored user flag and hands the result to setEnabled from the base class.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

import android.content.Context;

import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingNetworkChangeResponse;
import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.common.AbstractLogController;
import jp.co.ixvano.areainfomodule.log.common.LogController;

public final class NetworkChangeController extends AbstractLogController<GetSettingNetworkChangeResponse> {
    private static final String TAG = NetworkChangeController.class.getSimpleName();
    private static NetworkChangeController sInstance;

    public static synchronized LogController<GetSettingNetworkChangeResponse>
    getInstance(Context context) {
        if (!ModuleSetting.USE_NETWORK_CHANGE) {
            return getNullObject();
        }

        // The instance keeps the context from the first call; contexts passed to later calls are
        // ignored.
        if (sInstance == null) {
            sInstance = new NetworkChangeController(context);
        }
        return sInstance;
    }

    private NetworkChangeController(Context context) {
        super(context, TAG);
    }

    @Override
    protected void startLogging() {
        NetworkStateMonitorService.start(getContext());
    }

    @Override
    protected void stopLogging() {
        NetworkStateMonitorService.stop(getContext());
    }

    @Override
    protected void putEnabled(boolean enabled) {
        NetworkChangePreference.putEnabled(getContext(), enabled);
    }

    @Override
    public synchronized boolean getEnabled() {
        return NetworkChangePreference.getEnabled(getContext());
    }

    @Override
    public synchronized void updateSetting(GetSettingNetworkChangeResponse setting) {
        if (setting == null) return;
        // A response without the flag leaves both the stored server flag and the enabled state
        // unchanged.
        if (setting.getNetworkChangeIsRun() != null) {
            NetworkChangePreference.putServerEnabled(getContext(), setting.getNetworkChangeIsRun());
            boolean userEnabled = NetworkChangePreference.getUserEnabled(getContext());
            // Logging is enabled only when both flags are true, for example a user flag of true
            // with a server flag of false gives false.
            setEnabled(userEnabled & setting.getNetworkChangeIsRun());
        }
    }
}
