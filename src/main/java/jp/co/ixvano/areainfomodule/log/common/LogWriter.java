/*
 * Writes one log file. write creates getFileName() in the given directory, lets the subclass fill
 * it through onWrite, then flushes and closes it. It deletes the file if it stayed empty and
 * returns onWrite's result unchanged.
 */
package jp.co.ixvano.areainfomodule.log.common;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import jp.co.ixvano.areainfomodule.util.FileUtils;

/**
 * ログ出力をカプセル化・外部に一時ファイルを出力する
 */
public abstract class LogWriter {
    private final Context fContext;

    // ---------------------------------------------------------------------------------------------
    public LogWriter(final Context context) {
        fContext = context;
    }

    // ---------------------------------------------------------------------------------------------
    protected Context getContext() {
        return fContext;
    }

    public boolean write(final File dir) throws IOException {
        final File file = new File(dir, getFileName());

        BufferedWriter writer = null;
        final boolean result;
        try {
            // FileWriter truncates any existing file with the same name.
            writer = new BufferedWriter(new FileWriter(file));

            result = onWrite(writer);

            writer.flush();
        } finally {
            if (writer != null) {
                try {
                    // Close errors are ignored, so an exception from onWrite or flush is the one
                    // that propagates.
                    writer.close();
                } catch (final IOException t) {
                }
            }
        }

        // Reached only when nothing threw above. onWrite may return true and still leave a
        // zero-length file, which is then removed.
        if (file.length() == 0) {
            // 0 バイトの場合はファイルを削除する
            FileUtils.deleteFiles(file);
        }

        return result;
    }

    // ---------------------------------------------------------------------------------------------
    public abstract void delete();

    public abstract String getFileName();

    public abstract boolean onWrite(final Writer writer) throws IOException;
}
