/*
 * Always returns a DelayAppThroughputExecutor with a 0 ms wait, so its screen-on start is posted
 * without delay.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.appthroughputexecutor;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class AppThroughputExecutorFactory {

    public static AppThroughputExecutor createExecutor(Context context) {
        long wait = TimeUnit.SECONDS.toMillis(0);
        return new DelayAppThroughputExecutor(context, wait);
    }

}
