/*
 * Static wrapper around one SharedPreferences file shared by the whole app. init sets the file,
 * after which typed getters and setters read and write it; any call before init fails with a
 * NullPointerException on preferences. Getters without a default use "", false, true or 0 as
 * stated on each.
 */
package dstore.ma1;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * アプリ共通のSharedPreferencesへの読み書き。PreferencesManager.init で init が呼ばれてから使う。
 */
public class SharedPreferencesUtil {

    // アプリ共通の保存先
    private static SharedPreferences preferences;

    /**
     * packageName + "_preferences" is the file that PreferenceManager's default preferences use,
     * so values here are shared with that API.
     */
    public static void init(final Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // 未保存なら空文字
    @NonNull
    public static String getString(final String key) {
        return getString(key, "");
    }

    public static String getString(final String key, final String def) {
        // A key stored under another type makes SharedPreferences throw ClassCastException here;
        // the same holds for the other getters.
        return preferences.getString(key, def);
    }

    public static void setString(final String key, final String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    // 未保存ならfalse
    public static boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(final String key, final boolean def) {
        return preferences.getBoolean(key, def);
    }

    // 未保存ならtrue
    public static boolean getBooleanNonKeyTrue(final String key) {
        // Example: for a key never saved, getBoolean gives false but this gives true.
        return getBoolean(key, true);
    }

    public static void setBoolean(final String key, final boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // 未保存なら0
    public static int getInt(final String key) {
        return getInt(key, 0);
    }

    public static int getInt(final String key, final int def) {
        return preferences.getInt(key, def);
    }

    public static void setInt(final String key, final int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * No one-argument form, so callers always choose the missing-key default.
     */
    public static long getLong(final String key, final long def) {
        return preferences.getLong(key, def);
    }

    public static void setLong(final String key, final long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void setFloat(final String key, final float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
