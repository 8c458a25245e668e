/*
 * Computes statistics over measured intervals with SQLite queries on the self-joined table defined
 * in the interface. Each interval's throughput in bits per second is computed inside SQL from its
 * byte and time differences. The fOptimize flag set at construction routes getCount and
 * getFunctionValue either to plain queries or to variants that first trim the ranked intervals by
 * the subclass's rates X and Y. Subclasses also supply the data type bound as the second selection
 * argument. Each method opens its own cursor via the shared DB helper and closes it, except the
 * detail query, whose cursor the caller owns.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBHelper;

/**
 * 測定したデータを加工し、値として取得するためのクラス<br>
 * こちらではSQLのみ行うため、計測データの定期的な削除処理は行わない
 *
 */
public abstract class ThroughputCalculatorBase implements
		ThroughputCalculatorInterface {

	private static final String PROJECTION_TIME_MILLI = "(t2.elapsed_realtime"
			+ " - t1.elapsed_realtime)";
	private static final String PROJECTION_TRAFFIC_BYTE = "(t2.traffic_byte"
			+ " - t1.traffic_byte)";
	/**
	 * e.g. 125000 bytes over 1000 ms gives 125000 / 1.0 * 8 = 1000000 bps; the 1000.0 literal
	 * forces real division, and a zero elapsed time makes SQLite yield NULL for that interval.
	 */
	private static final String PROJECTION_THROUGHPUT_BPS = PROJECTION_TRAFFIC_BYTE + 
			" / (" + PROJECTION_TIME_MILLI + " / 1000.0 ) * 8 ";
	
	private final Context fContext;
	private final String fThroughputId;
	/**
	 * Chooses trimmed or plain statistics for getCount and getFunctionValue, fixed for the
	 * instance's lifetime.
	 */
	private final boolean fOptimize;

	/**
	 * 測定結果を集計するためのインスタンスを生成する
	 * @param context コンテキスト
	 * @param throughputId スループットID
	 * @param optimized 最適化の有無
	 */
	protected ThroughputCalculatorBase(Context context,String throughputId, boolean optimized) {
		this.fContext = context;
		this.fThroughputId = throughputId;
		this.fOptimize = optimized;
	}

	@Override
	public int getCount() {
		return fOptimize ? getOptimizedCount() : getNormalCount();
	}

	@Override
	public Long getFunctionValue(String functionName) {
		return fOptimize ? getOptimizedFunctionValue(functionName) : getNormalFunctionValue(functionName);
	}

	@Override
	public Cursor queryManualThroughputDetailMappingData() {
		// Each expression is aliased to a plain column name so the caller can read the cursor by
		// name; the integer cast truncates the bps value.
		String projectionTraffic = PROJECTION_TRAFFIC_BYTE + " as traffic_byte";
		String projectionTime = PROJECTION_TIME_MILLI + " as time_millis";
		String projectionThroughput = "cast(" + PROJECTION_THROUGHPUT_BPS + " as Integer) as throughput_bps";
		String[] projection = new String[] {
					"t1._id as _id",
					"t1.throughput_id as throughput_id",
					projectionTraffic,
					projectionTime,
					projectionThroughput,
					"t1.section_type as section_type",
					"t1.network_type as network_type"
		};
		String selection = SELECTION_DATA_TYPE;
		String[] selectionArgs = new String[]{String.valueOf(fThroughputId),String.valueOf(getDataType())};
		
		ModuleThroughputDBHelper dbHelper = ModuleThroughputDBHelper.getInstance(fContext);
		// Sorted by t1._id so intervals come back in measurement order; the cursor is returned
		// open and the caller must close it.
		return dbHelper.getReadableDatabase().query(TABLE_THROUGHPUT, projection, selection, selectionArgs, null, null, "t1._id");
	}

	/**
	 * 測定データ集計時、PROJECTIONに設定するデータ種別を取得する
	 * @return データ種別
	 */
	protected abstract int getDataType();

	/**
	 * 最適化レートXを取得する
	 * @return レートX
	 */
	protected abstract double getOptimizeRateX();

	/**
	 * 最適化レートYを取得する
	 * @return レートY
	 */
	protected abstract double getOptimizeRateY();

	/**
	 * ログ出力用のタグを取得する
	 * @return タグ
	 */
	protected abstract String getTag();

	/**
	 * Counts intervals (joined row pairs), not raw rows, for this subclass's data type; e.g. five
	 * consecutive rows in one section give 4.
	 */
	private int getNormalCount() {
		Cursor c = null;
		try {
			ModuleThroughputDBHelper dbHelper = ModuleThroughputDBHelper.getInstance(fContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String[] projection = new String[] {"t1._id"
			};
			String selection = SELECTION_DATA_TYPE;
			String[] selectionArgs = new String[]{String.valueOf(fThroughputId),String.valueOf(getDataType())};
			c = db.query(TABLE_THROUGHPUT, projection, selection, selectionArgs, null, null, null);
			return c.getCount();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	/**
	 * With the subclasses' rates 0.05 and 0.5, 100 intervals give X=5 and Y=50, leaving 45; 2
	 * intervals give 2-(0+1)=1. When trimming leaves fewer than 1, as with 0 intervals, the plain
	 * count is returned.
	 */
	private int getOptimizedCount() {
		int normalCount = getNormalCount();
		int count = normalCount;
		int optimizedX = (int) Math.floor(getOptimizeRateX() * count);
		int optimizedY = (int) Math.floor(getOptimizeRateY() * count);
		count = count - (optimizedX + optimizedY);
		if (count < 1) {
			count = normalCount;
		}
		return count;
	}

	/**
	 * MAX, MIN and AVG go to one aggregate query, MED to a median over sorted rows; any other name
	 * throws UnsupportedOperationException.
	 */
	private Long getNormalFunctionValue(String functionName) {
		List<String> functionList = Arrays.asList(FUNCTION_MAX, FUNCTION_MIN, FUNCTION_AVG);
		if (functionList.contains(functionName)) {
			return getMaxOrMinOrAvg(functionName);
		} else if (FUNCTION_MED.equals(functionName)) {
			return getMedian();
		}
		throw new UnsupportedOperationException("function=" + functionName);
	}

	private Long getOptimizedFunctionValue(String functionName) {
		List<String> functionList = Arrays.asList(FUNCTION_MAX, FUNCTION_MIN, FUNCTION_AVG);
		if (functionList.contains(functionName)) {
			return getOptimizedMaxOrMinOrAvg(functionName);
		} else if (FUNCTION_MED.equals(functionName)) {
			return getOptimizedMedian();
		}
		throw new UnsupportedOperationException("function=" + functionName);
	}

	private Long getMaxOrMinOrAvg(String functionName) {
		List<String> functionList = Arrays.asList(FUNCTION_MAX, FUNCTION_MIN, FUNCTION_AVG);
		if (!functionList.contains(functionName)) {
			throw new UnsupportedOperationException("function=" + functionName);
		}
		Cursor c = null;
		try {
			ModuleThroughputDBHelper dbHelper = ModuleThroughputDBHelper.getInstance(fContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// The function name is spliced into the SQL text, which is why it is first checked
			// against the three allowed names.
			String[] projection = new String[] { functionName + "(" + PROJECTION_THROUGHPUT_BPS + ")" };
			String selection = SELECTION_DATA_TYPE;
			String[] selectionArgs = new String[]{String.valueOf(fThroughputId),String.valueOf(getDataType())};
			c = db.query(TABLE_THROUGHPUT, projection, selection, selectionArgs, null, null, null);

			// An aggregate over no rows is NULL, so a run with no intervals yields null rather
			// than 0.
			if (c == null || !c.moveToFirst() || c.isNull(0)) {
				return null;
			}
			double functionValue = c.getDouble(0);
			// longValue truncates toward zero, e.g. 1234567.9 bps becomes 1234567.
			return Double.valueOf(functionValue).longValue();

		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	private Long getOptimizedMaxOrMinOrAvg(String functionName) {
		List<String> functionList = Arrays.asList(FUNCTION_MAX, FUNCTION_MIN, FUNCTION_AVG);
		if (!functionList.contains(functionName)) {
			throw new UnsupportedOperationException("function=" + functionName);
		}
		int count = getNormalCount();
		int optimizedCount = getOptimizedCount();

		// No trimming takes effect, e.g. for 0 or 1 intervals, so the plain query gives the same
		// result.
		if (count == optimizedCount || optimizedCount < 1) {
			return getMaxOrMinOrAvg(functionName);
		}

		Cursor c = null;
		try {
			ModuleThroughputDBHelper dbHelper = ModuleThroughputDBHelper.getInstance(fContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			int optimizedX = (int) Math.floor(getOptimizeRateX() * count);
			int optimizedY = (int) Math.floor(getOptimizeRateY() * count);
			int measureCount = count - (optimizedX + optimizedY);

			StringBuilder sb = new StringBuilder();
			// The subquery ranks intervals fastest first and uses SQLite's LIMIT offset, count
			// form: it skips the X fastest and keeps the next measureCount, e.g. for 100 intervals
			// it skips 5, keeps ranks 6 to 50 and drops the slowest 50.
			sb.append("( select ");
			sb.append(PROJECTION_THROUGHPUT_BPS).append(" as ").append("throughput_bps")
			.append("  from ")
			.append(TABLE_THROUGHPUT)
			.append(" where ")
			.append(SELECTION_DATA_TYPE)
			.append(" order by ").append("throughput_bps")
				.append(" desc ")
			.append(" limit ").append(optimizedX);
			sb.append(" , ").append(measureCount);
			sb.append(")");
			String table = sb.toString();

			String[] projection = new String[] { functionName + "(throughput_bps) as " + functionName };
			String selection = null;
			// There is no outer selection; these two values bind the ? placeholders inside the
			// subquery text.
			String[] selectionArgs = new String[]{String.valueOf(fThroughputId),String.valueOf(getDataType())};

			c = db.query(table, projection, selection, selectionArgs, null, null, null);
			if (c == null || !c.moveToFirst() || c.isNull(0)) {
				return null;
			}
			double functionValue = c.getDouble(0);
			return Double.valueOf(functionValue).longValue();

		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	private Long getMedian() {
		int count = getNormalCount();
		// レコードがない場合は何もしない
		if (count == 0) {
			return null;
		}
		Cursor c = null;

		// 奇数:中央値一件、偶数:中央の2件の平均値を取得する
		int limit = 0;
		int offset = 0;
		// Odd counts take the one middle row, even counts the two middle rows; e.g. 4 intervals
		// give offset 1, limit 2 (second and third), and 5 give offset 2, limit 1.
		if (count % 2 == 0) {
			limit = 2;
			offset = (count / 2) - 1;
		} else {
			limit = 1;
			offset = count / 2;
		}

		try {
			ModuleThroughputDBHelper dbHelper = ModuleThroughputDBHelper.getInstance(fContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			String[] projection = new String[] { PROJECTION_THROUGHPUT_BPS + " as throughput"};
			String selection = SELECTION_DATA_TYPE;
			String[] selectionArgs = new String[]{String.valueOf(fThroughputId),String.valueOf(getDataType())};
			// The seven-argument query has no limit parameter, so LIMIT and OFFSET are appended to
			// the ORDER BY text; rows sort ascending by throughput.
			String sortOrder = "throughput limit " + limit + " offset " + offset;

			c = db.query(TABLE_THROUGHPUT, projection, selection, selectionArgs, null, null,sortOrder);

			if (c == null) {
				return null;
			}
			double functionValue = 0.0;
			while ((c.moveToNext())) {
				functionValue += c.getDouble(0);
			}

			// Dividing by limit averages the two middle rows for even counts, e.g. 3000000 and
			// 5000000 give 4000000, and leaves a single row unchanged.
			return (long) (functionValue / limit);
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	private Long getOptimizedMedian() {
		int count = getNormalCount();
		// レコードがない場合は何もしない
		if (count == 0) {
			return null;
		}

		// The median position comes from the trimmed count, while the subquery trims with X and Y
		// from the full count, so the offset indexes into exactly the kept rows.
		int optimizedCount = getOptimizedCount();
		if (count == optimizedCount) {
			return getMedian();
		}

		// 奇数:中央値一件、偶数:中央の2件の平均値を取得する
		int limit = 0;
		int offset = 0;
		if (optimizedCount % 2 == 0) {
			limit = 2;
			offset = (optimizedCount / 2) - 1;
		} else {
			limit = 1;
			offset = optimizedCount / 2;
		}

		Cursor c = null;
		try {
			ModuleThroughputDBHelper dbHelper = ModuleThroughputDBHelper.getInstance(fContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			int optimizedX = (int) Math.floor(getOptimizeRateX() * count);
			int optimizedY = (int) Math.floor(getOptimizeRateY() * count);
			int measureCount = count - (optimizedX + optimizedY);

			StringBuilder sb = new StringBuilder();
			sb.append("( select ");
			sb.append(PROJECTION_THROUGHPUT_BPS).append(" as ").append("throughput_bps")
			.append("  from ")
			.append(TABLE_THROUGHPUT)
			.append(" where ")
			.append(SELECTION_DATA_TYPE)
			.append(" order by ").append("throughput_bps").
				append(" desc ")
			.append(" limit ").append(optimizedX);
			sb.append(" , ").append(measureCount);
			sb.append(")");
			String table = sb.toString();

			String[] projection = new String[] { "throughput_bps"};
			String selection = null;
			String[] selectionArgs = new String[]{String.valueOf(fThroughputId),String.valueOf(getDataType())};
			// The kept rows are re-sorted ascending; e.g. 100 intervals keep 45, an odd count, so
			// offset 22 with limit 1 picks the middle one.
			String sortOrder = "throughput_bps limit " + limit + " offset " + offset;

			c = db.query(table, projection, selection, selectionArgs, null, null,sortOrder);

			if (c == null) {
				return null;
			}
			double functionValue = 0.0;
			while ((c.moveToNext())) {
				functionValue += c.getDouble(0);
			}

			return (long) (functionValue / limit);
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	@Override
	public float getRatOccupancy() {
		Cursor c = null;
		try {
			ModuleThroughputDBHelper dbHelper = ModuleThroughputDBHelper.getInstance(fContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String tableT = TABLE_THROUGHPUT;

			// 共通プロジェクション
			String[] projection = new String[] { "t1._id" };
			// 全件数取得のセレクション
			String selection = SELECTION_ALL;
			// The first query counts intervals of every data type for this id, keeping only pairs
			// whose two rows share a data type.
			String[] selectionArgs = new String[]{String.valueOf(fThroughputId)};

			// 全件数取得クエリ
			c = db.query(tableT, projection, selection, selectionArgs, null, null, null);
			int allCount = c.getCount();
			// Closed here because c is reassigned below; the finally block closes only the second
			// cursor.
			c.close();

			// With no intervals the share is 0.0, which avoids dividing by zero.
			if (allCount == 0) {
				return 0.0f;
			}

			// 本データ取得のセレクション
			selection = SELECTION_ALL_NETWORK_TYPE;

			// The second query adds t1.network_type = 2 and counts the intervals that match.
			selectionArgs = new String[]{String.valueOf(fThroughputId),String.valueOf(2)};
			// 本データ取得のクエリ
			c = db.query(tableT, projection, selection, selectionArgs, null, null, null);
			int count5G = c.getCount();

			// Otherwise the result is the share of matching intervals, e.g. 40 of 50 gives 0.8f.
			if (count5G == 0) {
				return 0.0f;
			}

			// 占有率の算出(全行数に対する対象ネットワーク種別での測定行数の割合)
			return (float) count5G / (float) allCount;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}
}
