/*
 * Sticky service that ties the last-known-location poll to the screen: screen on arms the
 * 30-second alarm through the shared LastKnownLocationAlarmController, and screen off stops it.
 * Each start command releases and rebuilds the screen monitor. Releasing also stops the alarm
 * controller, so stopping the service ends polling even while the screen is on.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import jp.co.ixvano.areainfomodule.log.common.ScreenStateMonitor;
import jp.co.ixvano.areainfomodule.log.common.StickyService;

public class LastKnownLocationMonitorService extends StickyService {

	private static final String TAG = LastKnownLocationMonitorService.class.getSimpleName();

	private ScreenStateMonitor mScreenStateMonitor;

	public static void start(Context context) {
		Intent intent = new Intent(context, LastKnownLocationMonitorService.class);
		context.startService(intent);
	}

	public static void stop(Context context) {
		Intent intent = new Intent(context, LastKnownLocationMonitorService.class);
		context.stopService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Releasing before init keeps repeated start commands from stacking screen monitors.
		releaseResources();
		init();

		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		releaseResources();
	}

	private void init() {
		mScreenStateMonitor = new ScreenStateMonitor(this);
		mScreenStateMonitor.setOnScreenStateChangeListener(new ScreenStateMonitor.OnScreenStateChangeListener() {

			@Override
			public void onScreenStateChange(boolean turnedOn) {
				if (turnedOn) {
					// setIntervalTimer clears the stored date before arming, so turning the screen
					// on again re-arms the poll.
					LastKnownLocationAlarmController.getInstance(LastKnownLocationMonitorService.this).setIntervalTimer();
				} else {
					LastKnownLocationAlarmController.getInstance(LastKnownLocationMonitorService.this).stop();
				}
			}
		}, null);
		mScreenStateMonitor.start();
	}

	private void releaseResources() {
		// Stopped even when no screen monitor exists yet, so polling ends whatever state the
		// service is in.
		LastKnownLocationAlarmController.getInstance(this).stop();
		if (mScreenStateMonitor != null) {
			mScreenStateMonitor.stop();
			mScreenStateMonitor = null;
		}
	}
}
