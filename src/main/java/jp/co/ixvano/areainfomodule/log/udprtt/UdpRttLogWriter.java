/*
 * Writes the UDP RTT result table as CSV lines, then writes the per-packet detail table into a
 * second CSV file in the same directory. write records the target directory before delegating to
 * the base class. onWrite fixes the cutoff time, writes at most MAX_OUTPUT_NUM result rows and
 * then runs the nested detail writer with the same cutoff. delete removes rows using the cutoff
 * saved by the last onWrite call, so it must follow onWrite to use a meaningful date. mLogDir and
 * mDateLimit are instance state shared between these calls.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import jp.co.ixvano.areainfo.server.module.logdata.v1.UdpRtt;
import jp.co.ixvano.areainfo.server.module.logdata.v1.UdpRttCsvEncoder;
import jp.co.ixvano.areainfo.server.module.logdata.v2.UdpRttResultV2;
import jp.co.ixvano.areainfo.server.module.logdata.v2.UdpRttResultV2CsvEncoder;
import jp.co.ixvano.areainfomodule.log.common.LogWriter;
import jp.co.ixvano.areainfomodule.log.udprtt.db.UdpRttDBAccessor;

/**
 * UDP往復遅延測定結果ログをCSVファイルとして出力します。
 */
public class UdpRttLogWriter extends LogWriter {

    /** 出力ファイルのファイル名 */
    private static final String FILE_NAME = "UdpRttResult.1.csv";

    /** UDP往復遅延情報ログをCSVファイルとして出力する際のデフォルトの最大出力件数 */
    private static final long MAX_OUTPUT_NUM = 10000L;

    /** 削除の基準となる日付 */
    private long mDateLimit;

    /**
     * 詳細ログのファイルを保存する先のディレクトリ <br>
     * 詳細ログの出力に使うため、本クラスで独自に持っておく
     */
    private File mLogDir;

    /**
     * Constructor
     *
     * @param context
     *            コンテキスト
     */
    public UdpRttLogWriter(Context context) {
        // mLogDir and mDateLimit stay unset until write and onWrite are called.
        super(context);
    }

    /**
     * {@inheritDoc} <br>
     */
    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    /**
     * {@inheritDoc} <br>
     * <br>
     * 保存先を保持するようにオーバーライドした<br>
     */
    @Override
    public boolean write(File dir) throws IOException {
        // The directory is kept so that writeDetailLog can place the detail file beside the main
        // file.
        mLogDir = dir;
        return super.write(dir);
    }

    /**
     * {@inheritDoc} <br>
     * <br>
     * UDP往復遅延測定結果ログを出力します。
     */
    @Override
    public boolean onWrite(Writer writer) throws IOException {
        // The cursor starts as null so the finally block can tell whether the query ran.
        Cursor cursor = null;
        try {
            // 削除の基準となる日付を現在時刻に設定
            mDateLimit = System.currentTimeMillis();
            // 最大出力件数を超えるかの判定用に１件余計に取り出している
            cursor = UdpRttDBAccessor.queryUdpRttResult(getContext(), mDateLimit, MAX_OUTPUT_NUM + 1);

            // udprttresultの1レコード分のデータを格納するクラス
            UdpRttResultV2 udpRttResultV2 = new UdpRttResultV2();

            int count = 0;
            // moveToNext is checked before the count, so once 10000 rows are written the loop
            // stops even if the extra 10001st row is present.
            while (cursor.moveToNext() && count < MAX_OUTPUT_NUM) {

                // 毎回このクラスを再利用し使い廻しする
                // 使いまわしの際は最低限の初期化のみ
                udpRttResultV2.clear();
                // Cursor => 前行クラス
                UdpRttDataInjector.injectData(cursor, udpRttResultV2);
                // 前行クラスをCsv文字列に変換
                String string = UdpRttResultV2CsvEncoder.encode(udpRttResultV2);

                // Each encoded record becomes one line ending in a newline.
                writer.append(string).append("\n");
                count++;
            }

            // UDP往復遅延情報詳細ログを出力
            writeDetailLog();

            // The query asks for one row more than the limit. If 10001 rows come back the method
            // returns false, meaning rows remain beyond this file; with 10000 or fewer it returns
            // true.
            return cursor.getCount() <= MAX_OUTPUT_NUM;
        } catch (SQLiteException e) {
            // Database errors are rethrown as IOException so callers handle them like any other
            // write failure.
            throw new IOException(e);
        } finally {
            // The cursor is closed on every path, including after an IOException from the writer.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * {@inheritDoc} <br>
     * <br>
     * UDP往復遅延測定結果テーブルから、CSVファイルに保存されたデータを削除する。
     */
    @Override
    public void delete() {
        // The same cutoff time and row limit as the export are used, so the delete is bounded like
        // the rows just written.
        UdpRttDBAccessor.delete(getContext(), mDateLimit, MAX_OUTPUT_NUM);
    }

    /**
     * UDP往復遅延詳細情報ログをCSVファイルとして出力します。 UDP往復遅延情報と一緒に使うものなので、staticにしている
     */
    private static class UdpRttDetailLogWriter extends LogWriter {

        /** 出力ファイルのファイル名 */
        private static final String FILE_NAME = "UdpRtt.1.csv";

        /** 削除の基準となる日付 */
        private final long dateLimit;

        /**
         * Constructor
         *
         * @param context
         *            コンテキスト
         * @param dateLimit
         *            削除の基準となる日付
         */
        public UdpRttDetailLogWriter(Context context, long dateLimit) {
            // The cutoff comes from the outer writer, so the detail export matches the result rows
            // selected at the same moment.
            super(context);
            this.dateLimit = dateLimit;
        }

        /**
         * {@inheritDoc} <br>
         */
        @Override
        public String getFileName() {
            return FILE_NAME;
        }

        /**
         * {@inheritDoc} <br>
         * <br>
         * UDP往復遅延情報をCSVファイルとして出力します。
         */
        @Override
        public boolean onWrite(Writer writer) throws IOException {

            // 詳細ログの1レコード分のデータを格納するクラス
            UdpRtt udpRtt = new UdpRtt();

            Cursor cursor = null;
            try {
                // UDP往復遅延詳細情報を取得 削除と同じ基準日付を使う
                cursor = UdpRttDBAccessor.queryUdpRttDetail(getContext(), dateLimit, MAX_OUTPUT_NUM);

                // ファイル書き出し
                while (cursor.moveToNext()) {
                    // 使いまわしの際は最低限の初期化のみ
                    udpRtt.clear();

                    // Cursor => 前行クラス
                    UdpRttDataInjector.injectData(cursor, udpRtt);
                    // 前行クラスをCsv文字列に変換
                    String string = UdpRttCsvEncoder.encode(udpRtt);

                    // Unlike the outer loop, this loop writes every row the query returned.
                    writer.append(string).append("\n");
                }
            } catch (SQLiteException e) {
                throw new IOException(e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // The detail writer always reports completion, so its return value never signals
            // remaining rows.
            return true;
        }

        /**
         * {@inheritDoc} <br>
         * <br>
         * なにもしない
         */
        @Override
        public void delete() {

        }

    }

    /**
     * UDP往復遅延情報詳細ログを出力する。
     */
    private void writeDetailLog() throws IOException {
        // This uses the directory saved by the last write call and the cutoff set at the start of
        // the current onWrite.
        new UdpRttDetailLogWriter(getContext(), mDateLimit).write(mLogDir);
    }

}
