/*
 * Runs a sticky background service that watches GPS fixes only while the screen is on, and hands
 * each fix it is told about to the UDP RTT alarm and, if the module setting allows, to the
 * throughput alarm. A screen-state monitor drives a GPS monitor: screen on starts it, screen off
 * stops it. Each start command releases the old monitors and builds new ones. The thresholds are
 * read from UdpRttPreference at that moment, so changed preferences take effect on the next start
 * command.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.common.ScreenStateMonitor;
import jp.co.ixvano.areainfomodule.log.common.StickyService;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputAlarmController;
import jp.co.ixvano.areainfomodule.log.udprtt.gpsstatusmonitor.GpsStatusMonitor;

public class GpsStatusMonitorService extends StickyService {

	private static final String TAG = GpsStatusMonitorService.class.getSimpleName();

	private ScreenStateMonitor mScreenStateMonitor;
	private GpsStatusMonitor mGpsStateMonitor;

	public static void start(Context context) {
		Intent intent = new Intent(context, GpsStatusMonitorService.class);
		context.startService(intent);
	}

	public static void stop(Context context) {
		Intent intent = new Intent(context, GpsStatusMonitorService.class);
		context.stopService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Releasing first makes a repeated start command replace the two monitors instead of
		// leaving an older pair still registered.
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
		releaseResources();
	}

	private void init() {
		mScreenStateMonitor = new ScreenStateMonitor(this);
		// The three thresholds are read once per init, and the GPS monitor keeps the values it was
		// built with until the next start command.
		float accuracyThreshold = UdpRttPreference.getAccuracyThreshold(this);
		long intervalThreshold = UdpRttPreference.getIntervalThreshold(this);
		long highAccuracyDetectTimeThreshold = UdpRttPreference.getHighAccuracyDetectTimeThreshold(this);
		mGpsStateMonitor = new GpsStatusMonitor(this, accuracyThreshold, intervalThreshold, highAccuracyDetectTimeThreshold);
		mScreenStateMonitor.setOnScreenStateChangeListener(new ScreenStateMonitor.OnScreenStateChangeListener() {

			@Override
			public void onScreenStateChange(boolean turnedOn) {
				if (turnedOn) {
					mGpsStateMonitor.start();
				} else {
					mGpsStateMonitor.stop();
				}
			}
		}, null);
		mGpsStateMonitor.setOnLocationFixedListener(new GpsStatusMonitor.OnLocationFixedListener() {

			@Override
			public void onLocationFixed(Location location) {
				startUdpRttService(location);
				startModuleThroughputService(location);
			}
		});
		// Started last, after both listeners are set, so a screen event always finds
		// mGpsStateMonitor built and wired.
		mScreenStateMonitor.start();
	}

	/**
	 * The null checks let this run before any init and twice in a row, as onStartCommand followed
	 * by onDestroy does, without failing.
	 */
	private void releaseResources() {
		if (mScreenStateMonitor != null) {
			mScreenStateMonitor.stop();
			mScreenStateMonitor = null;
		}
		if (mGpsStateMonitor != null) {
			mGpsStateMonitor.stop();
			mGpsStateMonitor = null;
		}
	}

	private void startUdpRttService(Location location) {
		UdpRttAlarmController.getInstance(this).set(location);
	}

	private void startModuleThroughputService(Location location) {
		// The setting is read on every fix, so switching throughput off stops new throughput
		// alarms without restarting the service.
		boolean enabled = ModuleSetting.getModuleThroughputEnabled(this);
		if (enabled) {
			ModuleThroughputAlarmController.getInstance(this).set(location);
		}
	}
}
