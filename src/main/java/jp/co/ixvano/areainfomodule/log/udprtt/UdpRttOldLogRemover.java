/*
 * Implements OldLogRemover for UDP RTT logs by passing the context and epoch-millisecond cutoff
 * straight to UdpRttDBAccessor.deleteOldLog; any SQLException it throws reaches the caller.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.content.Context;
import android.database.SQLException;

import jp.co.ixvano.areainfomodule.log.common.OldLogRemover;
import jp.co.ixvano.areainfomodule.log.udprtt.db.UdpRttDBAccessor;

/**
 * UDP往復遅延測定のテーブルから引数の日付以前のレコードを削除するクラスです。<br>
 */
public class UdpRttOldLogRemover implements OldLogRemover {
    /**
     * 指定日付以前のログを削除します。
     *
     * @param context Context
     * @param dateLimit 基準Epochミリ秒
     * @throws SQLException データベースのエラーが発生した場合
     */
    @Override
    public void remove(Context context, long dateLimit) throws SQLException {
        UdpRttDBAccessor.deleteOldLog(context, dateLimit);
    }
}
