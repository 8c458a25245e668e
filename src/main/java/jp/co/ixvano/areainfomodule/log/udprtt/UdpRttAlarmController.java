/*
 * Singleton alarm controller that turns a location into a UDP RTT measurement. set(Location)
 * stores the location and calls the base set with 0. The receiver then reads that stored location
 * back and starts UdpRttIntentService with the packet count, data size and wait time from
 * UdpRttPreference. The overrides report no stored date, always running and store nothing.
 * Overriding set(long) as a no-op leaves set(Location) as the only way to request an alarm.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import jp.co.ixvano.areainfomodule.log.common.AlarmController;
import jp.co.ixvano.areainfomodule.log.common.AlarmControllerImpl;
import jp.co.ixvano.areainfomodule.log.common.AlarmReceiver;

public class UdpRttAlarmController extends AlarmControllerImpl {

	private static final String TAG = UdpRttAlarmController.class.getSimpleName();

	private final Context fContext;

	public Location getLocation() {
		return location;
	}

	private static UdpRttAlarmController sInstance;

	/**
	 * Lazily creates one shared instance holding the application context; the receiver fetches the
	 * stored location through this instance.
	 */
	public static synchronized UdpRttAlarmController getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new UdpRttAlarmController(pContext);
		}
		return sInstance;
	}

	private UdpRttAlarmController(Context pContext) {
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
		return 0;
	}

	@Override
	protected void setRunningState(boolean running) {
	}

	@Override
	protected boolean isRunning() {
		return true;
	}

	@Override
	protected void putAlarmDate(long pAlarmDate) {
	}

	@Override
	protected void removeAlarmDate() {
	}

	@Override
	protected Class<? extends AlarmReceiver> getAlarmReceiverClass() {
		return UdpRttAlarmReceiver.class;
	}

	@Override
	public synchronized void set(long timeInMilli) {
		// アラームは set(Location) からのみ登録する
	}

	/**
	 * Only the latest location is kept: a second set before the receiver runs overwrites it, and
	 * the receiver sends the newer one.
	 */
	private Location location = null;

	public synchronized void set(Location locationOrigin) {
		this.location = locationOrigin;
		// super.set skips the no-op set(long) override above and reaches the base class
		// scheduling.
		super.set(0);
	}

	public static class UdpRttAlarmReceiver extends AlarmReceiver {

		private static final String TAG = UdpRttAlarmReceiver.class.getSimpleName();

		public UdpRttAlarmReceiver() {
			super(TAG);
		}

		private String getForegroundAppPackageName(Context context) {
			return null;
		}

		@Override
		protected void onExecute(Context context, Intent intent) {

			// The location is read from the singleton when the alarm fires, not when it was set,
			// and the packet settings are read from preferences at that same moment.
			UdpRttIntentService.start(context, UdpRttAlarmController.getInstance(context).getLocation(), UdpRttPreference.getSendPacketNum(context), UdpRttPreference.getSendPacketDataSize(context), UdpRttPreference.getPacketWaitTime(context), getForegroundAppPackageName(context));
		}

		@Override
		protected long getAlarmDate(Context context) {
			return 0;
		}

		@Override
		protected AlarmController getAlarmController(Context context) {
			return UdpRttAlarmController.getInstance(context);
		}

	}
}
