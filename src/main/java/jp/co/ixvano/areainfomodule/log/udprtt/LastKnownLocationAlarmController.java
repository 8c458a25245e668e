/*
 * Polls the passive provider's last known location on a repeating alarm and starts a UDP RTT
 * measurement, plus a throughput measurement when enabled, for a fix that passes its checks. The
 * fix must be recent, carry an accuracy within the threshold, and come more than the interval
 * threshold after the last accepted fix. The receiver re-arms the next poll before any check, so
 * an early return never ends the cycle. The pending alarm date and running flag are static fields
 * shared by the singleton and its receiver.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.common.AlarmController;
import jp.co.ixvano.areainfomodule.log.common.AlarmControllerImpl;
import jp.co.ixvano.areainfomodule.log.common.AlarmReceiver;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputAlarmController;

public class LastKnownLocationAlarmController extends AlarmControllerImpl {

	private static final String TAG = LastKnownLocationAlarmController.class.getSimpleName();

	/**
	 * Poll period in milliseconds, here 30 seconds.
	 */
	public static final long UDP_RTT_TRIGGER_MONITOR_INTERVAL = 30000;

	private final Context fContext;

	/**
	 * -1 means no alarm date is stored; removeAlarmDate writes this value back.
	 */
	private static long sNextAlarmDate = -1;
	private static boolean sRunning;

	private static LastKnownLocationAlarmController sInstance;

	/**
	 * Lazily creates one shared instance that holds only the application context, so an Activity
	 * passed in is not kept alive.
	 */
	public static synchronized LastKnownLocationAlarmController getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new LastKnownLocationAlarmController(pContext);
		}
		return sInstance;
	}

	private LastKnownLocationAlarmController(Context pContext) {
		fContext = pContext.getApplicationContext();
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
	protected long getAlarmDate() {
		return sNextAlarmDate;
	}

	@Override
	protected void setRunningState(boolean running) {
		sRunning = running;
	}

	@Override
	protected boolean isRunning() {
		return sRunning;
	}

	@Override
	protected void putAlarmDate(long pAlarmDate) {
		sNextAlarmDate = pAlarmDate;
	}

	@Override
	protected void removeAlarmDate() {
		putAlarmDate(-1);
	}

	@Override
	protected Class<? extends AlarmReceiver> getAlarmReceiverClass() {
		return UdpRttTriggerAlarmReceiver.class;
	}

	/**
	 * Re-arms the poll: the stored date is cleared to -1, then the controller is started and set
	 * is called with UDP_RTT_TRIGGER_MONITOR_INTERVAL.
	 */
	protected void setIntervalTimer() {
		removeAlarmDate();
		start();
		set(UDP_RTT_TRIGGER_MONITOR_INTERVAL);
	}

	public static class UdpRttTriggerAlarmReceiver extends AlarmReceiver {

		private static final String TAG = UdpRttTriggerAlarmReceiver.class.getSimpleName();

		/**
		 * Time of the last fix that led to a measurement, -1 until the first one. As a static
		 * field it resets when the process restarts.
		 */
		private static long mLastMeasureDate = -1;

		public UdpRttTriggerAlarmReceiver() {
			super(TAG);
		}

		@Override
		protected long getAlarmDate(Context context) {
			return LastKnownLocationAlarmController.getInstance(context).getAlarmDate();
		}

		@Override
		protected void onExecute(Context context, Intent intent) {
			// 次回通知を登録する
			LastKnownLocationAlarmController.getInstance(context).setIntervalTimer();

			// Re-arming comes before every return below, so a rejected or missing fix still gets a
			// poll 30 seconds later.
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

			// デバイスでLocationManagerが無効
			List<String> providers = locationManager.getProviders(true);
			// getProviders(true) lists only enabled providers; on null there is nothing to read,
			// so this poll ends.
			if (providers == null) {
				return;
			}

			float accuracyThreshold = UdpRttPreference.getAccuracyThreshold(context);
			float accuracyThresholdMin = accuracyThreshold;
			long intervalThreshold = UdpRttPreference.getIntervalThreshold(context);
			// Largest accepted age of a fix, in milliseconds.
			long timeDelta = 15000;

			Location location = null;

			// 前回の計測時刻より計測間隔が短い場合何もせずに終了
			long currentTime = System.currentTimeMillis();
			// Example: interval 60000, last accepted at 100000, now 150000, so 50000 <= 60000 and
			// the poll is skipped. With the initial -1 the difference is about the current time,
			// so the first fix always passes this check.
			if (currentTime - mLastMeasureDate <= intervalThreshold) {
				return;
			}

			try {
				// The passive provider returns a fix that other requests already produced, without
				// asking for a new one. Without location permission a SecurityException is thrown
				// and the poll ends quietly.
				location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				if (location == null) {
					return;
				}
			} catch (SecurityException e) {
				return;
			}

			// Example: now 100000, fix time 80000, age 20000 > 15000, so the fix is too old.
			if (currentTime - location.getTime() > timeDelta) {
				// 受信した位置情報の時刻がピッタリだとは限らないので一応判定は入れる
				return;
			}

			if (!location.hasAccuracy()) {
				return;
			}
			float accuracy = location.getAccuracy();
			// A fix whose accuracy equals the threshold is still accepted; only a larger value is
			// rejected.
			if (accuracy > accuracyThresholdMin) {
				// 精度が閾値外の場合は計測しない
				return;
			}

			// Recorded only after every check passes, so rejected polls do not push back the next
			// measurement.
			mLastMeasureDate = currentTime;

			// 測定開始
			UdpRttAlarmController.getInstance(context).set(location);
			boolean enabled = ModuleSetting.getModuleThroughputEnabled(context);
			if (enabled) {
				ModuleThroughputAlarmController.getInstance(context).set(location);
			}
		}

		@Override
		protected AlarmController getAlarmController(Context context) {
			return LastKnownLocationAlarmController.getInstance(context);
		}

	}
}
