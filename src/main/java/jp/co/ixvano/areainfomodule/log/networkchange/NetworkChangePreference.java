/*
 * Static accessors read and write three boolean flags in one private SharedPreferences file: the
 * effective enabled state, the user's choice and the server's choice. Every put uses commit, so
 * the value is written before the call returns. NetworkChangeController stores the server flag
 * from a settings response, reads the user flag, and passes their combination to setEnabled; its
 * getEnabled reads the effective flag.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixvano.areainfomodule.ModuleSetting;

public class NetworkChangePreference {

    private static final String PREFERENCE_NAME = "jp.co.ixvano.areainfomodule.network_change_preference";

    private static final String KEY_B_ENABLED = "enabled";

    private static final String KEY_B_USER_ENABLED = "userEnabled";

    private static final String KEY_B_SERVER_ENABLED = "serverEnabled";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putEnabled(Context context, boolean enabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_ENABLED, enabled).commit();
    }

    public static boolean getEnabled(Context context) {
        // Reads false until a value has been stored.
        return getSharedPreference(context).getBoolean(KEY_B_ENABLED, false);
    }

    public static void putUserEnabled(Context context, boolean enabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_USER_ENABLED, enabled).commit();
    }

    public static boolean getUserEnabled(Context context) {
        // Until putUserEnabled is called, the user's choice is whatever
        // ModuleSetting.DEFAULT_NETWORK_CHANGE_ENABLED holds.
        return getSharedPreference(context).getBoolean(KEY_B_USER_ENABLED,
                ModuleSetting.DEFAULT_NETWORK_CHANGE_ENABLED);
    }

    public static void putServerEnabled(Context context, boolean enabled) {
        getSharedPreference(context).edit().putBoolean(KEY_B_SERVER_ENABLED, enabled).commit();
    }

    public static boolean getServerEnabled(Context context) {
        // Reads false until a settings response has stored a value.
        return getSharedPreference(context).getBoolean(KEY_B_SERVER_ENABLED, false);
    }
}
