/*
 * Copies the columns of the cursor's current row into a result object by column name, using a
 * DatabaseUtils getter for each value's type. One overload fills a full UdpRttResultV2 measurement
 * record: carrier, network, cell, signal, location, packet counts, average RTT, app and device
 * fields. The other fills a UdpRtt record with the row id, measurement id and one RTT value.
 * Neither method moves the cursor, so the caller must position it on a row first. The methods
 * declare IllegalArgumentException. Fields assigned before a getter throws keep their new values,
 * so a partly filled object can remain.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.database.Cursor;

import jp.co.ixvano.areainfo.server.module.logdata.v1.UdpRtt;
import jp.co.ixvano.areainfo.server.module.logdata.v2.UdpRttResultV2;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

public class UdpRttDataInjector {

	/**
	 * Column names mostly match field names in snake case, but some differ; these are noted below.
	 */
	public static void injectData(Cursor cursor, UdpRttResultV2 result) throws IllegalArgumentException {
		result.udpRttId = DatabaseUtils.getStringOrNullByCursor(cursor, "udp_rtt_id");
		result.measureDate = DatabaseUtils.getLongOrNullByCursor(cursor, "measure_date");
		result.operatorName = DatabaseUtils.getStringOrNullByCursor(cursor, "operator_name");
		result.simOperatorName = DatabaseUtils.getStringOrNullByCursor(cursor, "sim_operator_name");
		result.accessPointName = DatabaseUtils.getStringOrNullByCursor(cursor, "access_point_name");
		result.executeResult = DatabaseUtils.getIntegerOrNullByCursor(cursor, "execute_result");
		result.foregroundApp = DatabaseUtils.getStringOrNullByCursor(cursor, "foreground_app");
		result.sendPacketNum = DatabaseUtils.getIntegerOrNullByCursor(cursor, "send_packet_num");
		result.receivePacketNum = DatabaseUtils.getIntegerOrNullByCursor(cursor, "receive_packet_num");
		result.sendPacketDataSize = DatabaseUtils.getLongOrNullByCursor(cursor, "send_packet_data_size");
		result.rttAvg = DatabaseUtils.getDoubleOrNullByCursor(cursor, "rtt_avg");
		result.locationProvider = DatabaseUtils.getIntegerOrNullByCursor(cursor, "location_provider");
		result.locationLat = DatabaseUtils.getDoubleOrNullByCursor(cursor, "location_lat");
		result.locationLon = DatabaseUtils.getDoubleOrNullByCursor(cursor, "location_lon");
		result.locationAltitude = DatabaseUtils.getDoubleOrNullByCursor(cursor, "location_altitude");
		result.locationAccuracy = DatabaseUtils.getFloatOrNullByCursor(cursor, "location_accuracy");
		result.locationSpeed = DatabaseUtils.getFloatOrNullByCursor(cursor, "location_speed");
		result.locationBearing = DatabaseUtils.getFloatOrNullByCursor(cursor, "location_bearing");
		result.networkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "network_type");
		// The network_type_detail column goes to networkDetail.
		result.networkDetail = DatabaseUtils.getIntegerOrNullByCursor(cursor, "network_type_detail");
		result.ssid = DatabaseUtils.getStringOrNullByCursor(cursor, "ssid");
		// The gsm_lac, gsm_cid and gsm_psc columns lose their gsm_ prefix in the field names.
		result.lac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_lac");
		result.cid = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_cid");
		result.psc = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_psc");
		result.cdmaNetworkId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cdma_network_id");
		result.cdmaSystemId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cdma_system_id");
		result.tac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "tac");
		result.rsrp = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rsrp");
		result.rsrq = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rsrq");
		result.rssi = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rssi");
		result.rssnr = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rssnr");
		result.cqi = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cqi");
		result.moduleVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "module_version");
		// The app_package_name column fills apkPackageName.
		result.apkPackageName = DatabaseUtils.getStringOrNullByCursor(cursor, "app_package_name");
		result.apkVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "apk_version");
		result.osVersion = DatabaseUtils.getStringOrNullByCursor(cursor, "os_version");
		// The model_name column fills model.
		result.model = DatabaseUtils.getStringOrNullByCursor(cursor, "model_name");
	}

	/**
	 * Fills only three fields of rtt and leaves any others as they were.
	 */
	public static void injectData(Cursor cursor, UdpRtt rtt) throws IllegalArgumentException {
		// _id is the row id column; rowId lets a detail row be identified on its own.
		rtt.rowId = DatabaseUtils.getLongOrNullByCursor(cursor, "_id");
		rtt.udpRttId = DatabaseUtils.getStringOrNullByCursor(cursor, "udp_rtt_id");
		rtt.rtt = DatabaseUtils.getDoubleOrNullByCursor(cursor, "rtt");
	}
}
