/*
 * Implements OldLogRemover by handing the given millisecond time to
 * PeriodicTrafficDBAccessor.deleteOldLog; an SQLException from it reaches the caller.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.content.Context;
import android.database.SQLException;

import jp.co.ixvano.areainfomodule.log.common.OldLogRemover;
import jp.co.ixvano.areainfomodule.log.periodictraffic.db.PeriodicTrafficDBAccessor;

public class PeriodicTrafficOldLogRemover implements OldLogRemover {
    @Override
    public void remove(Context context, long timesMillisDateTime) throws SQLException {
        PeriodicTrafficDBAccessor.deleteOldLog(context, timesMillisDateTime);

    }
}
