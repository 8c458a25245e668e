/*
 * Writes measurement results to SQLite and reads or removes them in batches. An insert puts one
 * result row and its RTT samples in a single transaction. queryUdpRttResult, queryUdpRttDetail and
 * delete use the same selection: the oldest result rows by _id whose measure_date is at or below a
 * bound, capped at a limit. With equal arguments and no writes in between, all three therefore
 * cover the same batch. Detail rows are removed only through the foreign-key cascade from deleted
 * result rows.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.List;

import jp.co.ixvano.areainfomodule.log.common.DBAccessor;
import jp.co.ixvano.areainfomodule.log.udprtt.UdpRttResultData;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

public class UdpRttDBAccessor extends DBAccessor {
	/**
	 * Returns the value DBAccessor.insert gives for the result row. The RTT samples add nothing to
	 * the return value.
	 */
	public static long insert(Context context, UdpRttResultData udpRttResultData, List<Double> udpRttList) throws SQLiteException{
		// 引数チェック
		if(udpRttResultData == null){
			throw new IllegalArgumentException("udpRttResultData == null || udpRttList == null");
		}
		
		SQLiteDatabase db = UdpRttDBHelper.getInstance(context).getWritableDatabase();
		// Keeps 0L only when an exception leaves the method, and in that case no value is
		// returned.
		long result = 0L;
		
		// The result row and its detail rows commit together. If the detail insert throws, the
		// finally block ends the transaction without setTransactionSuccessful, which rolls back
		// the result row as well.
		db.beginTransaction();
		try{
			// udprttresultテーブルにレコードを登録
			result = DBAccessor.insert(db, UdpRttDB.UdpRttResultTable.$TABLE, createContentValues(udpRttResultData));
			// RTTリストがあれば、udprttdetailテーブルの登録処理を実行
			if(udpRttList != null){
				// Runs after the result row exists, because each detail row's foreign key refers
				// to that row's udp_rtt_id. With a null or empty udpRttId, this call throws
				// IllegalArgumentException and the whole insert is undone.
				insertUdpRttDetail(db, udpRttResultData.udpRttId, udpRttList);
			}
			db.setTransactionSuccessful();
		}
		finally{
			db.endTransaction();
		}
		
		return result;
	}
	
	
	
	/**
	 * Compiles the statement once and reuses it for each sample. An empty list inserts nothing.
	 * Only insert calls this, inside the transaction insert already opened.
	 */
	private static void insertUdpRttDetail(
			SQLiteDatabase db, String udpRttId, List<Double>udpRttList) throws SQLiteException{
		
		// 引数チェック
		if(TextUtils.isEmpty(udpRttId) || udpRttList == null){
			throw new IllegalArgumentException("TextUtils.isEmpty(udpRttId) || udpRttList == null");
		}
		
		// udprttdetailテーブルの登録用SQL文を準備
		SQLiteStatement statement = db.compileStatement("insert into udprttdetail ( udp_rtt_id , rtt )  values  (  ?  ,  ?  ) ");
		
		// udp_rtt_id、rttを1セットにして、udprttdetailテーブルに登録
		for(Double data : udpRttList){
			// Both placeholders are bound again on every pass, so each executeInsert uses the
			// current sample's values.
			statement.bindString(1, udpRttId);
			// Auto-unboxing means a null element in the list throws NullPointerException, and the
			// caller's transaction rolls back.
			statement.bindDouble(2, data);
			statement.executeInsert();
		}
	}
	
	
	
	/**
	 * amount is an inclusive upper bound on measure_date, and limit caps the row count. For
	 * example, amount 1000 and limit 50 return at most the 50 lowest-_id rows dated 1000 or
	 * earlier. The caller must close the returned Cursor.
	 */
	public static Cursor queryUdpRttResult(Context context, long amount, long limit) throws SQLiteException{
		SQLiteDatabase db = UdpRttDBHelper.getInstance(context).getReadableDatabase();
		return db.query(
				UdpRttDB.UdpRttResultTable.$TABLE,
				null,
				UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE + " <= ? ",
				new String[] {String.valueOf(amount)},
				null,
				null,
				"_id ASC",
				String.valueOf(limit));
	}
	
	
	
	/**
	 * Returns the detail rows whose udp_rtt_id belongs to the same batch queryUdpRttResult
	 * selects. The two bind arguments fill the subquery's placeholders in order: first the date
	 * bound, then the limit.
	 */
	public static Cursor queryUdpRttDetail(Context context, long amount, long limit) throws SQLiteException{
		String sqlSelectParam =
				"(  "
				+ "select " + UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID
				+ " from " + UdpRttDB.UdpRttResultTable.$TABLE
				+ " where " + UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE + " <= ? "
				+ " order by _id asc "
				+ " limit ? )";
		SQLiteDatabase db = UdpRttDBHelper.getInstance(context).getReadableDatabase();
		// Sorted by detail _id, so the samples come back in the order they were inserted, across
		// the whole batch.
		return db.query(
				UdpRttDB.UdpRttDetailTable.$TABLE,
				null,
				UdpRttDB.UdpRttDetailTable.KEY_S_UDP_RTT_ID + " in " + sqlSelectParam,
				new String[] {String.valueOf(amount), String.valueOf(limit)},
				null,
				null,
				"_id ASC");
	}
	
	
	
	/**
	 * measure_date が指定値以下のUDP RTT計測ログを古い順に limit 件削除
	 */
	public static int delete(Context context, long amount, long limit) throws SQLiteException{
		// Selects the batch with the same subquery text as queryUdpRttDetail, so a read followed
		// by a delete removes exactly the rows that were read. The return count covers result rows
		// only, not the detail rows removed by the cascade.
		String sqlSelectParam =
				"(  "
				+ "select " + UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID
				+ " from " + UdpRttDB.UdpRttResultTable.$TABLE
				+ " where " + UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE + " <= ? "
				+ " order by _id asc "
				+ " limit ? )";
		SQLiteDatabase db = UdpRttDBHelper.getInstance(context).getReadableDatabase();
		return db.delete(
				UdpRttDB.UdpRttResultTable.$TABLE,
				UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID + " in " + sqlSelectParam,
				new String[] {String.valueOf(amount), String.valueOf(limit)});
	}
	
	
	
	/**
	 * Uses a strict less-than, while the batch methods use less-than-or-equal. With borderDate
	 * 1000, a row dated 1000 is kept. This method has no row limit and returns the number of
	 * result rows removed.
	 */
	public static int deleteOldLog(Context context, long borderDate) throws SQLiteException{
		SQLiteDatabase db = UdpRttDBHelper.getInstance(context).getWritableDatabase();
		return db.delete(
				UdpRttDB.UdpRttResultTable.$TABLE,
				UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE + " < ?",
				new String[] {String.valueOf(borderDate)});
	}
	
	
	
	/**
	 * Copies every UdpRttResultData field except rowId into the column of the same meaning,
	 * passing true as the last argument of every DatabaseUtils call. The order of the put calls
	 * does not matter, because ContentValues is keyed by column name.
	 */
	private static ContentValues createContentValues(UdpRttResultData resultData){
		ContentValues values = new ContentValues();
		
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID, resultData.udpRttId, true);
		DatabaseUtils.putLongToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE, resultData.measureDate, true);
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_OPERATOR_NAME, resultData.operatorName, true);
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_ACCESS_POINT_NAME, resultData.accessPointName, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_EXECUTE_RESULT, resultData.executeResult, true);
		
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_FOREGROUND_APP, resultData.foregroundApp, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_SEND_PACKET_NUM, resultData.sendPacketNum, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_RECEIVE_PACKET_NUM, resultData.receivePacketNum, true);
		DatabaseUtils.putLongToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_L_SEND_PACKET_DATA_SIZE, resultData.sendPacketDataSize, true);
		DatabaseUtils.putDoubleToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_D_RTT_AVG, resultData.rttAvg, true);
		
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_LOCATION_PROVIDER, resultData.locationProvider, true);
		DatabaseUtils.putDoubleToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_LAT, resultData.locationLat, true);
		DatabaseUtils.putDoubleToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_LON, resultData.locationLon, true);
		DatabaseUtils.putDoubleToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_ALTITUDE, resultData.locationAltitude, true);
		DatabaseUtils.putFloatToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_ACCURACY, resultData.locationAccuracy, true);
		DatabaseUtils.putFloatToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_SPEED, resultData.locationSpeed, true);
		DatabaseUtils.putFloatToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_BEARING, resultData.locationBearing, true);
		
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_NETWORK_TYPE, resultData.networkType, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_NETWORK_TYPE_DETAIL, resultData.networkTypeDetail, true);
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_SSID, resultData.ssid, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_GSM_LAC, resultData.gsmLac, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_GSM_CID, resultData.gsmCid, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_GSM_PSC, resultData.gsmPsc, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_CDMA_NETWORK_ID, resultData.cdmaNetworkId, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_CDMA_SYSTEM_ID, resultData.cdmaSystemId, true);
		// tac is added with the cell-identity values, matching the place of its column in the
		// version-2 table.
		DatabaseUtils.putIntegerToContentValues(values
											, UdpRttDB.UdpRttResultTable.KEY_I_TAC
											, resultData.tac
											, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_RSRP, resultData.rsrp, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_RSRQ, resultData.rsrq, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_RSSI, resultData.rssi, true);
		DatabaseUtils.putIntegerToContentValues(values
										, UdpRttDB.UdpRttResultTable.KEY_I_RSSNR
										, resultData.rssnr
										, true);
		DatabaseUtils.putIntegerToContentValues(values
										, UdpRttDB.UdpRttResultTable.KEY_I_CQI
										, resultData.cqi
										, true);
		// A field added to UdpRttResultData is stored only once a put for its column is added
		// here.
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_MODULE_VERSION, resultData.moduleVersion, true);
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_APP_PACKAGE_NAME, resultData.appPackageName, true);
		DatabaseUtils.putIntegerToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_I_APK_VERSION, resultData.apkVersion, true);
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_OS_VERSION, resultData.osVersion, true);
		DatabaseUtils.putStringToContentValues(values, UdpRttDB.UdpRttResultTable.KEY_S_MODEL_NAME, resultData.modelName, true);
		
		return values;
	}
}
