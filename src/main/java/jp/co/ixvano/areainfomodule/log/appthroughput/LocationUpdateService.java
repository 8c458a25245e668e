/*
 * An IntentService that stores the current network location as the start or end location of a
 * throughput result. update takes a one-minute wake lock, then starts the service. onStartCommand
 * queues each intent in a synchronized list, and onHandleIntent handles every queued intent with a
 * single location fix. It can then run the external reference insert, and it releases the wake
 * lock in finally. Since intents are queued before the worker runs, one onHandleIntent call can
 * drain several requests, and later calls then find the list empty.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.util.LocationCollector;
import jp.co.ixvano.areainfomodule.util.SmartWakeLock;

/**
 * AppThrputの位置情報を更新するService
 */
public class LocationUpdateService extends IntentService {

	private static final String TAG = LocationUpdateService.class.getSimpleName();

	// 型Stringで、値をthroughputIdとしてインテントに付与するパラメータ名
	private static final String PARAM_S_THROUGHPUT_ID = "throughputId";
	// 型booleanで、値がtrueの場合はupdateするlocationをstartLocationに、falseの場合はendLocationにセットすることを示すパラメータ名
	private static final String PARAM_B_IS_START_LOCATION = "isStartLocation";

	/**
	 * Written on the main thread in onStartCommand and read on the worker thread, hence the
	 * synchronized wrapper.
	 */
	private List<Intent> fSynchedRequestList;

	// WakeLockタイムアウト時間
	private static final long WAKELOCK_TIMEOUT = 1 * 60 * 1000L;

	// コンストラクタ
	public LocationUpdateService() {
		super(TAG);
		// If the process dies before onHandleIntent returns, the intent is delivered again.
		setIntentRedelivery(true);
		fSynchedRequestList = Collections.synchronizedList(new ArrayList<Intent>());
	}

	/**
	 * update
	 * @param context Context
	 * @param throughputId throughput ID
	 * @param isStartLocation if true updateLocation to startLocation<br/> if otherwise updateLocation to endLocation
	 */
	public static void update(Context context, String throughputId, boolean isStartLocation) {
		Intent intent = new Intent(context, LocationUpdateService.class);
		intent.putExtra(PARAM_S_THROUGHPUT_ID, throughputId);
		intent.putExtra(PARAM_B_IS_START_LOCATION, isStartLocation);
		// WakeLock取得
		SmartWakeLock wakeLock = SmartWakeLock.getInstance(context);
		// Each update acquires the lock, and each onHandleIntent releases it in its finally block;
		// the timeout releases it if no handling happens.
		wakeLock.aquire(WAKELOCK_TIMEOUT);
		// スタート
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		// リクエストリストに追加
		fSynchedRequestList.add(intent);
		// The super call passes the intent to the IntentService worker, which calls
		// onHandleIntent.
		return super.onStartCommand(intent, flag, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			handleRequest();
			if (ModuleSetting.USE_EXTERNAL_REFERENCE_PROVIDER) {
				insertAppThroughputToExternalReference();
			}
		} catch (SecurityException e) {
			// パーミッション無い場合などは何もしない
		} finally {
			// WakeLock解放
			SmartWakeLock wakeLock = SmartWakeLock.getInstance(LocationUpdateService.this);
			wakeLock.release();
		}
	}

	private void handleRequest() {
		if (fSynchedRequestList.isEmpty()) {
			return;
		}
		// A single fix is shared by all queued requests; it is null if the wait is interrupted.
		Location location = getLocation();
		// 走査中にfSynchedRequestListから削除するため、コピーを走査する
		ArrayList<Intent> intents = new ArrayList<Intent>(fSynchedRequestList);
		for (Intent localIntent : intents) {
			// A missing flag is treated as a start location.
			updateLocation(localIntent.getStringExtra(PARAM_S_THROUGHPUT_ID),
						   localIntent.getBooleanExtra(PARAM_B_IS_START_LOCATION, true),
						   location);
			fSynchedRequestList.remove(localIntent);
		}
	}

	/**
	 * 現在地取得
	 * @return Location
	 */
	private Location getLocation() {
		try {
			// Only the network provider is asked.
			return LocationCollector.getLocation(this, Arrays.asList(new String[]{LocationManager.NETWORK_PROVIDER}));
		} catch (InterruptedException e) {
			return null;
		}
	}

	private void updateLocation(String throughputId, boolean isStartLocation, Location location) {
		try {
			if (isStartLocation) {
				// A SQLite failure for one request is swallowed, so the remaining queued requests
				// are still updated and removed.
				AppThroughputDataInserter.updateResultWithStartLocation(this, throughputId, location);
			} else {
				AppThroughputDataInserter.updateResultWithEndLocation(this, throughputId, location);
			}
		} catch (SQLiteException e) {
			// need nothing
		}
	}

	private void insertAppThroughputToExternalReference() {
		try {
			AppThroughputExternalReferenceInserter.insert(this);
		} catch (SQLException e) {
			// need nothing
		}
	}
}
