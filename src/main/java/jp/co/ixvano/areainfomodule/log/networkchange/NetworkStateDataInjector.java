/*
 * Copies the current row of a network-change cursor into a NetworkTypeChangeV2 for CSV encoding,
 * reading each column by name through DatabaseUtils helpers. The cursor is not moved here, so the
 * caller has to position it and, as NetworkChangeLogWriter does, clear the target before each
 * call.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

import android.database.Cursor;

import jp.co.ixvano.areainfo.server.module.logdata.v2.NetworkTypeChangeV2;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

public class NetworkStateDataInjector {

    /**
     * IllegalArgumentException is declared here, and NetworkChangeLogWriter.onWrite catches only
     * SQLiteException, so it would propagate out of onWrite.
     */
    public static void injectData(Cursor cursor, NetworkTypeChangeV2 data) throws IllegalArgumentException {
        data.measureDate = DatabaseUtils.getLongOrNullByCursor(cursor, "measure_date");
        data.operatorName = DatabaseUtils.getStringOrNullByCursor(cursor, "operator_name");
        data.accessPointName = DatabaseUtils.getStringOrNullByCursor(cursor, "access_point_name");


        // The before_gsm_* and after_gsm_* columns go into target fields without the Gsm part of
        // the name, such as beforeLac and afterPsc.
        data.beforeLac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_gsm_lac");
        data.beforeCid = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_gsm_cid");
        data.beforePsc = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_gsm_psc");

        data.beforeCdmaNetworkId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_cdma_network_id");
        data.beforeCdmaSystemId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_cdma_system_id");
        data.beforeTac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_tac");
        data.afterLac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_gsm_lac");
        data.afterCid = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_gsm_cid");
        data.afterPsc = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_gsm_psc");
        data.afterCdmaNetworkId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_cdma_network_id");
        data.afterCdmaSystemId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_cdma_system_id");
        data.afterTac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_tac");

        data.ssid = DatabaseUtils.getStringOrNullByCursor(cursor, "ssid");

        // range_flag maps to the target field rangeFlg.
        data.rangeFlg = DatabaseUtils.getIntegerOrNullByCursor(cursor, "range_flag");
        data.dataActivity = DatabaseUtils.getIntegerOrNullByCursor(cursor, "data_activity");
        data.beforeMobileNetworkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_mobile_network_type");
        // The *_network_type_detail columns map to beforeNetworkDetail and afterNetworkDetail.
        data.beforeNetworkDetail = DatabaseUtils.getIntegerOrNullByCursor(cursor, "before_network_type_detail");
        data.afterMobileNetworkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_mobile_network_type");
        data.afterNetworkDetail = DatabaseUtils.getIntegerOrNullByCursor(cursor, "after_network_type_detail");

        data.moduleVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "module_version");
        // The app_package_name column fills apkPackageName, and model_name fills model.
        data.apkPackageName = DatabaseUtils.getStringOrNullByCursor(cursor,
                "app_package_name");
        data.apkVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "apk_version");
        data.osVersion = DatabaseUtils.getStringOrNullByCursor(cursor, "os_version");
        data.model = DatabaseUtils.getStringOrNullByCursor(cursor, "model_name");
    }
}
