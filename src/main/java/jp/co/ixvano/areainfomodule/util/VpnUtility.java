/*
 * Tells whether the default network carries a VPN transport, looking it up through the
 * connectivity service and the network's capabilities.
 */
package jp.co.ixvano.areainfomodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * VPN 接続判定のユーティリティ
 */
public class VpnUtility {

    private VpnUtility() {
    }

    /**
     * アクティブなネットワークが VPN 経由かどうか判定する
     *
     * @return VPN 接続中なら true
     */
    public static boolean checkConnectionVpn(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        final Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        // This is null if the network went away after getActiveNetwork returned it; only the
        // default network is checked, so a VPN that isn't the default gives false.
        final NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
