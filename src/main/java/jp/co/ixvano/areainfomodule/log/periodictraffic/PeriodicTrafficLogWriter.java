/*
 * Exports stored traffic rows into a CSV file in batches of at most 10,000. onWrite appends one
 * encoded line per row, remembers the _id of the last row written, and reports whether the batch
 * held every remaining row. delete passes that id to PeriodicTrafficDBAccessor.delete, so it must
 * run after onWrite on the same instance.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.io.Writer;

import jp.co.ixvano.areainfo.server.module.logdata.v2.TrafficV2;
import jp.co.ixvano.areainfo.server.module.logdata.v2.TrafficV2CsvEncoder;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;
import jp.co.ixvano.areainfomodule.log.periodictraffic.db.PeriodicTrafficDBAccessor;

public class PeriodicTrafficLogWriter extends LogWriter {
    private final static String FILE_NAME = "Traffic.1.csv";
    private final static long MAX_OUTPUT_NUM = 10000L;

    /**
     * Stays 0 until onWrite runs, and onWrite also sets it to 0 when the query returned no rows.
     */
    private long mMaxOutputRowId;

    public PeriodicTrafficLogWriter(Context context) {
        super(context);
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public boolean onWrite(Writer writer) throws IOException {
        boolean isAllInsertFinished = false;
        Cursor cursor = null;
        try {
            // 1 datas を csv 出力（append で）
            cursor = PeriodicTrafficDBAccessor.query(getContext(), (MAX_OUTPUT_NUM+1L));

            TrafficV2 logData = new TrafficV2();

            long maxRowId = 0;
            for (int i = 0; cursor.moveToNext() && i < MAX_OUTPUT_NUM; i++) {
                logData.clear();
                PeriodicTrafficDataInjector.injectData(cursor, logData);
                String line = TrafficV2CsvEncoder.encode(logData);
                writer.append(line).append("\n");
                maxRowId = cursor.getLong(cursor.getColumnIndex("_id"));
            }

            mMaxOutputRowId = maxRowId;

            // The query asked for one row more than the limit, which shows whether rows remain:
            // 10,001 returned rows give count 10,001, so false is returned after 10,000 were
            // written.
            if (cursor.getCount() <= MAX_OUTPUT_NUM) {
                isAllInsertFinished = true;
            }

        } catch (SQLiteException e) {
            throw new IOException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isAllInsertFinished;
    }

    @Override
    public void delete() {
        PeriodicTrafficDBAccessor.delete(getContext(), mMaxOutputRowId);
    }
}
