package jp.co.ixvano.areainfomodule.log.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * ホストアプリの情報を取得するユーティリティ
 */
public class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * ホストアプリのバージョンコードを取得する
     *
     * @return バージョンコード。取得できない場合は null
     */
    @SuppressWarnings("deprecation")
    public static Integer getAppVersionCode(final Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
