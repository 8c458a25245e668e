/*
 * Tracks how many bytes pass over Wi-Fi and over mobile by snapshotting TrafficStats counters into
 * SharedPreferences on Wi-Fi events. The pre keys hold the counters at the last snapshot, the temp
 * keys hold the accumulated byte counts, and isWifiStateConnected holds the last seen connection
 * state. A connect adds the total and mobile deltas since the snapshot to the temp totals and
 * refreshes every snapshot. A disconnect, or Wi-Fi being disabled, while the flag says connected
 * adds the Wi-Fi share to tempWifi and refreshes only the total snapshot. Events are ignored
 * unless the running flag in PeriodicTrafficPreference is set.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;

public class WifiStateReceiver extends BroadcastReceiver {
    

    static final String TAG = "WifiStateReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // 動作フラグのチェック
        if (!PeriodicTrafficPreference.getIsRunning(context)) {
            return;
        }
        
        String action = intent.getAction();
        // A network state change that carries no NetworkInfo extra is dropped without touching the
        // stored counters.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    // WiFi接続処理
                    handleConnectedEvent(context);
                } else {
                    // WiFi未接続処理
                    handleNotConnectedEvent(context);
                }
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // Both DISABLING and DISABLED reach handleDisableEvent. The first one clears
            // isWifiStateConnected and commits, so the one that follows finds the flag false and
            // adds nothing a second time.
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                // Wifi OFF
                handleDisableEvent(context, intent);
            } else if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                // Wifi OFFing
                handleDisableEvent(context, intent);
            }
        }
    }

    private void handleConnectedEvent(Context context) {
        SharedPreferences sp = PeriodicTrafficPreference.getSharedPreference(context);
        // All writes go through this one editor and are committed together at the end. Until then,
        // reads through sp still return the committed values, so every delta in this event is
        // measured against the snapshot from before the event.
        SharedPreferences.Editor editor = sp.edit();
        
        // 1. tempTotalRx, tempTotalTx, tempMobileRx, tempMobileTx を更新する
        long tempTotalRx = sp.getLong("tempTotalRx", 0L);
        long tempTotalTx = sp.getLong("tempTotalTx", 0L);
        long preTotalRx = sp.getLong("preTotalRx", 0L);
        long preTotalTx = sp.getLong("preTotalTx", 0L);
        long curTotalRx = TrafficStats.getTotalRxBytes();
        long curTotalTx = TrafficStats.getTotalTxBytes();
        // temp を更新する
        tempTotalRx += subtractionWithNotNegative(curTotalRx, preTotalRx);
        tempTotalTx += subtractionWithNotNegative(curTotalTx, preTotalTx);
        // temp を保存する
        editor.putLong("tempTotalRx", tempTotalRx);
        editor.putLong("tempTotalTx", tempTotalTx);
        
        long tempMobileRx = sp.getLong("tempMobileRx", 0L);
        long tempMobileTx = sp.getLong("tempMobileTx", 0L);
        long preMobileRx = sp.getLong("preMobileRx", 0L);
        long preMobileTx = sp.getLong("preMobileTx", 0L);
        long curMobileRx = TrafficStats.getMobileRxBytes();
        long curMobileTx = TrafficStats.getMobileTxBytes();
        // temp を更新する
        tempMobileRx += subtractionWithNotNegative(curMobileRx, preMobileRx);
        tempMobileTx += subtractionWithNotNegative(curMobileTx, preMobileTx);
        // temp を保存する
        editor.putLong("tempMobileRx", tempMobileRx);
        editor.putLong("tempMobileTx", tempMobileTx);
        
        // 2. pre 総量の更新
        updatePreTotal(sp, editor, true);
        
        // 3. WiFi接続フラグを設定
        editor.putBoolean("isWifiStateConnected", true);
        
        editor.commit();
    }
    
    private void handleNotConnectedEvent(Context context) {
        SharedPreferences sp = PeriodicTrafficPreference.getSharedPreference(context);
        SharedPreferences.Editor editor = sp.edit();

        // 1. WiFi接続状態ならばtempWiFiを更新する
        if (sp.getBoolean("isWifiStateConnected", false)) {
            // The Wi-Fi share is credited only when the last recorded state was connected, so a
            // repeated disconnect adds nothing.
            updateTempWifiTempTotal(sp, editor);
            updatePreTotal(sp, editor, false);
        }
        
        // 2. WiFi未接続フラグを設定
        editor.putBoolean("isWifiStateConnected", false);
        editor.commit();
    }
    
    private void handleDisableEvent(Context context, Intent intent) {
        SharedPreferences sp = PeriodicTrafficPreference.getSharedPreference(context);
        SharedPreferences.Editor editor = sp.edit();
        
        // 1. WiFi 接続状態ならば temp 加算してから OFF
        boolean isWifiStateConnected = sp.getBoolean("isWifiStateConnected", false);
        // When not connected nothing changes: the traffic since the last snapshot is still
        // counted from pre at the next sample or connection.
        if (isWifiStateConnected) {
            updateTempWifiTempTotal(sp, editor);
            editor.putBoolean("isWifiStateConnected", false);
            // 2. pre を更新する (as on a disconnect, the mobile snapshot keeps its value)
            updatePreTotal(sp, editor, false);
        }
        editor.commit();
    }


    /**
     * Takes the total and mobile deltas since the snapshot, treats total minus mobile as Wi-Fi,
     * and adds that to tempWifi while adding the total delta to tempTotal. tempMobile and the
     * mobile snapshot are left unchanged. Example: total Rx going from 1000 to 5000 and mobile Rx
     * from 200 to 700 give deltas of 4000 and 500, so tempWifiRx grows by 3500 and tempTotalRx by
     * 4000.
     */
    private void updateTempWifiTempTotal(SharedPreferences sp, SharedPreferences.Editor editor) {
        // 現在のトラフィック
        long curTotalRx = TrafficStats.getTotalRxBytes();
        long curTotalTx = TrafficStats.getTotalTxBytes();
        long curMobileRx = TrafficStats.getMobileRxBytes();
        long curMobileTx = TrafficStats.getMobileTxBytes();
        
        // 前回保存したトラフィック
        long preTotalRx = sp.getLong("preTotalRx", 0L);
        long preTotalTx = sp.getLong("preTotalTx", 0L);
        long preMobileRx = sp.getLong("preMobileRx", 0L);
        long preMobileTx = sp.getLong("preMobileTx", 0L);
        
        // 最新の tempWifi
        long tempWifiRx = sp.getLong("tempWifiRx", 0L);
        long tempWifiTx = sp.getLong("tempWifiTx", 0L);

        // tempWifi を更新
        long addTotalRx = subtractionWithNotNegative(curTotalRx, preTotalRx);
        long addMobileRx = subtractionWithNotNegative(curMobileRx, preMobileRx);
        // Clamped so that mobile growing faster than total, as when the total counter is
        // unsupported, adds 0 instead of a negative amount.
        long addWifiRx = subtractionWithNotNegative(addTotalRx, addMobileRx);
        tempWifiRx += addWifiRx;

        long addTotalTx = subtractionWithNotNegative(curTotalTx, preTotalTx);
        long addMobileTx = subtractionWithNotNegative(curMobileTx, preMobileTx);
        long addWifiTx = subtractionWithNotNegative(addTotalTx, addMobileTx);
        tempWifiTx += addWifiTx;

        // tempWifi 変更を保存する
        editor.putLong("tempWifiRx", tempWifiRx);
        editor.putLong("tempWifiTx", tempWifiTx);
        
        // 確定させるための temp の更新
        long tempTotalRx = sp.getLong("tempTotalRx", 0L);
        long tempTotalTx = sp.getLong("tempTotalTx", 0L);
        editor.putLong("tempTotalRx", tempTotalRx + addTotalRx);
        editor.putLong("tempTotalTx", tempTotalTx + addTotalTx);
    }
    
    /**
     * With isMobile true the mobile snapshot is refreshed as well. The disconnect and disable
     * paths pass false, so mobile traffic keeps being measured from its older snapshot.
     */
    private void updatePreTotal(SharedPreferences sp, SharedPreferences.Editor editor, boolean isMobile) {
        // 現在のトラフィック
        long curTotalRx = TrafficStats.getTotalRxBytes();
        long curTotalTx = TrafficStats.getTotalTxBytes();
        // total の pre を更新
        editor.putLong("preTotalRx", curTotalRx);
        editor.putLong("preTotalTx", curTotalTx);
        
        if (isMobile) {
            long curMobileRx = TrafficStats.getMobileRxBytes();
            long curMobileTx = TrafficStats.getMobileTxBytes();
            // mobile の pre を更新
            editor.putLong("preMobileRx", curMobileRx);
            editor.putLong("preMobileTx", curMobileTx);
        }
    }
    
    /**
     * Returns minuend minus subtrahend, floored at 0: 10 - 3 gives 7 and 3 - 10 gives 0.
     */
    private long subtractionWithNotNegative(long minuend, long subtrahend) {
        long result = minuend - subtrahend;
        if (result < 0) {
            result = 0;
        }
        return result;
    }
}
