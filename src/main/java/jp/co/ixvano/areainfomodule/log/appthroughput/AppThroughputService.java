/*
 * Runs app-throughput measurement tasks through intents sent to this service. startTask acquires a
 * wake lock for the timeout plus a 30-second margin and tags the intent with command 0 and a fresh
 * random task ID. It returns that ID so a caller can later pass it to stopTask, which sends
 * command 1. For each intent, onHandleIntent cleans up the database, runs an
 * AppThroughputDataInserter with a one-second interval, and releases the wake lock in finally.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

public class AppThroughputService extends MultiIntentService {
    public static final long DATA_INSERT_INTERVAL = TimeUnit.SECONDS.toMillis(1);
    private static final String PARAM_S_PACKAGE_NAME = "packageName";
    private static final String PARAM_L_TIMEOUT = "timeOut";
    private static final long WAKE_LOCK_MARGIN = TimeUnit.SECONDS.toMillis(30);

    public static String startTask(Context context, String packageName, long timeout) {
        // The lock is acquired before startService so the device stays awake until onHandleIntent
        // runs. Example: a timeout of 60000 holds it for 90000 ms.
        SmartWakeLock.getInstance(context).aquire(timeout + WAKE_LOCK_MARGIN);
        String taskId = UUID.randomUUID().toString();
        Intent intent = new Intent(context, AppThroughputService.class);
        intent.putExtra("command", 0);
        intent.putExtra("taskId", taskId);
        intent.putExtra(PARAM_S_PACKAGE_NAME, packageName);
        intent.putExtra(PARAM_L_TIMEOUT, timeout);
        context.startService(intent);
        return taskId;
    }

    public static void stopTask(Context context, String taskId) {
        Intent intent = new Intent(context, AppThroughputService.class);
        intent.putExtra("command", 1);
        intent.putExtra("taskId", taskId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // An SQLiteException from cleanup is swallowed so that the inserter still runs.
            AppThroughputDBAccessor.cleanup(this);
        } catch (SQLiteException e) {
            // DB error, just fall through.
        }
        String taskId = intent.getStringExtra("taskId");
        String packageName = intent.getStringExtra(PARAM_S_PACKAGE_NAME);
        // A missing timeout extra reads as 0.
        long timeout = intent.getLongExtra(PARAM_L_TIMEOUT, 0);
        try {
            new AppThroughputDataInserter(this, taskId, packageName, timeout, DATA_INSERT_INTERVAL).execute();
        } catch (SQLiteException e) {
            // DB error, just fall through.
        } finally {
            // Release runs whether the inserter returns normally or throws, pairing with the
            // acquire in startTask.
            SmartWakeLock.getInstance(this).release();
        }
    }
}
