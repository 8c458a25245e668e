/*
 * Tells whether the mobile network the device is registered on is roaming; a device with no
 * telephony service, where the manager is null, always gets false.
 */
package jp.co.ixvano.areainfomodule.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * ローミング判定のユーティリティ
 */
public class RoamingUtils {

    private RoamingUtils() {
    }

    /**
     * 端末が接続しているモバイルネットワークがローミング中かどうか判定する
     *
     * @return ローミング中なら true。電話機能が無い場合は false
     */
    public static boolean isRoaming(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        return tm.isNetworkRoaming();
    }
}
