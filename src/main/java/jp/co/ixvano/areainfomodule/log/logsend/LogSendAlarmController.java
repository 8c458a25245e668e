/*
 * Schedules the periodic log-send alarm by plugging LogSendPreference storage into
 * AlarmControllerImpl, and holds the receiver that reacts when it fires. The controller is one
 * process-wide instance on the application context; its next alarm date, running flag and back-off
 * interval all live in LogSendPreference. LogSendAlarmReceiver adds power handling to the base
 * alarm handling: plugging in schedules a send 30 seconds later while keeping the stored date.
 * When the alarm runs, it takes a wake lock and starts LogSendService, which releases it when
 * done.
 */
package jp.co.ixvano.areainfomodule.log.logsend;

import android.content.Context;
import android.content.Intent;

import jp.co.ixvano.areainfomodule.log.common.AlarmController;
import jp.co.ixvano.areainfomodule.log.common.AlarmControllerImpl;
import jp.co.ixvano.areainfomodule.log.common.AlarmReceiver;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

/**
 * ログ送信用アラーム のコントローラ
 */
public class LogSendAlarmController extends AlarmControllerImpl {
    private static final String TAG = "LogSendAlarmController";

    private static LogSendAlarmController sInstance = null;

    private final Context fContext;

    /**
     * Synchronized lazy creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static synchronized LogSendAlarmController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogSendAlarmController(context);
        }
        return sInstance;
    }

    private LogSendAlarmController(Context context) {
        // The application context is kept so this long-lived instance does not hold a short-lived
        // component's context.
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
    protected void setRunningState(boolean isRunning) {
        LogSendPreference.putAlarmRunningState(getContext(), isRunning);
    }

    @Override
    protected boolean isRunning() {
        return LogSendPreference.getAlarmRunningState(getContext());
    }

    @Override
    protected Class<? extends AlarmReceiver> getAlarmReceiverClass() {
        return LogSendAlarmReceiver.class;
    }

    @Override
    protected long getAlarmDate() {
        return LogSendPreference.getNextAlarmDate(fContext);
    }

    @Override
    protected void putAlarmDate(long alarmDate) {
        LogSendPreference.putNextAlarmDate(fContext, alarmDate);
    }

    @Override
    protected void removeAlarmDate() {
        LogSendPreference.removeNextAlarmDate(fContext);
    }

    @Override
    public synchronized void cancel() {
        super.cancel();

        LogSendPreference.removeBackOffIntervalMillis(fContext);
    }

    public synchronized boolean hasAlarm() {
        // getNextAlarmDate returns -1 when nothing is stored, so a missing date, or a stored 0 or
        // -1, counts as no alarm.
        return (getAlarmDate() > 0);
    }

    /**
     * ログ送信のアラームを受信するレシーバ
     */
    public static class LogSendAlarmReceiver extends AlarmReceiver {
        private static final String TAG = "LogSendAlarmReceiver";
        /**
         * 30 seconds, passed to set when power is connected.
         */
        private static final long POWER_CONNECT_LOG_SEND_DELAY = 30 * 1000L;

        public LogSendAlarmReceiver() {
            super(TAG);
        }

        public boolean isPowerConnectionAlarm(Context context) {
            return LogSendPreference.getPowerConnectionAlarmState(context);
        }

        public void setPowerConnectionAlarm(Context context, boolean isPowerConnectionAlarm) {
            LogSendPreference.putPowerConnectionAlarmState(context, isPowerConnectionAlarm);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The stored next date is read before set and written back after it, so the regular
            // date survives the 30-second power alarm. If none was stored, -1 is written, which
            // hasAlarm still treats as no alarm.
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                AlarmController controller = getAlarmController(context);
                long nextAlarmDate = LogSendPreference.getNextAlarmDate(context);
                controller.set(POWER_CONNECT_LOG_SEND_DELAY);
                LogSendPreference.putNextAlarmDate(context, nextAlarmDate);
                setPowerConnectionAlarm(context, true);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                // Only acts when the pending alarm came from a power connection: the flag is
                // cleared first, so the overridden reconfigureAlarm below does not skip, and the
                // regular alarm is restored.
                if (isPowerConnectionAlarm(context)) {
                    setPowerConnectionAlarm(context, false);
                    reconfigureAlarm(context);
                }
            } else {
                super.onReceive(context, intent);
            }
        }

        /**
         * アラームをreconfigureする。電源接続によるアラーム中は何もしない。
         */
        @Override
        protected void reconfigureAlarm(Context context) {
            // Skipped while the power alarm is pending, so the 30-second alarm is not replaced by
            // the regular one.
            if (!isPowerConnectionAlarm(context)) {
                super.reconfigureAlarm(context);
            }
        }

        @Override
        protected long getAlarmDate(Context context) {
            return LogSendPreference.getNextAlarmDate(context);
        }

        @Override
        protected void onExecute(Context context, Intent intent) {
            // Clearing the flag lets later reconfigureAlarm calls work again after the power alarm
            // has fired.
            if (isPowerConnectionAlarm(context)) {
                setPowerConnectionAlarm(context, false);
            }

            SmartWakeLock wakeLock = SmartWakeLock.getInstance(context);
            // Taken with the same timeout the service declares, before startService, so the device
            // stays awake until LogSendService releases the lock in its finally block.
            wakeLock.aquire(LogSendService.WAKE_LOCK_TIMEOUT_MILLIS);

            Intent serviceIntent = new Intent(context, LogSendService.class);
            context.startService(serviceIntent);
        }

        @Override
        protected AlarmController getAlarmController(Context context) {
            return LogSendAlarmController.getInstance(context);
        }
    }
}
