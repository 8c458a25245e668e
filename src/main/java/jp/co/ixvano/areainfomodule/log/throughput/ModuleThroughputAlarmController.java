/*
 * Keeps one shared scheduler that carries a Location to the throughput receiver. set(Location)
 * stores the location in the singleton and passes 0 to the base AlarmControllerImpl scheduling.
 * When the receiver runs, it reads that location back through getInstance(context).getLocation()
 * and starts ModuleThroughputIntentService with it. The base class's storage and state hooks are
 * overridden to keep nothing: no alarm time or running flag is stored between calls, getAlarmDate
 * returns 0 and isRunning always reports true.
 */
package jp.co.ixvano.areainfomodule.log.throughput;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import jp.co.ixvano.areainfomodule.log.common.AlarmController;
import jp.co.ixvano.areainfomodule.log.common.AlarmControllerImpl;
import jp.co.ixvano.areainfomodule.log.common.AlarmReceiver;

/**
 * 一定間隔で実行を繰り返すための情報を管理するクラス
 */
public class ModuleThroughputAlarmController extends AlarmControllerImpl {

    /**
     * Returns the location from the latest set(Location) call, or null if no call has been made
     * yet.
     */
    public Location getLocation() {
        return location;
    }

    private static final String TAG = ModuleThroughputAlarmController.class.getSimpleName();
    private static ModuleThroughputAlarmController sInstance;
    private final Context fContext;

    private Location location;

    /**
     * The first caller's Context is kept for the life of the process; later calls ignore their
     * argument.
     */
    public static synchronized ModuleThroughputAlarmController getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new ModuleThroughputAlarmController(context);
        }
        return sInstance;
    }

    private ModuleThroughputAlarmController(final Context context) {
        super();
        fContext = context;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Context getContext() {
        return fContext;
    }

    @Override
    protected Class<? extends AlarmReceiver> getAlarmReceiverClass() {
        return ModuleThroughputAlarmReceiver.class;
    }

    @Override
    public synchronized void set(long millis) {
        // dummy
    }

    public synchronized void set(Location location) {
        // The location is stored before scheduling because the receiver reads it back from this
        // same instance.
        this.location = location;
        super.set(0);
    }

    @Override
    protected long getAlarmDate() {
        return 0;
    }

    @Override
    protected void putAlarmDate(long millis) {

    }

    @Override
    protected void setRunningState(boolean run) {
        // dummy
    }

    @Override
    protected void removeAlarmDate() {
        // dummy
    }

    @Override
    protected boolean isRunning() {
        return true;
    }

    public static class ModuleThroughputAlarmReceiver extends AlarmReceiver {

        private static final String TAG = ModuleThroughputAlarmReceiver.class.getSimpleName();

        public ModuleThroughputAlarmReceiver() {
            super(TAG);
        }

        @Override
        protected void onExecute(Context context, Intent intent) {
            // Reads whatever location the singleton holds when the receiver runs, so a later
            // set(Location) call replaces the value used here.
            ModuleThroughputIntentService.start(context, ModuleThroughputAlarmController.getInstance(context).getLocation());
        }

        @Override
        protected AlarmController getAlarmController(Context context) {
            return ModuleThroughputAlarmController.getInstance(context);
        }

        @Override
        protected long getAlarmDate(Context context) {
            return 0;
        }

    }

}
