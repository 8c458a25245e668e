/*
 * Exports pending throughput summaries as CSV and, in the same pass, per-sample download and
 * upload detail CSVs in the same directory. write records the target directory before handing off
 * to LogWriter.write. onWrite stamps the current time as a cutoff, writes up to 10000 summary
 * rows, then runs the two detail writers with that cutoff. delete later removes data with the same
 * cutoff and cap, so it must follow onWrite.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.logwriter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import jp.co.ixvano.areainfo.server.module.logdata.v2.AppThroughputResultV2;
import jp.co.ixvano.areainfo.server.module.logdata.v2.AppThroughputResultV2CsvEncoder;
import jp.co.ixvano.areainfo.server.module.logdata.v2.AppThroughputV2;
import jp.co.ixvano.areainfo.server.module.logdata.v2.AppThroughputV2CsvEncoder;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputCalculator;
import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;

public class AppThroughputLogWriter extends LogWriter {

    /**
     * Cap on summary rows per export; the detail writers and delete use the same cap.
     */
    private static final long MAX_OUTPUT_NUM = 10000;

    private static final String FILE_NAME = "AppThroughputResult.1.csv";

    /**
     * Set only in write; writeDetailLog reads it, so detail files land beside the summary file
     * only when write ran first.
     */
    private File mLogDir;

    /**
     * Cutoff time taken at the start of onWrite and shared with the detail writers and delete; it
     * stays 0 until onWrite runs.
     */
    private long mStateUpdateDateLimit;

    public AppThroughputLogWriter(Context context) {
        super(context);
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public boolean write(File logDir) throws IOException {
        mLogDir = logDir;
        return super.write(logDir);
    }

    @Override
    public boolean onWrite(Writer writer) throws IOException {
        boolean result = false;
        int count = 0;
        Cursor cursor = null;
        try {
            mStateUpdateDateLimit = System.currentTimeMillis();
            // 上限を超えたかを判定するため、1件多く取得する
            cursor = AppThroughputDBAccessor.queryAppThroughputResult(getContext(), mStateUpdateDateLimit, MAX_OUTPUT_NUM + 1);
            AppThroughputResultV2 resultData = new AppThroughputResultV2();
            for (int i = 0; cursor.moveToNext() && (i < MAX_OUTPUT_NUM); i++) {
                resultData.clear();
                AppThroughputDataInjector.injectData(cursor, resultData);
                writer.append(AppThroughputResultV2CsvEncoder.encode(resultData)).append("\n");
            }
            // Detail files are written after the summary rows while this writer's output is still
            // open, using the same cutoff.
            writeDetailLog();
            count = cursor.getCount();
        } catch (SQLiteException e) {
            throw new IOException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (count <= MAX_OUTPUT_NUM) {
            result = true;
        }
        return result;
    }

    @Override
    public void delete() {
        AppThroughputDBAccessor.delete(getContext(), mStateUpdateDateLimit, MAX_OUTPUT_NUM);
    }

    private void writeDetailLog() throws IOException {
        File currentDir = mLogDir;
        AppThroughputDetailLogWriter[] writers = {
                new AppThroughputDetailLogWriter(getContext(), mStateUpdateDateLimit, true),
                new AppThroughputDetailLogWriter(getContext(), mStateUpdateDateLimit, false)};
        for (AppThroughputDetailLogWriter writer : writers) {
            writer.write(currentDir);
        }
    }

    private static class AppThroughputDetailLogWriter extends LogWriter {

        private static final String FILE_NAME_DOWNLOAD = "AppThroughputDownload.1.csv";
        private static final String FILE_NAME_UPLOAD = "AppThroughputUpload.1.csv";

        private final long stateUpdateDateLimit;
        // 0: ダウンロード, 1: アップロード
        private final int throughputType;

        /**
         * isDownload picks type 0 for download or 1 for upload, which selects both the file name
         * and the detail query.
         */
        public AppThroughputDetailLogWriter(Context context, long limit, boolean isDownload) {
            super(context);
            stateUpdateDateLimit = limit;
            throughputType = isDownload ? 0 : 1;
        }

        @Override
        public String getFileName() {
            return throughputType == 0 ? FILE_NAME_DOWNLOAD : FILE_NAME_UPLOAD;
        }

        @Override
        public boolean onWrite(Writer writer) throws IOException {
            Cursor cursor = null;
            Cursor detailCursor = null;
            try {
                cursor = AppThroughputDBAccessor.queryAppThroughputResult(getContext(), stateUpdateDateLimit, MAX_OUTPUT_NUM);
                int throughputIdIndex = cursor.getColumnIndex("throughput_id");
                AppThroughputV2 tpData = new AppThroughputV2();
                while (cursor.moveToNext()) {
                    tpData.clear();
                    String throughputId = cursor.getString(throughputIdIndex);
                    try {
                        detailCursor = AppThroughputCalculator.queryAppThroughputDetailData(getContext(), throughputId, throughputType);
                        while (detailCursor.moveToNext()) {
                            AppThroughputDataInjector.injectData(detailCursor, tpData);
                            writer.append(AppThroughputV2CsvEncoder.encode(tpData)).append("\n");
                        }
                    } finally {
                        if (detailCursor != null && !detailCursor.isClosed()) {
                            detailCursor.close();
                        }
                    }
                }
            } catch (SQLiteException e) {
                throw new IOException(e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return true;
        }

        /**
         * Does nothing; only the outer writer's delete removes data.
         */
        @Override
        public void delete() {
        }
    }
}
