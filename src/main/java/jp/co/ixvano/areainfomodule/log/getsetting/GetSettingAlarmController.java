/*
 * Schedules the recurring alarm that runs GetSettingService, as a process-wide singleton built on
 * AlarmControllerImpl. Its hooks keep the next alarm date and the running flag in
 * GetSettingPreference so the schedule survives process restarts, and cancel also clears the
 * back-off interval there. When the alarm fires, the nested receiver takes a wake lock and starts
 * the service. The service releases the lock when it finishes and calls set again to schedule the
 * next run.
 */
package jp.co.ixvano.areainfomodule.log.getsetting;

import android.content.Context;
import android.content.Intent;

import jp.co.ixvano.areainfomodule.log.common.AlarmController;
import jp.co.ixvano.areainfomodule.log.common.AlarmControllerImpl;
import jp.co.ixvano.areainfomodule.log.common.AlarmReceiver;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

public class GetSettingAlarmController extends AlarmControllerImpl {

    private static GetSettingAlarmController sInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized  GetSettingAlarmController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GetSettingAlarmController(context);
        }
        return sInstance;
    }

    public static class GetSettingAlarmReceiver extends AlarmReceiver {

        private static final String TAG = GetSettingAlarmReceiver.class.getSimpleName();

        public GetSettingAlarmReceiver() {
            super(TAG);
        }

        @Override
        protected long getAlarmDate(Context context) {
            return GetSettingPreference.getNextAlarmDate(context);
        }


        @Override
        protected void onExecute(Context context, Intent intent) {
            // Keeps the device awake for at most WAKE_LOCK_TIMEOUT_MILLIS until GetSettingService
            // releases the lock in its finally block; taking the lock before startService stops
            // the device from sleeping before the service runs.
            SmartWakeLock.getInstance(context).aquire(GetSettingService.WAKE_LOCK_TIMEOUT_MILLIS);
            Intent serviceIntent = new Intent(context, GetSettingService.class);
            context.startService(serviceIntent);
        }

        @Override
        protected AlarmController getAlarmController(Context context) {
            return GetSettingAlarmController.getInstance(context);
        }

    }

    private static final String TAG = GetSettingAlarmController.class.getSimpleName();

    private final Context fContext;

    private GetSettingAlarmController(Context context) {
        // Stores the application context so the singleton keeps no receiver or component context
        // alive.
        fContext = context.getApplicationContext();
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
    protected void setRunningState(boolean state) {
        GetSettingPreference.putAlarmRunningState(getContext(), state);
    }

    @Override
    protected boolean isRunning() {
        return GetSettingPreference.getAlarmRunningState(getContext());
    }

    @Override
    protected Class<? extends AlarmReceiver> getAlarmReceiverClass() {
        return GetSettingAlarmReceiver.class;
    }

    @Override
    protected long getAlarmDate() {
        return GetSettingPreference.getNextAlarmDate(fContext);
    }

    @Override
    protected void putAlarmDate(long forwardingMillis) {
        GetSettingPreference.putNextAlarmDate(fContext, forwardingMillis);
    }

    @Override
    protected void removeAlarmDate() {

        GetSettingPreference.removeNextAlarmDate(fContext);
    }


    @Override
    public synchronized void start() {
        // Read before super.start() so the check reflects the state on entry; getNextAlarmDate
        // returns -1 when no date is stored, which makes this false.
        boolean containsAlarmDate = getAlarmDate() > 0;
        super.start();
        // With no stored date, an alarm is requested with argument 0, the slot that tryBackOff and
        // setNextAlarm fill with a delay in milliseconds.
        if (!containsAlarmDate) {
            set(0);
        }

    }

    @Override
    public synchronized void cancel() {
        super.cancel();
        // Clearing the back-off means failures after a later start begin again at the initial
        // interval.
        GetSettingPreference.removeBackOffIntervalMillis(fContext);
    }

}
