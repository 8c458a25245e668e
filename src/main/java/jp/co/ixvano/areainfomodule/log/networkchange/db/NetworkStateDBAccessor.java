/*
 * Wraps the network state table with static insert, limited query, delete bounded by an id, and
 * delete by measure date. Each method fetches the shared helper from
 * NetworkStateDBHelper.getInstance, so every call works on one database object. On first open, the
 * helper's onCreate or onUpgrade brings the table to the version 2 layout. Insert turns a
 * NetworkStateData into ContentValues one column at a time and passes it with the table name to
 * the inherited insert. Query and delete by id also delegate to inherited DBAccessor methods,
 * while deleteOldLog issues its own SQL delete.
 */
package jp.co.ixvano.areainfomodule.log.networkchange.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import jp.co.ixvano.areainfomodule.log.common.DBAccessor;
import jp.co.ixvano.areainfomodule.log.networkchange.NetworkStateData;
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDB.NetworkStateTable;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

public class NetworkStateDBAccessor extends DBAccessor{

	/**
	 * ネットワークステート収集テーブルに対し、insertを行う。
	 *
	 * @param context
	 *            コンテキスト
	 * @param networkStateData
	 *            ネットワークD状態収集テーブル行を示すDTO
	 * @return SQLResult
	 * @throws SQLiteException
	 *             insert失敗時
	 */
	public static long insert(Context context, NetworkStateData networkStateData)
			throws SQLiteException {
		// getInstance keeps one helper per process, built on the application context, so the
		// context passed in here is not held by the helper.
		NetworkStateDBHelper dbHelper = NetworkStateDBHelper
				.getInstance(context);
		// Opening the writable database can trigger table creation or the v1-to-v2 migration
		// before the insert runs.
		return insert(dbHelper.getWritableDatabase(), NetworkStateTable.$TABLE, createContentValues(networkStateData));
	}

	/**
	 * ネットワークステート収集テーブルに対し、Queryを行う。
	 *
	 * @param context
	 *            コンテキスト
	 * @param limit
	 *            query最大上限数
	 * @return Cursor
	 * @throws SQLiteException
	 *             query失敗時
	 */
	public static Cursor query(Context context, long limit)
			throws SQLiteException {
		NetworkStateDBHelper dbHelper = NetworkStateDBHelper
				.getInstance(context);
		// Limit handling and row order are decided inside the inherited queryLimit, not here.
		return queryLimit(dbHelper.getReadableDatabase(), NetworkStateTable.$TABLE, limit);
	}

	/**
	 * ネットワークステート収集テーブルに対し、deleteを行う。
	 *
	 * @param context
	 *            コンテキスト
	 * @param maxId
	 *            delete最大ID
	 * @return delete行数
	 * @throws SQLiteException
	 *             delete失敗時
	 */
	public static int delete(Context context, long maxId)
			throws SQLiteException {
		NetworkStateDBHelper dbHelper = NetworkStateDBHelper.getInstance(context);
		// How maxId bounds the deleted rows is decided by the inherited deleteWithMaxId.
		return deleteWithMaxId(dbHelper.getWritableDatabase(), NetworkStateTable.$TABLE, maxId);
	}

