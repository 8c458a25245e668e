/*
 * Shared SQL fragments and the contract for throughput statistics. Rows of
 * modulethroughputtempdetail are joined with themselves so each row t1 pairs with the row whose
 * _id is one greater, one interval per pair. Each selection string extends the one before it. MAX,
 * MIN and AVG are SQL aggregate names spliced into queries, while MED is computed by ordering
 * rows.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator;

import android.database.Cursor;

public interface ThroughputCalculatorInterface {

	static final String TABLE_THROUGHPUT = "modulethroughputtempdetail"
			+ " as t1" + ", " + "modulethroughputtempdetail" + " as t2 ";

	/**
	 * Pairs break at any change of throughput_id or section_type; the single ? binds the
	 * throughput id.
	 */
	static final String SELECTION = "t1.throughput_id=? " + "AND "
			+ "t1.throughput_id=t2.throughput_id" + " AND "
			+ "t1._id+1 = t2._id AND "
			+ "t1.section_type=t2.section_type";

	static final String SELECTION_DATA_TYPE = SELECTION
			+ " AND "
			+ "t1.data_type=? AND "
			+ "t1.data_type=t2.data_type";

	static final String SELECTION_DATA_TYPE_AND_MEASURE = SELECTION_DATA_TYPE + " AND "
			+ "t1.section_type=1" + " AND "
			+ "t2.section_type=1";

	/**
	 * 占有率計算で使用する
	 */
	static final String SELECTION_ALL = SELECTION
			+ " AND "
			+ "t1.data_type=t2.data_type";

	/**
	 * 占有率計算で使用する
	 */
	static final String SELECTION_ALL_NETWORK_TYPE = SELECTION_ALL
			+ " AND "
			+ "t1.data_type=t2.data_type"
			+ " AND "
			+ "t1.network_type= ?";

	static final String FUNCTION_MAX = "MAX";
	static final String FUNCTION_MIN = "MIN";
	static final String FUNCTION_AVG = "AVG";
	static final String FUNCTION_MED = "MED";

	public int getCount();

	public Long getFunctionValue(String functionName);

	/**
	 * 測定データ詳細画面用データの取得を行う。
	 * 生成したsqlで区間ごとの各測定値を取得する
	 * @return 測定データのカーソル
	 */
	public Cursor queryManualThroughputDetailMappingData();

	/**
	 * RAT占有率の算出を行う。
	 */
	public float getRatOccupancy();
}
