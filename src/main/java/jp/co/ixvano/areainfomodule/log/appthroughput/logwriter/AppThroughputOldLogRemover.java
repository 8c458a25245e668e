/*
 * Deletes throughput data older than beforeTime by passing the cutoff straight to
 * AppThroughputDBAccessor.deleteOldData; any SQLException it throws reaches the caller.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.logwriter;

import android.content.Context;
import android.database.SQLException;

import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.common.OldLogRemover;

public class AppThroughputOldLogRemover implements OldLogRemover {
    @Override
    public void remove(Context context, long beforeTime) throws SQLException {
        AppThroughputDBAccessor.deleteOldData(context, beforeTime);
    }
}
