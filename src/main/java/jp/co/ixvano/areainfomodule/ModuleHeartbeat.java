/*
 * Checks on a background thread whether the module's measurement services are in the state their
 * controllers expect, and restarts the module when they are not. A 30-second wake lock is taken
 * first. The worker then asks ModuleController whether the module is running with all measurement
 * enabled. Only then does it pair each service class name with its controller and compare the
 * controller's enabled flag with whether that service is actually running.
 */
package jp.co.ixvano.areainfomodule;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputController;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputExecutorService;
import jp.co.ixvano.areainfomodule.log.common.LogController;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkChangeController;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkStateMonitorService;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficController;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficService;
import jp.co.ixvano.areainfomodule.log.udprtt.LastKnownLocationMonitorService;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttController;
import jp.co.ixvano.areainfomodule.moduleinfo.ModuleController;
import jp.co.ixvano.areainfomodule.util.ServiceUtils;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

/**
 * SDKモジュール生存確認機能
 */
public class ModuleHeartbeat {

    /**
     * ウェイクロック保持時間 [mSec]
     */
    private static final long WAKELOCK_TIME = 30 * 1000L;

    private static final String TAG = "ModuleHeartbeat";

    /**
     * コンストラクタ
     */
    private ModuleHeartbeat() {
    }

    /**
     * 各サービス起動確認送信処理
     *
     * @param context アプリケーションコンテキスト
     */
    public static void send(final Context context) {
        final SmartWakeLock wakelock = SmartWakeLock.getInstance(context);
        // The lock is taken on the caller's thread before the worker starts, so the check is
        // covered from the start. WAKELOCK_TIME (30 * 1000 = 30 000 ms) is passed as the hold
        // time.
        wakelock.aquire(WAKELOCK_TIME);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ModuleController moduleController = ModuleController.getInstance(context);
                    // Both conditions must hold. If the module is stopped or not all measurement
                    // is enabled, no service is checked and nothing is restarted.
                    if (moduleController.isRunning() && moduleController.getAllMeasureEnabled()) {
                        Map<String, LogController<?>> controllerMap = createServiceControllerMap(context);
                        // One mismatched service is enough to restart the whole module, not just
                        // that service.
                        if (!isValidServiceState(context, controllerMap)) {
                            moduleController.start(false);
                        }
                    }
                } finally {
                    // Released in finally, so an exception from the controllers or from start
                    // still frees the lock.
                    SmartWakeLock.getInstance(context).release();
                }
            }
        }).start();
    }

    private static Map<String, LogController<?>> createServiceControllerMap(final Context context) {
        Map<String, LogController<?>> controllerMap = new HashMap<String, LogController<?>>();
        controllerMap.put(AppThroughputExecutorService.class.getName(), AppThroughputController.getInstance(context));
        controllerMap.put(NetworkStateMonitorService.class.getName(), NetworkChangeController.getInstance(context));
        controllerMap.put(PeriodicTrafficService.class.getName(), PeriodicTrafficController.getInstance(context));
        controllerMap.put(LastKnownLocationMonitorService.class.getName(), UdpRttController.getInstance(context));

        return controllerMap;
    }

    private static boolean isValidServiceState(final Context context, final Map<String, LogController<?>> controllerMap) {
        for (Map.Entry<String, LogController<?>> entry : controllerMap.entrySet()) {
            String serviceName = entry.getKey();
            LogController<?> controller = entry.getValue();
            // Controllers equal to LogController.NULL are skipped and can never make the check
            // fail.
            if (LogController.NULL.equals(controller)) {
                continue;
            }
            // A mismatch counts either way: enabled but not running, or disabled but still
            // running. HashMap order is unspecified, but any mismatch returns false, so the result
            // does not depend on it.
            if (controller.getEnabled() != ServiceUtils.isRunning(context, serviceName)) {
                return false;
            }
        }
        return true;
    }
}
