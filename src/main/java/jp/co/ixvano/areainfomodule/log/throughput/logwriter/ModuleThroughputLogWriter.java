/*
 * Exports stored throughput results as CSV in batches of at most MAX_OUTPUT_NUM rows, then has the
 * download and upload detail writers export the matching per-sample data into the same directory.
 * write records the directory before delegating, and onWrite records the time limit, so both must
 * run before writeDetailLogs and delete use them. delete removes the exported batch using the same
 * limit and count.
 */
package jp.co.ixvano.areainfomodule.log.throughput.logwriter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import jp.co.ixvano.areainfo.server.module.logdata.v1.ModuleThroughputResult;
import jp.co.ixvano.areainfo.server.module.logdata.v1.ModuleThroughputResultCsvEncoder;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;
import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor;

public class ModuleThroughputLogWriter extends LogWriter {

    private static final String FILE_NAME = "ModuleThroughputResult.1.csv";
    private static final long MAX_OUTPUT_NUM = 10000L;

    private long mStateUpdateDateLimit;
    private File mLogDir;

    public ModuleThroughputLogWriter(Context context) {
        super(context);
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public boolean write(File logDirPath) throws IOException {
        mLogDir = logDirPath;
        return super.write(logDirPath);
    }

    @Override
    public boolean onWrite(Writer writer) throws IOException {
        Cursor cursor = null;
        try {
            mStateUpdateDateLimit = System.currentTimeMillis();

            // query one more row than the limit to know whether rows remain
            cursor = ModuleThroughputDBAccessor.queryModuleThroughputResult(
                    getContext(),
                    mStateUpdateDateLimit,
                    MAX_OUTPUT_NUM + 1);
            ModuleThroughputResult data = new ModuleThroughputResult();
            // moveToNext runs before the count check, so when 10001 rows come back the loop writes
            // 10000 and stops; getCount below still sees 10001.
            for (int i = 0; cursor.moveToNext() && i < MAX_OUTPUT_NUM; ++i) {
                data.clear();
                ThroughputDataInjector.injectData(cursor, data);
                Writer append = writer.append(ModuleThroughputResultCsvEncoder.encode(data));
                append.append("\n");
            }
            // The detail writers query with the same time limit and a limit of 10000, so they
            // cover the result rows just written.
            writeDetailLogs();

            int count = cursor.getCount();
            // False tells the caller that more rows remain: 10001 rows returned gives false, and
            // 500 rows gives true.
            return count <= MAX_OUTPUT_NUM;
        } catch (SQLiteException e) {
            throw new IOException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void delete() {
        // mStateUpdateDateLimit is set only in onWrite, so this deletes the batch that onWrite
        // chose; called before any onWrite, it passes 0.
        ModuleThroughputDBAccessor.delete(getContext(), mStateUpdateDateLimit, MAX_OUTPUT_NUM);
    }

    private void writeDetailLogs() throws IOException {
        AbstractThroughputDetailLogWriter logWriter = new DownloadThroughputDetailLogWriter(
                getContext(), mStateUpdateDateLimit, MAX_OUTPUT_NUM);
        logWriter.write(mLogDir);
        logWriter = new UploadThroughputDetailLogWriter(getContext(), mStateUpdateDateLimit, MAX_OUTPUT_NUM);
        logWriter.write(mLogDir);
    }
}
