/*
 * Derives per-interval throughput from consecutive samples in the appthroughputtempdetail table
 * and summarizes it. Every query self-joins the table as t1 and t2, pairing each row with the row
 * whose _id is one higher under the same throughput id. The byte and elapsed-time differences of
 * each pair become bits per second, and pairs below the 1 bps threshold are dropped. The surviving
 * intervals feed a count, the SQL MAX, MIN or AVG, an ordered median, or a per-interval detail
 * cursor, all read through the AppThroughputDBHelper singleton's readable database.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.provider.BaseColumns;

import java.util.Arrays;

import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDBHelper;

public class AppThroughputCalculator {

    private static final String TAG = AppThroughputCalculator.class.getSimpleName();

    /**
     * Accepted values for getFunctionValue; the first three are also the SQLite aggregate names
     * spliced into the query.
     */
    public static final String FUNCTION_MAX = "MAX";

    public static final String FUNCTION_MIN = "MIN";

    public static final String FUNCTION_AVG = "AVG";

    public static final String FUNCTION_MED = "MED";

    /**
     * Only 0 selects the download (received-bytes) queries; any other value is treated as upload.
     */
    public static final int THROUGHPUT_TYPE_DOWNLOAD = 0;

    public static final int THROUGHPUT_TYPE_UPLOAD = 1;

    /**
     * Minimum throughput, in bits per second, an interval needs in order to be counted; with 1,
     * intervals that moved no bytes are excluded.
     */
    public static final long DOWNLOAD_MIN_TRAFFIC_THRESHOLD_BIT = 1;

    public static final long UPLOAD_MIN_TRAFFIC_THRESHOLD_BIT = 1;

    /**
     * Elapsed milliseconds between the two joined samples, taken from their elapsed_realtime
     * columns.
     */
    private static final String PROJECTION_TIME_MILLI =
            "(t2."
                    + "elapsed_realtime"
                    + " - t1."
                    + "elapsed_realtime"
                    + ")";

    /**
     * Received-byte difference across the interval; the tx variant below does the same for
     * transmitted bytes.
     */
    private static final String PROJECTION_TRAFFIC_RX_BYTE =
            "(t2."
                    + "rx_byte"
                    + " - t1."
                    + "rx_byte"
                    + ")";

    private static final String PROJECTION_TRAFFIC_TX_BYTE =
            "(t2."
                    + "tx_byte"
                    + " - t1."
                    + "tx_byte"
                    + ")";

    /**
     * Per-UID received-byte difference: NULL if either sample lacks a value,
     * TrafficStats.UNSUPPORTED if either sample holds that marker, else the plain difference, so
     * the marker value never takes part in the subtraction.
     */
    private static final String PROJECTION_UID_TRAFFIC_RX_BYTE =
            "( case "
                    + " when t1.uid_rx_byte is null "
                    + " or t2.uid_rx_byte is null "
                    + " then null "
                    + " when t1.uid_rx_byte = "+TrafficStats.UNSUPPORTED
                    + " or t2.uid_rx_byte = "+TrafficStats.UNSUPPORTED
                    + " then "+TrafficStats.UNSUPPORTED + " "
                    + " else "
                    + "t2."
                    + "uid_rx_byte"
                    + " - t1."
                    + "uid_rx_byte"
                    + " end "
                    + ")";

    private static final String PROJECTION_UID_TRAFFIC_TX_BYTE =
            "( case "
                    + " when t1.uid_tx_byte is null "
                    + " or t2.uid_tx_byte is null "
                    + " then null "
                    + " when t1.uid_tx_byte = "+TrafficStats.UNSUPPORTED
                    + " or t2.uid_tx_byte = "+TrafficStats.UNSUPPORTED
                    + " then "+TrafficStats.UNSUPPORTED + " "
                    + " else "
                    + "t2."
                    + "uid_tx_byte"
                    + " - t1."
                    + "uid_tx_byte"
                    + " end "
                    + ")";

    /**
     * Bits per second as bytes / (ms / 1000.0) * 8; e.g. 125000 bytes over 1000 ms gives 125000 /
     * 1.0 * 8 = 1000000. The 1000.0 forces real division. A zero time difference divides by zero,
     * which SQLite turns into NULL, so such a pair fails the threshold test.
     */
    private static final String PROJECTION_DOWNLOAD_THROUGHPUT_BPS =
            PROJECTION_TRAFFIC_RX_BYTE
                    + " / ("
                    + PROJECTION_TIME_MILLI
                    + " / 1000.0 )"
                    + " * "
                    + 8
                    + " ";

    private static final String PROJECTION_UPLOAD_THROUGHPUT_BPS =
            PROJECTION_TRAFFIC_TX_BYTE
                    + " / ("
                    + PROJECTION_TIME_MILLI
                    + " / 1000.0 )"
                    + " * "
                    + 8
                    + " ";

    /**
     * Both placeholders take the same throughput id. The condition t1._id + 1 = t2._id pairs each
     * sample only with the next row id, so a gap in _id values leaves the samples on either side
     * unpaired.
     */
    private static final String SELECTION_DOWNLOAD_THROUGHPUT = "t1."
            + "throughput_id"
            + "=?"
            + " "
            + "AND t2."
            + "throughput_id"
            + "=?"
            + " "
            + "AND t1."
            + "_id"
            + "+1 = t2."
            + "_id"
            + " "
            + "AND (" + PROJECTION_DOWNLOAD_THROUGHPUT_BPS
            + " >= " + DOWNLOAD_MIN_TRAFFIC_THRESHOLD_BIT +")";

    private static final String SELECTION_UPLOAD_THROUGHPUT = "t1."
            + "throughput_id"
            + "=?"
            + " "
            + "AND t2."
            + "throughput_id"
            + "=?"
            + " "
            + "AND t1."
            + "_id"
            + "+1 = t2."
            + "_id"
            + " "
            + "AND (" + PROJECTION_UPLOAD_THROUGHPUT_BPS
            + " >= " + UPLOAD_MIN_TRAFFIC_THRESHOLD_BIT +")";
    /**
     * The same table listed twice as a cross join; the selection's conditions reduce it to
     * consecutive pairs.
     */
    private static final String TABLE_THROUGHPUT =
            "appthroughputtempdetail" + " as t1, "
                    + "appthroughputtempdetail" + " as t2 ";

    private final Context fContext;

    /**
     * Throughput id bound to both selection placeholders in every instance query.
     */
    private final String fThroughputId;

    public AppThroughputCalculator(Context context, String throughputId) {
        fContext = context;
        fThroughputId = throughputId;
    }

    /**
     * Returns how many intervals pass the selection for the given direction, or 0 if the cursor is
     * null or empty; getMedian uses it to size its LIMIT and OFFSET.
     */
    public int getCount(int throughputType) {
        Cursor cursor = null;
        try {
            String selection = (throughputType == THROUGHPUT_TYPE_DOWNLOAD)
                    ? SELECTION_DOWNLOAD_THROUGHPUT : SELECTION_UPLOAD_THROUGHPUT;
            SQLiteDatabase database = AppThroughputDBHelper.getInstance(fContext)
                    .getReadableDatabase();

            cursor = database.query(
                    TABLE_THROUGHPUT,
                    new String[] {
                            "count(" + "t1." + "_id" + ")"
                    },
                    selection,
                    new String[] { String.valueOf(fThroughputId), String.valueOf(fThroughputId) },
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            // The cursor is closed in finally, so it is released even when the query or the read
            // throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * MAX, MIN and AVG go to a single SQL aggregate and MED to the two-step median; any other
     * string, including null, returns null.
     */
    public Long getFunctionValue(String function, int throughputType) {
        if (Arrays.asList(FUNCTION_MAX, FUNCTION_MIN, FUNCTION_AVG).contains(function)) {
            return getMaxOrMinOrAvg(function, throughputType);
        } else if (FUNCTION_MED.equals(function)) {
            return getMedian(throughputType);
        }
        return null;
    }

    private Long getMaxOrMinOrAvg(String function, int throughputType) {
        // Repeats the whitelist check because function is concatenated straight into the SQL
        // column expression.
        if (!Arrays.asList(FUNCTION_MAX, FUNCTION_MIN, FUNCTION_AVG).contains(function)) {
            return null;
        }
        Cursor cursor = null;
        try {
            String projection;
            String selection;
            if (throughputType == THROUGHPUT_TYPE_DOWNLOAD) {
                projection = PROJECTION_DOWNLOAD_THROUGHPUT_BPS;
                selection = SELECTION_DOWNLOAD_THROUGHPUT;
            } else {
                projection = PROJECTION_UPLOAD_THROUGHPUT_BPS;
                selection = SELECTION_UPLOAD_THROUGHPUT;
            }
            SQLiteDatabase database = AppThroughputDBHelper.getInstance(fContext)
                    .getReadableDatabase();
            // Builds e.g. AVG(<download bps expression>) over the joined pairs; with no qualifying
            // pair, SQLite returns one row holding NULL.
            cursor = database.query(
                    TABLE_THROUGHPUT,
                    new String[] {
                            function
                                    + "("
                                    + projection
                                    + ")"
                    },
                    selection,
                    new String[] { String.valueOf(fThroughputId), String.valueOf(fThroughputId) },
                    null,
                    null,
                    null);
            Long result = null;
            if (cursor != null && cursor.moveToFirst()) {
                // A NULL aggregate leaves the result null; otherwise the double is truncated
                // toward zero, so 1500.9 bps becomes 1500.
                if (!cursor.isNull(0)) {
                    result = Double.valueOf(cursor.getDouble(0)).longValue();
                }
            }
            return result;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Median of the qualifying intervals: counts them first, then fetches only the middle one or
     * two rows in throughput order and averages them.
     */
    private Long getMedian(int throughputType) {
        int count = getCount(throughputType);
        if (count == 0) {
            return null;
        }
        // An odd count takes one row at offset count / 2, and an even count takes two rows
        // starting one earlier. E.g. count 5 gives LIMIT 1 OFFSET 2 (third value); count 4 gives
        // LIMIT 2 OFFSET 1 (second and third values).
        int limit = (count % 2 == 0) ? 2 : 1;
        int offset = count / 2;
        if (count % 2 == 0) {
            offset--;
        }
        Cursor cursor = null;
        try {
            String projection;
            String selection;
            if (throughputType == THROUGHPUT_TYPE_DOWNLOAD) {
                projection = PROJECTION_DOWNLOAD_THROUGHPUT_BPS;
                selection = SELECTION_DOWNLOAD_THROUGHPUT;
            } else {
                projection = PROJECTION_UPLOAD_THROUGHPUT_BPS;
                selection = SELECTION_UPLOAD_THROUGHPUT;
            }
            String alias = "throughput";
            // Passed as the orderBy argument, this yields ORDER BY throughput LIMIT n OFFSET m,
            // which sorts the intervals by the aliased bps value before picking the middle.
            String limitOffset = alias + " limit " + limit + " offset " + offset;
            SQLiteDatabase database = AppThroughputDBHelper.getInstance(fContext)
                    .getReadableDatabase();
            cursor = database.query(
                    TABLE_THROUGHPUT,
                    new String[] {
                            projection + " as " + alias
                    },
                    selection,
                    new String[] { String.valueOf(fThroughputId), String.valueOf(fThroughputId) },
                    null,
                    null,
                    limitOffset);
            Long result = null;
            if (cursor != null) {
                double throughputValue = 0;
                // Sums the one or two fetched values; dividing by limit averages a pair, e.g. 1000
                // and 2001 give 1500 after truncation.
                while (cursor.moveToNext()) {
                    throughputValue += cursor.getDouble(0);
                }
                result = (long) (throughputValue / limit);
            }
            return result;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns one row per qualifying interval, ordered by the starting sample's _id. Each row has
     * byte, per-UID byte, duration and integer bps columns, plus radio and cell fields copied from
     * the starting sample t1. The cursor is returned open, so the caller must close it.
     */
    public static Cursor queryAppThroughputDetailData(
            Context context,
            String appThroughputId,
            int throughputType) {
        String projection;
        String projTraffic;
        String projUidTraffic;
        String selection;
        if (throughputType == THROUGHPUT_TYPE_DOWNLOAD) {
            projection = PROJECTION_DOWNLOAD_THROUGHPUT_BPS;
            projTraffic = PROJECTION_TRAFFIC_RX_BYTE;
            projUidTraffic = PROJECTION_UID_TRAFFIC_RX_BYTE;
            selection = SELECTION_DOWNLOAD_THROUGHPUT;
        } else {
            projection = PROJECTION_UPLOAD_THROUGHPUT_BPS;
            projTraffic = PROJECTION_TRAFFIC_TX_BYTE;
            projUidTraffic = PROJECTION_UID_TRAFFIC_TX_BYTE;
            selection = SELECTION_UPLOAD_THROUGHPUT;
        }

        // Output column aliases that callers read from the returned cursor.
        String TRAFFIC_BYTE = "traffic_byte";
        String UID_TRAFFIC_BYTE = "uid_traffic_byte";
        String TIME_MILLIS = "time_millis";
        String THROUGHPUT_BPS = "throughput_bps";

        SQLiteDatabase database = AppThroughputDBHelper.getInstance(context).getReadableDatabase();

        return database.query(
                TABLE_THROUGHPUT,
                new String[] {
                        "t1." + "_id" + " as " + BaseColumns._ID,
                        "t1.throughput_id as throughput_id",
                        projTraffic + " as " + TRAFFIC_BYTE,
                        projUidTraffic + " as " + UID_TRAFFIC_BYTE,
                        PROJECTION_TIME_MILLI + " as " + TIME_MILLIS,
                        "cast(" + projection + " as Integer) as " + THROUGHPUT_BPS,
                        "t1.network_type as network_type",
                        "t1.network_type_detail as network_type_detail",
                        "t1.gsm_lac as gsm_lac",
                        "t1.gsm_cid as gsm_cid",
                        "t1.gsm_psc as gsm_psc",
                        "t1.cdma_network_id as cdma_network_id",
                        "t1.cdma_system_id as cdma_system_id",
                        "t1.tac as tac",
                        "t1.rsrp as rsrp",
                        "t1.rsrq as rsrq",
                        "t1.rssi as rssi",
                        "t1.rssnr as rssnr",
                        "t1.cqi as cqi"
                },
                selection,
                new String[] { String.valueOf(appThroughputId), String.valueOf(appThroughputId) },
                null,
                null,
                "t1." + "_id");
    }
}
