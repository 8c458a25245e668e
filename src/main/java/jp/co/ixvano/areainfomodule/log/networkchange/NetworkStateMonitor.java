/*
 * The SERVICE_STATE broadcast is watched, and a NetworkStateData record goes to a listener
 * whenever the telephony network type detail differs from the last value seen. start queues a
 * baseline snapshot into fBeforeData on the scheduler handler and registers the receiver on that
 * same handler. Each broadcast collects the current cell, Wi-Fi, service and device values, pairs
 * them with the baseline as before/after fields, then rolls the baseline forward.
 * setOnNetworkChangeListener supplies the handler and must be called before start. stop
 * unregisters the receiver, and mIsRunning keeps late deliveries from reaching the listener.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import jp.co.ixvano.areainfomodule.log.util.AppInfoUtils;
import jp.co.ixvano.areainfomodule.log.util.CellInfoHelper;
import jp.co.ixvano.areainfomodule.log.util.CellLocationHelper;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;
import jp.co.ixvano.areainfomodule.log.util.ServiceStateCollector;
import jp.co.ixvano.areainfomodule.log.util.WiFiInfoUtils;

public class NetworkStateMonitor {
    private static final String TAG = NetworkStateMonitor.class.getSimpleName();

    private static final String ACTION_SERVICE_STATE = "android.intent.action.SERVICE_STATE";

    private static final String EXTRA_SERVICE_MANUAL = "manual";

    /**
     * 処理用コンテキスト
     */
    private final Context fContext;

    /**
     * テレフォニーマネージャ
     */
    private final TelephonyManager fTelManager;

    private final IntentFilter fIntentFilater;

    private final BroadcastReceiver fReceiver;

    private final BeforeData fBeforeData = new BeforeData();

    private Handler mScheduler;

    private OnNetworkChangeListener mListener;

    private boolean mIsRunning;

    public NetworkStateMonitor(Context context) {
        fContext = context;
        fTelManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        fIntentFilater = new IntentFilter(ACTION_SERVICE_STATE);
        fReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The manual extra, false when absent, is not used for the decision and is only
                // passed through to the listener.
                boolean isManual = intent.getBooleanExtra(EXTRA_SERVICE_MANUAL, false);

                // Collection runs before the baseline update so that the record's before fields
                // still hold the previous baseline.
                NetworkStateData data = collectData();
                // The baseline rolls forward on every broadcast, even when no callback follows, so
                // cell changes without a type change are absorbed without being reported.
                BeforeData beforeData = updateBeforeData(data);

                if (!isSameValue(beforeData.networkTypeDetail, data.afterNetworkTypeDetail)) {
                    callback(data, isManual);
                }
            }
        };
    }

    public synchronized void setOnNetworkChangeListener(OnNetworkChangeListener listener,
                                                        Handler handler) {
        mListener = listener;
        // With a null handler, both the baseline snapshot and broadcast delivery run on the main
        // thread.
        mScheduler = (handler != null) ? handler : new Handler(Looper.getMainLooper());
    }

    public synchronized void start() {
        if (mIsRunning) return;
        // mScheduler is set only by setOnNetworkChangeListener, so calling start first would fail
        // on this line.
        mScheduler.post(new Runnable() {
            @Override
            public void run() {
                initBeforeData();
            }
        });
        // onReceive runs on the scheduler's thread, and the baseline task is already queued on
        // that handler before the receiver is registered.
        fContext.registerReceiver(fReceiver, fIntentFilater, null, mScheduler);
        mIsRunning = true;
    }

    public synchronized void stop() {
        if (!mIsRunning) return;
        // The flag is cleared under the same lock that callback takes, so a broadcast already
        // being handled does not reach the listener after stop.
        mIsRunning = false;
        fContext.unregisterReceiver(fReceiver);
    }

    private void initBeforeData() {
        // The network types are set before the try block, so they are filled even when the cell
        // lookups throw.
        int networkDetail = fTelManager.getNetworkType();
        fBeforeData.mobileNetworkType = NetworkUtils.getMobileNetworkType(networkDetail);
        fBeforeData.networkTypeDetail = networkDetail;
        try {
            CellLocationHelper cellLocationHelper =
                    new CellLocationHelper(fTelManager.getCellLocation());
            fBeforeData.gsmLac = cellLocationHelper.getGsmLac();
            fBeforeData.gsmCid = cellLocationHelper.getGsmCid();
            fBeforeData.gsmPsc = cellLocationHelper.getGsmPsc();
            fBeforeData.cdmaNetworkId = cellLocationHelper.getCdmaNetworkId();
            fBeforeData.cdmaSystemId = cellLocationHelper.getCdmaSystemId();
            CellInfoHelper cellInfoHelper = new CellInfoHelper(fContext);
            fBeforeData.tac = cellInfoHelper.getTac();
            // for mobile network type 2 the PCI is stored in place of the PSC
            if (fBeforeData.mobileNetworkType.intValue() == 2) {
                fBeforeData.gsmPsc = cellInfoHelper.getPCI();
            }
        } catch (SecurityException e) {
        }
    }

    private NetworkStateData collectData() {
        NetworkStateData data = new NetworkStateData();
        data.measureDate = System.currentTimeMillis();
        data.operatorName = NetworkUtils.getOperatorName(fContext);
        data.accessPointName = NetworkUtils.getAccessPointName(fContext);

        // The before fields copy the baseline, which the receiver replaces right after this method
        // returns.
        data.beforeGsmLac = fBeforeData.gsmLac;
        data.beforeGsmCid = fBeforeData.gsmCid;
        data.beforeGsmPsc = fBeforeData.gsmPsc;
        data.beforeCdmaNetworkId = fBeforeData.cdmaNetworkId;
        data.beforeCdmaSystemId = fBeforeData.cdmaSystemId;
        data.beforeTac = fBeforeData.tac;
        CellInfoHelper cellInfoHelper = null;
        try {
            CellLocationHelper cellLocationHelper =
                    new CellLocationHelper(fTelManager.getCellLocation());
            data.afterGsmLac = cellLocationHelper.getGsmLac();
            data.afterGsmCid = cellLocationHelper.getGsmCid();
            data.afterGsmPsc = cellLocationHelper.getGsmPsc();
            data.afterCdmaNetworkId = cellLocationHelper.getCdmaNetworkId();
            data.afterCdmaSystemId = cellLocationHelper.getCdmaSystemId();
            cellInfoHelper = new CellInfoHelper(fContext);
            data.afterTac = cellInfoHelper.getTac();
        } catch (SecurityException e) {
        }
        data.ssid = WiFiInfoUtils.getMaskedBssid(fContext);
        boolean inService = false;
        try {
            inService = ServiceStateCollector.isInService(fContext);
        } catch (InterruptedException e) {
        }
        data.rangeFlag = (inService ? 0 : 1);
        data.dataActivity = fTelManager.getDataActivity();
        data.beforeMobileNetworkType = fBeforeData.mobileNetworkType;
        data.beforeNetworkTypeDetail = fBeforeData.networkTypeDetail;
        int networkDetail = fTelManager.getNetworkType();
        data.afterMobileNetworkType = NetworkUtils.getMobileNetworkType(networkDetail);
        data.afterNetworkTypeDetail = networkDetail;
        // PCI replaces the PSC only when the cell-info helper was built, mirroring what
        // initBeforeData does for the baseline.
        if (cellInfoHelper != null) {
            try {
                if (data.afterMobileNetworkType.intValue() == 2) {
                    data.afterGsmPsc = cellInfoHelper.getPCI();
                }
            } catch (SecurityException e) {
            }
        }
        data.moduleVersion = 7;
        data.appPackageName = fContext.getPackageName();
        data.apkVersion = AppInfoUtils.getAppVersionCode(fContext);
        data.osVersion = Build.VERSION.RELEASE;
        data.modelName = Build.MODEL;
        return data;
    }

    /**
     * The GSM cell fields, the CDMA ids, the tac and the two network types roll forward here.
     */
    private BeforeData updateBeforeData(NetworkStateData current) {
        // The returned copy carries the previous GSM cell fields and both network types; the
        // receiver reads only networkTypeDetail from it.
        BeforeData before = new BeforeData();
        before.gsmLac = fBeforeData.gsmLac;
        before.gsmCid = fBeforeData.gsmCid;
        before.gsmPsc = fBeforeData.gsmPsc;
        before.mobileNetworkType = fBeforeData.mobileNetworkType;
        before.networkTypeDetail = fBeforeData.networkTypeDetail;
        // A null record is treated as an empty one, which resets every rolled-forward baseline
        // field to null.
        if (current == null) {
            current = new NetworkStateData();
        }
        fBeforeData.gsmLac = current.afterGsmLac;
        fBeforeData.gsmCid = current.afterGsmCid;
        fBeforeData.gsmPsc = current.afterGsmPsc;
        fBeforeData.cdmaNetworkId = current.afterCdmaNetworkId;
        fBeforeData.cdmaSystemId = current.afterCdmaSystemId;
        fBeforeData.tac = current.afterTac;
        fBeforeData.mobileNetworkType = current.afterMobileNetworkType;
        fBeforeData.networkTypeDetail = current.afterNetworkTypeDetail;
        return before;
    }

    /**
     * Null-safe equality: 13 and 13 are the same, null and null are the same, and null and 13
     * differ.
     */
    private boolean isSameValue(Integer beforeValue, Integer afterValue) {
        if (beforeValue == null) return (afterValue == null);
        return beforeValue.equals(afterValue);
    }

    /**
     * Synchronized with stop and setOnNetworkChangeListener so that the listener and the running
     * flag are read consistently.
     */
    private synchronized void callback(NetworkStateData data, boolean isManual) {
        if (mListener != null && mIsRunning) {
            mListener.onNetworkChange(isManual, data);
        }
    }

    /**
     * Holds the baseline that the next broadcast treats as its before values.
     */
    private class BeforeData {
        public Integer gsmLac;
        public Integer gsmCid;
        public Integer gsmPsc;
        public Integer cdmaNetworkId;
        public Integer cdmaSystemId;
        public Integer tac;
        public Integer mobileNetworkType;
        public Integer networkTypeDetail;
    }

    /**
     * The listener is invoked on the scheduler handler's thread.
     */
    public interface OnNetworkChangeListener {
        public void onNetworkChange(boolean manual, NetworkStateData data);
    }
}
