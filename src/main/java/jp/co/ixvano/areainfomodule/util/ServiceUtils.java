/*
 * Checks whether a service class of this app is running by scanning the running-service list from
 * the activity manager.
 */
package jp.co.ixvano.areainfomodule.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * サービスの状態確認のユーティリティ
 */
public class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * 自アプリの指定クラスのサービスが起動中かどうか判定する
     *
     * @param serviceClassName サービスのクラス名(完全修飾名)
     */
    public static boolean isRunning(final Context context, final String serviceClassName) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry, so a match is never cut off by the limit.
        final List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Package and class must both match, so a same-named class in another package doesn't
            // count; serviceClassName must not be null, since equals is called on it.
            if (info.service != null
                    && context.getPackageName().equals(info.service.getPackageName())
                    && serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
