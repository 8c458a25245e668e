/*
 * Classifies the current connection and reads carrier details for logging. getNetworkType maps the
 * active connection to this class's own codes 0 to 4, and getMobileNetworkType maps a telephony
 * network type to the same codes. getAccessPointName returns the extra info of an active non-Wi-Fi
 * connection. getOperatorName remembers the last non-empty operator name in private preferences,
 * and the nested Receiver clears that name when boot completes, so it does not outlive a reboot.
 */
package jp.co.ixvano.areainfomodule.log.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {
	private static final String TAG = "NetworkUtils";
	/**
	 * These codes are this class's own values, not the platform's network type constants.
	 */
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	public static final int NETWORK_TYPE_3G = 1;
	public static final int NETWORK_TYPE_LTE = 2;
	public static final int NETWORK_TYPE_WIFI = 3;
	public static final int NETWORK_TYPE_WIMAX = 4;

    private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.network_utils_preference";
    private static final String KEY_S_OPERATOR_NAME = "operatorName";

	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cm.getActiveNetworkInfo();
		// With no active connection the method returns 0 rather than null.
		if (nf == null) {
			return NETWORK_TYPE_UNKNOWN;
		}

		switch (nf.getType()) {
		case ConnectivityManager.TYPE_MOBILE:
			/*
			 * モバイル通信時はLTEかどうかを判定する.
			 */
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any mobile radio type other than LTE, including an unknown one, is reported as 3G
			// (1).
			switch (manager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_LTE:
				return NETWORK_TYPE_LTE;
			default:
				return NETWORK_TYPE_3G;
			}
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_TYPE_WIFI;
		case ConnectivityManager.TYPE_WIMAX:
			return NETWORK_TYPE_WIMAX;
		default:
			return NETWORK_TYPE_UNKNOWN;
		}
	}

	/**
	 * Gets Access Point Name. If IP Communication in Mobile Network was carried
	 * out, an access point name is returned. Otherwise, return null.
	 *
	 * @param context
	 *            Context
	 * @return Access point name
	 */
	public static String getAccessPointName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cm.getActiveNetworkInfo();
		if (nf == null) {
			return null;
		}

		// wifi
		if (nf.getType() == ConnectivityManager.TYPE_WIFI) {
			// Wi-Fi gives null even when it is the active connection. Other types fall through to
			// getExtraInfo, which may itself return null.
			return null;
		}

		return nf.getExtraInfo();
	}

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm.getNetworkOperatorName();
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // For example, if the radio reports an empty name, the name saved by an earlier call is
        // returned. If nothing was ever saved, the result is an empty string.
        if (TextUtils.isEmpty(name)) {
            // 取得できない場合は前回保存した値を使用する
            name = prefs.getString(KEY_S_OPERATOR_NAME, "");
        } else {
            // commit writes synchronously, and each non-empty read overwrites the previously saved
            // name.
            prefs.edit().putString(KEY_S_OPERATOR_NAME, name).commit();
        }
        return name;
    }

    public static int getMobileNetworkType(int networkType) {
        switch (networkType) {
        // Unlike getNetworkType, an unknown telephony type maps to 0 here. Every other non-LTE
        // type gives 1.
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            return NETWORK_TYPE_UNKNOWN;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return NETWORK_TYPE_LTE;
        default:
            return NETWORK_TYPE_3G;
        }
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only boot completion clears the saved operator name; other actions are ignored.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME,
                        Context.MODE_PRIVATE);
                prefs.edit().remove(KEY_S_OPERATOR_NAME).commit();
            }
        }
    }
}
