/*
 * Deletes files and whole directory trees, skipping null or absent entries, and creates a single
 * directory or throws when it can't.
 */
package jp.co.ixvano.areainfomodule.util;

import java.io.File;
import java.io.IOException;

/**
 * ファイル操作のユーティリティ
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * ファイルを削除する。ディレクトリは中身ごと削除する。
     * 引数そのものや要素が null の場合、存在しない場合は無視する。
     *
     * @param files 削除するファイル・ディレクトリ
     */
    public static void deleteFiles(final File... files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }
            if (file.isDirectory()) {
                // listFiles() はエラー時に null を返す。null は上で無視される
                deleteFiles(file.listFiles());
            }
            // This runs after the recursion, so the directory is already empty, because
            // File.delete won't remove a non-empty one; its result is not checked.
            file.delete();
        }
    }

    /**
     * ディレクトリを作成する。既にディレクトリがある場合はそれを返す。
     *
     * @param parent 親ディレクトリ
     * @param name ディレクトリ名
     * @return 作成したディレクトリ
     * @throws IOException 作成できなかった場合
     */
    public static File mkdirOrThrow(final File parent, final String name) throws IOException {
        final File dir = new File(parent, name);
        // mkdir makes only the last level, so parent must already exist; a plain file with this
        // name also ends in the exception.
        if (!dir.isDirectory() && !dir.mkdir()) {
            throw new IOException("can't create directory. dir=" + dir.getAbsolutePath());
        }
        return dir;
    }
}
