/*
 * Turns one possibly null Location into nullable values for logging. Every getter returns null
 * when no location was given. Altitude, accuracy, speed and bearing are also null when the
 * location reports it has no such value, so a missing measurement is not logged as 0.
 */
package jp.co.ixvano.areainfomodule.log.util;

import android.location.Location;
import android.location.LocationManager;

/**
 * 位置情報関連のヘルパークラス
 */
public class LocationHelper {

    /**
     * 位置情報
     */
    private final Location fLocation;

    /**
     * コンストラクタ
     *
     * @param location 位置情報
     */
    public LocationHelper(Location location) {
        fLocation = location;
    }

    /**
     * 位置取得で使用したプロバイダ取得
     *
     * @return 位置取得で使用したプロバイダ 1：GPS 2：Network 3：その他
     */
    public Integer getProvider() {
        // For example, a fix from the GPS provider gives 1 and one from the network provider gives
        // 2. Any other provider name, including a null one, gives 3 because equals is called on
        // the constant.
        if (fLocation == null) {
            return null;
        } else if (LocationManager.GPS_PROVIDER.equals(fLocation.getProvider())) {
            return 1;
        } else if (LocationManager.NETWORK_PROVIDER.equals(fLocation.getProvider())) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 緯度（単位：度） 北緯を正、南緯を負とする
     *
     * @return 緯度
     */
    public Double getLatitude() {
        // Latitude and longitude have no has-check, so they are returned whenever a location
        // exists.
        return fLocation != null ? fLocation.getLatitude() : null;
    }

    /**
     * 経度（単位：度） 東経を正、西経を負とする
     *
     * @return 経度
     */
    public Double getLongitude() {
        return fLocation != null ? fLocation.getLongitude() : null;
    }

    /**
     * 高度（単位：メートル） 海面より上を正、海面より下を負
     *
     * @return 高度
     */
    public Double getAltitude() {
        // The hasAltitude guard keeps a location without altitude from being logged as 0.0 metres.
        return fLocation != null && fLocation.hasAltitude() ? fLocation.getAltitude() : null;
    }

    /**
     * 水平方向の測位誤差（単位：メートル） 測位出来た場合のみ
     *
     * @return 水平方向の測位誤差
     */
    public Float getAccuracy() {
        // Accuracy follows the same rule, so null here means no estimate was reported, not zero
        // error.
        return fLocation != null && fLocation.hasAccuracy() ? fLocation.getAccuracy() : null;
    }

    /**
     * 移動速度 m/s
     *
     * @return 移動速度
     */
    public Float getSpeed() {
        return fLocation != null && fLocation.hasSpeed() ? fLocation.getSpeed() : null;
    }

    /**
     * 方位角
     *
     * @return 方位角
     */
    public Float getBearing() {
        return fLocation != null && fLocation.hasBearing() ? fLocation.getBearing() : null;
    }
}
