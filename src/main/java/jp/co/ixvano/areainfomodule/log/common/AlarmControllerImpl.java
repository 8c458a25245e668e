/*
 * Keeps one exact wake-up alarm that broadcasts ACTION_FIRE, when due, to the receiver class a
 * subclass names. The subclass stores the running flag and the absolute fire time. set arms an
 * alarm only while running and records its time, and cancel clears both the record and the alarm.
 * start, if a time is stored, asks the receiver to re-arm from it. set and cancel build the same
 * intent and request code, so cancel matches what set armed.
 */
package jp.co.ixvano.areainfomodule.log.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 特定のタイミングでメソッド実行を行うアラーム制御のテンプレート
 * 処理に必要な時刻やフラグの値は、派生クラスで実装
 */
public abstract class AlarmControllerImpl implements AlarmController {
    // ---------------------------------------------------------------------------------------------
    public AlarmControllerImpl() {
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public synchronized void start() {
        setRunningState(true);

        // A stored positive time goes through ACTION_RECONFIGURE so the receiver recomputes the
        // delay from now.
        if (getAlarmDate() > 0) {
            sendReconfigureBroadcast();
        }
    }

    @Override
    public synchronized void stop() {
        setRunningState(false);

        this.cancel();
    }

    @Override
    public synchronized void set(final long delayTime) {
        if (!isRunning()) {
            return;
        }

        // The delay becomes an absolute wall-clock time. For example, 60000 at time 1000000 is
        // stored and fires at 1060000.
        final long alarmDate = System.currentTimeMillis() + delayTime;

        putAlarmDate(alarmDate);

        final Intent i = new Intent(getContext(), getAlarmReceiverClass());

        i.setAction(AlarmReceiver.ACTION_FIRE);

        // Because the request code and FLAG_UPDATE_CURRENT are the same, a new set replaces the
        // earlier alarm rather than adding one.
        final PendingIntent pi = PendingIntent.getBroadcast(getContext(),
            0,
            i,
            PendingIntent.FLAG_UPDATE_CURRENT);

        final AlarmManager am = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);

        setAlarmForM(alarmDate, pi, am);
    }

    /**
     * アイドル中でも発火する厳密なアラームを設定する
     */
    private void setAlarmForM(final long alarmDate, final PendingIntent pi, final AlarmManager am) {
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmDate, pi);
    }

    @Override
    public synchronized void cancel() {
        final AlarmManager am = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);

        final Intent i = new Intent(getContext(), getAlarmReceiverClass());

        i.setAction(AlarmReceiver.ACTION_FIRE);

        final PendingIntent pi = PendingIntent.getBroadcast(getContext(),
            0,
            i,
            PendingIntent.FLAG_UPDATE_CURRENT);

        // Once the stored time is removed, a later start sends no reconfigure broadcast.
        removeAlarmDate();

        am.cancel(pi);
    }

    private synchronized void sendReconfigureBroadcast() {
        final Intent i = new Intent(getContext(), getAlarmReceiverClass());

        i.setAction(AlarmReceiver.ACTION_RECONFIGURE);

        getContext().sendBroadcast(i);
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * 派生クラスで AlarmManager で次回実行する時刻(msec) をリターンする
     */
    protected abstract long getAlarmDate();

    /**
     * 派生クラスで AlarmManager で再設定が必要な場合に利用する AlarmReceiver を指定する
     */
    protected abstract Class<? extends AlarmReceiver> getAlarmReceiverClass();

    protected abstract Context getContext();

    protected abstract String getTag();

    // ---------------------------------------------------------------------------------------------
    // 次回実行時刻を保存する
    protected abstract void putAlarmDate(final long alarmDate);

    // 次回実行時刻を初期化する
    protected abstract void removeAlarmDate();

    // 動作状態の変更
    protected abstract void setRunningState(final boolean isRunning);

    // 動作状態を取得する
    protected abstract boolean isRunning();
}
