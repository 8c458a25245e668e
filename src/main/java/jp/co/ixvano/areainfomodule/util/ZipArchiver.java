/*
 * Packs a directory tree into one zip file, with entry names relative to the tree's root. It tells
 * an optional listener after each file is fully written, then removes the directories left empty.
 * The archiver never deletes files itself, so directories empty out only where the listener or
 * something else removed them. archive drives addDirectory and addFile over one shared
 * ZipOutputStream.
 */
package jp.co.ixvano.areainfomodule.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ディレクトリを zip ファイルにまとめる
 */
public class ZipArchiver {

    /**
     * ファイルを zip に書き込んだ時の通知
     */
    public interface OnFileWrittenListener {
        /**
         * @param writtenFile zip に書き込み終わった元ファイル
         */
        void onFileWritten(File writtenFile);
    }

    private static final int BUFFER_SIZE = 8 * 1024;

    private OnFileWrittenListener mListener;

    public ZipArchiver() {
    }

    public void setOnFileWrittenListener(final OnFileWrittenListener listener) {
        mListener = listener;
    }

    /**
     * srcDir の中身を dstZip にまとめる。エントリ名は srcDir からの相対パス。
     * ファイルを1つ書き込むごとにリスナーへ通知する。その結果空になった
     * ディレクトリ(srcDir 自身を含む)は最後に削除する。
     *
     * @param srcDir まとめるディレクトリ
     * @param dstZip 出力先の zip ファイル (srcDir の外に置くこと)
     * @throws IOException 入出力に失敗した場合
     */
    public void archive(final File srcDir, final File dstZip) throws IOException {
        if (!srcDir.isDirectory()) {
            throw new IOException("not a directory. dir=" + srcDir.getAbsolutePath());
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dstZip)));
            addDirectory(zos, srcDir, "");
            // finish writes the zip's central directory; if any step throws, the stream is still
            // closed but removeEmptyDirectories is never reached.
            zos.finish();
        } finally {
            CloseUtils.close(zos);
        }
        removeEmptyDirectories(srcDir);
    }

    private void addDirectory(final ZipOutputStream zos, final File dir, final String prefix) throws IOException {
        final File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("can't list directory. dir=" + dir.getAbsolutePath());
        }
        // Sorting by path gives the same entry order on every run, since listFiles promises no
        // order.
        Arrays.sort(children);
        for (File child : children) {
            final String name = prefix + child.getName();
            if (child.isDirectory()) {
                // A trailing slash marks a directory entry, which is written even for an empty
                // directory; for srcDir/a/b.txt the entries are "a/" and then "a/b.txt".
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                addDirectory(zos, child, name + "/");
            } else {
                addFile(zos, child, name);
                // The listener runs only after addFile has closed both the entry and the input, so
                // the file may be deleted there.
                if (mListener != null) {
                    mListener.onFileWritten(child);
                }
            }
        }
    }

    private void addFile(final ZipOutputStream zos, final File file, final String name) throws IOException {
        final ZipEntry entry = new ZipEntry(name);
        entry.setTime(file.lastModified());
        zos.putNextEntry(entry);
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            final byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = is.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
        } finally {
            // The input is closed even when reading or writing fails; closeEntry is reached only
            // on success.
            CloseUtils.close(is);
        }
        zos.closeEntry();
    }

    /**
     * 空のディレクトリを下から順に削除する
     */
    private static void removeEmptyDirectories(final File dir) {
        final File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    removeEmptyDirectories(child);
                }
            }
        }
        // The directory is listed again after its children were handled, so a subdirectory just
        // deleted no longer counts; any file left behind keeps this directory.
        final String[] rest = dir.list();
        if (rest != null && rest.length == 0) {
            dir.delete();
        }
    }
}
