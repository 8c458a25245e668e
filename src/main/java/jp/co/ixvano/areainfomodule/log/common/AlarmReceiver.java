/*
 * Routes alarm broadcasts. ACTION_FIRE runs the subclass's onExecute. ACTION_RECONFIGURE, or a
 * time zone, time or date change, re-arms the alarm from the stored fire time through the
 * subclass's AlarmController. Other actions are dropped.
 */
package jp.co.ixvano.areainfomodule.log.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

/**
 * AlarmManager で実行される Receiver のテンプレート
 * Intent の action によりイベントを識別する。
 * （ACTION_FIRE：アラーム実行の発火。ACTION_RECONFIGURE：次回アラームの再設定）
 * 再設定用アクションには、端末の日付・時刻変更イベントを処理する
 * 処理に必要なサービスの生成や時刻、フラグの値は、派生クラスで実装
 */
public abstract class AlarmReceiver extends BroadcastReceiver {
    private final String TAG;

    public static final String ACTION_FIRE = "action_fire";
    public static final String ACTION_RECONFIGURE = "action_reconfigure";

    private static final String[] ACTIONS = new String[] {
        ACTION_FIRE,
        ACTION_RECONFIGURE,
        Intent.ACTION_TIMEZONE_CHANGED,
        Intent.ACTION_TIME_CHANGED,
        Intent.ACTION_DATE_CHANGED,
    };

    // ---------------------------------------------------------------------------------------------
    public AlarmReceiver(final String tag) {
        TAG = tag;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // The filter runs first because the else branch below would otherwise reconfigure on any
        // action.
        if (!Arrays.asList(ACTIONS).contains(action)) {
            return;
        }

        if (ACTION_FIRE.equals(action)) {
            onExecute(context, intent);
        } else {
            reconfigureAlarm(context);
        }
    }

    /**
     * AlarmManagerの再設定（日時の補正などを考慮）
     */
    protected void reconfigureAlarm(final Context context) {
        final long alarmDate = getAlarmDate(context);

        // アラームが未使用の場合は、処理を行わない
        if (alarmDate < 0) {
            return;
        }

        final long systemDate = System.currentTimeMillis();

        // This is the delay left until the stored time. For example, a stored 1060000 at time
        // 1030000 gives 30000, while at 1090000 it gives -30000, which is clamped to 0 below.
        long d = alarmDate - systemDate;

        if (d <= 0) {
            // 既に設定した時間を経過していればすぐに実行
            d = 0;
        }

        // set stores now plus d as the new fire time, and it does nothing while the controller is
        // stopped.
        getAlarmController(context).set(d);
    }

    // ---------------------------------------------------------------------------------------------
    protected abstract void onExecute(final Context context, final Intent intent);

    protected abstract AlarmController getAlarmController(final Context context);

    protected abstract long getAlarmDate(final Context context);
}
