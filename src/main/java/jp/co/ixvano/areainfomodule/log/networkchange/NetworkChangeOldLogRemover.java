/*
 * Deletes stored network-change records older than the given retention period by delegating to
 * NetworkStateDBAccessor.deleteOldLog; any SQLException from that call propagates.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

import android.content.Context;
import android.database.SQLException;

import jp.co.ixvano.areainfomodule.log.common.OldLogRemover;
import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDBAccessor;

public class NetworkChangeOldLogRemover implements OldLogRemover {

    @Override
    public void remove(Context context, long retentionPeriod) throws SQLException {
        NetworkStateDBAccessor.deleteOldLog(context, retentionPeriod);
    }
}
