/*
 * Contract for removing past log data, given a context and the current time.
 */
package jp.co.ixvano.areainfomodule.log.common;

import android.content.Context;
import android.database.SQLException;

/**
 * 過去のログデータを削除する
 */
public interface OldLogRemover {
    public void remove(final Context context, final long now) throws SQLException;
}