	/**
	 * 指定日時より前に計測されたログを削除する。
	 *
	 * @param context
	 *            コンテキスト
	 * @param date
	 *            削除基準日時
	 * @return delete行数
	 * @throws SQLiteException
	 *             delete失敗時
	 */
	public static int deleteOldLog(Context context, long date) throws SQLiteException {
		NetworkStateDBHelper dbHelper = NetworkStateDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The comparison is strict, so with date 1000 a row measured at 999 is deleted and one
		// measured at 1000 is kept. SQLite applies the integer column's affinity to the bound
		// string, so the comparison is numeric. Rows whose measure date is NULL never match and
		// stay.
		int count = db.delete(NetworkStateTable.$TABLE,
				NetworkStateTable.KEY_L_MEASURE_DATE + " < ?", new String[]{String.valueOf(date)});
		return count;
	}
	/**
	 * ContentValues 生成
	 *
	 * @param networkStateData
	 *            ネットワークステート値集テーブルを表すDTO
	 * @return ContentValues
	 */
	private static ContentValues createContentValues(NetworkStateData networkStateData) {

		// _ID is never put here, so SQLite assigns it through the autoincrement primary key.
		ContentValues ret = new ContentValues();

		// Every data column of the version 2 table gets exactly one put call below, each with the
		// same true flag, whose handling lives in DatabaseUtils. Measure date alone uses the long
		// variant.
		DatabaseUtils.putLongToContentValues(ret, NetworkStateTable.KEY_L_MEASURE_DATE,
				networkStateData.measureDate, true);
		DatabaseUtils.putStringToContentValues(ret, NetworkStateTable.KEY_S_OPERATOR_NAME,
				networkStateData.operatorName, true);
		DatabaseUtils.putStringToContentValues(ret, NetworkStateTable.KEY_S_ACCESS_POINT_NAME,
				networkStateData.accessPointName, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_BEFORE_GSM_LAC,
				networkStateData.beforeGsmLac, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_BEFORE_GSM_CID,
				networkStateData.beforeGsmCid, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_BEFORE_GSM_PSC,
				networkStateData.beforeGsmPsc, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_BEFORE_CDMA_NETWORK_ID,
				networkStateData.beforeCdmaNetworkId, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_BEFORE_CDMA_SYSTEM_ID,
				networkStateData.beforeCdmaSystemId, true);

		// The TAC columns exist only in the version 2 layout. This insert therefore relies on the
		// helper's onCreate building that layout, or its onUpgrade migrating to it, before the
		// database is returned.
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_BEFORE_TAC,
				networkStateData.beforeTac, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_AFTER_GSM_LAC,
				networkStateData.afterGsmLac, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_AFTER_GSM_CID,
				networkStateData.afterGsmCid, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_AFTER_GSM_PSC,
				networkStateData.afterGsmPsc, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_AFTER_CDMA_NETWORK_ID,
				networkStateData.afterCdmaNetworkId, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_AFTER_CDMA_SYSTEM_ID,
				networkStateData.afterCdmaSystemId, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_AFTER_TAC,
				networkStateData.afterTac, true);

		// Text columns use the String put helper and integer columns the Integer helper, matching
		// the types declared in CREATE_TABLE.
		DatabaseUtils.putStringToContentValues(ret, NetworkStateTable.KEY_S_SSID,
				networkStateData.ssid, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_RANGE_FLAG,
				networkStateData.rangeFlag, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_DATA_ACTIVITY,
				networkStateData.dataActivity, true);
		DatabaseUtils.putIntegerToContentValues(ret,
				NetworkStateTable.KEY_I_BEFORE_MOBILE_NETWORK_TYPE,
				networkStateData.beforeMobileNetworkType, true);
		DatabaseUtils.putIntegerToContentValues(ret,
				NetworkStateTable.KEY_I_BEFORE_NETWORK_TYPE_DETAIL,
				networkStateData.beforeNetworkTypeDetail, true);
		DatabaseUtils.putIntegerToContentValues(ret,
				NetworkStateTable.KEY_I_AFTER_MOBILE_NETWORK_TYPE,
				networkStateData.afterMobileNetworkType, true);
		DatabaseUtils.putIntegerToContentValues(ret,
				NetworkStateTable.KEY_I_AFTER_NETWORK_TYPE_DETAIL,
				networkStateData.afterNetworkTypeDetail, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_MODULE_VERSION,
				networkStateData.moduleVersion, true);
		DatabaseUtils.putStringToContentValues(ret, NetworkStateTable.KEY_S_APP_PACKAGE_NAME,
				networkStateData.appPackageName, true);
		DatabaseUtils.putIntegerToContentValues(ret, NetworkStateTable.KEY_I_APK_VERSION,
				networkStateData.apkVersion, true);
		DatabaseUtils.putStringToContentValues(ret, NetworkStateTable.KEY_S_OS_VERSION,
				networkStateData.osVersion, true);
		DatabaseUtils.putStringToContentValues(ret, NetworkStateTable.KEY_S_MODEL_NAME,
				networkStateData.modelName, true);
		// Order of puts has no effect, since SQLite matches each value to its column by key name.
		return ret;
	}
}
