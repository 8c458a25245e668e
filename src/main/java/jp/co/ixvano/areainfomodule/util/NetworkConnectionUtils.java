/*
 * Reports whether the device's default network is connected, and treats a missing connectivity
 * service as offline.
 */
package jp.co.ixvano.areainfomodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワーク接続状態のユーティリティ
 */
public class NetworkConnectionUtils {

    private NetworkConnectionUtils() {
    }

    /**
     * いずれかのネットワークに接続しているかどうか判定する
     */
    public static boolean isConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // This is null when there is no default network, which counts as not connected.
        final NetworkInfo nf = cm.getActiveNetworkInfo();
        return nf != null && nf.isConnected();
    }
}
