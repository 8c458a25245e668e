/*
 * Stored network-change rows are exported as CSV lines in batches of at most 10000 and then
 * deleted. onWrite reads one row more than the batch size so it can tell whether rows remain. It
 * converts each row through NetworkStateDataInjector and NetworkTypeChangeV2CsvEncoder and
 * remembers the _id of the last row written. delete passes that id to
 * NetworkStateDBAccessor.delete, so it relies on a preceding onWrite having set it.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.io.Writer;

import jp.co.ixvano.areainfo.server.module.logdata.v2.NetworkTypeChangeV2;
import jp.co.ixvano.areainfo.server.module.logdata.v2.NetworkTypeChangeV2CsvEncoder;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDBAccessor;

public class NetworkChangeLogWriter extends LogWriter {

    private static final String FILE_NAME = "NetworkTypeChange.1.csv";

    private static final long MAX_OUTPUT_NUM = 10000L;

    private long mMaxOutputRowId;

    public NetworkChangeLogWriter(Context context) {
        super(context);
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public boolean onWrite(Writer writer) throws IOException {
        boolean isEof = false;
        Cursor cursor = null;
        try {
            // Asking for 10001 rows is how the end is detected: with 10001 rows returned, 10000
            // are written and false is returned; with 37 rows, all 37 are written and true is
            // returned.
            cursor = NetworkStateDBAccessor.query(getContext(), MAX_OUTPUT_NUM + 1);
            // One record object is reused for every row, and clear() runs before each injection so
            // values from the previous row cannot carry over.
            NetworkTypeChangeV2 data = new NetworkTypeChangeV2();
            long rowId = 0;
            int count = 0;
            while (cursor.moveToNext()) {
                if (MAX_OUTPUT_NUM <= count) break;
                data.clear();
                NetworkStateDataInjector.injectData(cursor, data);
                writer.append(NetworkTypeChangeV2CsvEncoder.encode(data)).append("\n");
                rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                count++;
            }
            // When the cursor is empty this stays 0, the value delete then passes on.
            mMaxOutputRowId = rowId;
            isEof = (cursor.getCount() <= MAX_OUTPUT_NUM) ? true : false;
        } catch (SQLiteException e) {
            // SQLite failures are rethrown as IOException, the only checked exception onWrite
            // declares.
            throw new IOException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return isEof;
    }

    @Override
    public void delete() {
        NetworkStateDBAccessor.delete(getContext(), mMaxOutputRowId);
    }
}
