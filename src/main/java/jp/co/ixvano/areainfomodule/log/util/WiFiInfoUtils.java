package jp.co.ixvano.areainfomodule.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 接続中の Wi-Fi の情報を取得するユーティリティ
 */
public class WiFiInfoUtils {

    /** 位置情報の権限が無い場合などに返される BSSID */
    private static final String DUMMY_BSSID = "02:00:00:00:00:00";

    /** マスクする BSSID のオクテット数(下位) */
    private static final int MASKED_OCTETS = 3;

    private WiFiInfoUtils() {
    }

    /**
     * Wi-Fi に接続しているかどうか判定する
     */
    public static boolean isWifiConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        final NetworkInfo nf = cm.getActiveNetworkInfo();
        return nf != null && nf.isConnected() && nf.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 接続中のアクセスポイントの BSSID の下位3オクテットをマスクして返す (例: "00:11:22:**:**:**")
     *
     * @return マスク済みの BSSID。Wi-Fi 未接続や取得できない場合は null
     */
    public static String getMaskedBssid(final Context context) {
        if (!isWifiConnected(context)) {
            return null;
        }
        final WifiInfo info = getConnectionInfo(context);
        if (info == null) {
            return null;
        }
        final String bssid = info.getBSSID();
        if (bssid == null || DUMMY_BSSID.equals(bssid)) {
            return null;
        }
        final String[] octets = bssid.split(":");
        if (octets.length != 6) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < octets.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(i < octets.length - MASKED_OCTETS ? octets[i].toLowerCase() : "**");
        }
        return sb.toString();
    }

    /**
     * 接続中の Wi-Fi の RSSI [dBm] を取得する
     *
     * @return RSSI。Wi-Fi 未接続や取得できない場合は null
     */
    public static Integer getRssi(final Context context) {
        if (!isWifiConnected(context)) {
            return null;
        }
        final WifiInfo info = getConnectionInfo(context);
        if (info == null) {
            return null;
        }
        return info.getRssi();
    }

    @SuppressWarnings("deprecation")
    private static WifiInfo getConnectionInfo(final Context context) {
        final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        return wm.getConnectionInfo();
    }
}
