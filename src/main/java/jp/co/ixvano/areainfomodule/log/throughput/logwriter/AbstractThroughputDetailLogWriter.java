/*
 * Writes per-sample throughput detail as CSV for the same result rows that the result log exports.
 * onWrite queries result rows up to the time limit and count given at construction. For each
 * throughput ID it asks a calculator made by the subclass for the detail rows, copies each detail
 * row into one reused ModuleThroughput and appends it as one line. Subclasses pick the calculator
 * and the file name; delete does nothing, so removing stored rows is left to the caller's own
 * delete.
 */
package jp.co.ixvano.areainfomodule.log.throughput.logwriter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.io.Writer;

import jp.co.ixvano.areainfo.server.module.logdata.v1.ModuleThroughput;
import jp.co.ixvano.areainfo.server.module.logdata.v1.ModuleThroughputCsvEncoder;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;
import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.ThroughputCalculatorInterface;

public abstract class AbstractThroughputDetailLogWriter extends LogWriter {

    /**
     * Both values go unchanged into the result query, so the detail file covers the same result
     * rows as a result CSV written with the same limits.
     */
    private final long fStateUpdateDateLimit;
    private final long fMaxOutputNumForResult;

    public AbstractThroughputDetailLogWriter(Context context, long stateUpdateDateLimit, long maxOutputNumForResult) {
        super(context);
        fStateUpdateDateLimit = stateUpdateDateLimit;
        fMaxOutputNumForResult = maxOutputNumForResult;
    }

    @Override
    public boolean onWrite(Writer writer) throws IOException {
        Cursor cursor = null;
        try {
            ModuleThroughput data = new ModuleThroughput();
            cursor = ModuleThroughputDBAccessor.queryModuleThroughputResult(
                    getContext(),
                    fStateUpdateDateLimit,
                    fMaxOutputNumForResult);
            int throughputIdIndex = cursor.getColumnIndex("throughput_id");
            while (cursor.moveToNext()) {
                // Cleared once per result row; inside the inner loop each detail row overwrites
                // the seven fields that the injector sets.
                data.clear();
                String throughputId = cursor.getString(throughputIdIndex);
                ThroughputCalculatorInterface manualCalculator =
                        createManualThroughputCalculator(getContext(), throughputId);
                Cursor detailCursor = null;
                try {
                    detailCursor = manualCalculator.queryManualThroughputDetailMappingData();
                    while (detailCursor.moveToNext()) {
                        ThroughputDataInjector.injectData(detailCursor, data);
                        Writer append = writer.append(ModuleThroughputCsvEncoder.encode(data));
                        append.append("\n");
                    }
                } finally {
                    // Closed in its own finally, so a failure while encoding or writing one detail
                    // row does not leave the detail cursor open.
                    if (detailCursor != null && !detailCursor.isClosed()) {
                        detailCursor.close();
                    }
                }
            }
            // Always true on success; unlike the result writer, this does not report whether more
            // rows remain.
            return true;
        } catch (SQLiteException e) {
            // Wrapped so that callers of onWrite only need to handle IOException.
            throw new IOException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void delete() {
    }

    protected abstract ThroughputCalculatorInterface createManualThroughputCalculator(
            Context context,
            String throughputId);
}
