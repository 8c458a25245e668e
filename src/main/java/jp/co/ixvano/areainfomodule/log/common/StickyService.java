/*
 * Base service that restarts itself when its task is removed. It schedules the restart about one
 * second later with a one-shot AlarmManager PendingIntent aimed at the concrete subclass.
 */
package jp.co.ixvano.areainfomodule.log.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public abstract class StickyService extends Service {
   private static final String TAG = "StickyService";

   @Override
   public void onTaskRemoved(Intent rootIntent) {
       //再度サービスを起動
       final Intent intent = new Intent(getApplicationContext(), this.getClass());
       // ELAPSED_REALTIME is not a wake-up alarm, so on a sleeping device the restart waits until
       // the device next wakes.
       intent.setPackage(getPackageName());

       //再起動
       final PendingIntent restartService = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
       //タスク終了後1秒で再起動がかかる
       ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartService);

       super.onTaskRemoved(rootIntent);
   }
}
