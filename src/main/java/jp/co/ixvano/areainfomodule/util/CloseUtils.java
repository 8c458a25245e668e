package jp.co.ixvano.areainfomodule.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * クローズ処理のユーティリティ
 */
public class CloseUtils {

    private CloseUtils() {
    }

    /**
     * null でなければクローズする。クローズ時の例外は無視する。
     */
    public static void close(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // 無視
        }
    }
}
