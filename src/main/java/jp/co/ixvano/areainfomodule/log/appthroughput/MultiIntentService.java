/*
 * A Service base that runs each started intent's onHandleIntent on a fixed thread pool, so unlike
 * IntentService several tasks can run at once. Each intent carries a command and a task ID: start
 * submits work and keeps its Future under that ID, and stop cancels it. The map of running tasks
 * is guarded by LOCK_OBJ. The service stops itself once the map becomes empty.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * offer {@link IntentService} like function, by Android Service and instruction through {@link Intent}.
 *
 */
public abstract class MultiIntentService extends Service {

	private static final String TAG = MultiIntentService.class.getSimpleName();

	/**
	 * key for command value.
	 */
	public static final String PARAM_I_COMMAND = "command";

	/**
	 * command value for start, used with {@link MultiIntentService#PARAM_I_COMMAND}<br>
	 */
	public static final int COMMAND_START = 0;

	/**
	 * command value for stop, used with {@link MultiIntentService#PARAM_I_COMMAND}
	 */
	public static final int COMMAND_STOP = 1;

	/**
	 * key for task ID.
	 */
	public static final String PARAM_S_TASK_ID = "taskId";

	/**
	 * The delay after a task ends lets newly started tasks register before the emptiness check
	 * decides to stop the service.
	 */
	private static final long SERVICE_STOP_JUDGE_WAIT_TIME_MILLI = 1000;

	private static final int DEFAULT_THRAED_POOL_SIZE = 2;

	private ExecutorService mExecutor;

	/**
	 * Maps task ID to Future; starting a task with an ID already in use replaces the earlier
	 * entry.
	 */
	private HashMap<String, Future<?>> mFutureMap;

	private final int fThreadPoolSize;

	private Object LOCK_OBJ = new Object();

	public MultiIntentService(int threadPoolSize) {
		super();
		if (threadPoolSize < 1) {
			throw new IllegalArgumentException("threadPoolSize < 1");
		}
		fThreadPoolSize = threadPoolSize;
	}

	public MultiIntentService() {
		this(DEFAULT_THRAED_POOL_SIZE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// 本メソッドは使用しない
		return null;
	}

	@Override
	public void onCreate() {
		// The pool lives from onCreate until onDestroy, where shutdownNow interrupts running
		// tasks.
		mExecutor = Executors.newFixedThreadPool(fThreadPoolSize);
		mFutureMap = new HashMap<String, Future<?>>();
	}

	@Override
	public void onDestroy() {
		mExecutor.shutdownNow();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		final String taskId = intent.getStringExtra(PARAM_S_TASK_ID);

		// A missing command reads as -1 and falls to the default branch, which stops the service.
		final int command = intent.getIntExtra(PARAM_I_COMMAND, -1);
		switch (command) {
			case COMMAND_START:
				start(taskId, intent);
				break;
			case COMMAND_STOP:
				stop(taskId, startId);
				break;
			default:
				stopSelf();
		}

		// The service is not restarted after being killed.
		return START_NOT_STICKY;
	}

	/**
	 * as same as IntentService#onHandleIntent
	 *
	 * @param intent called by {@link MultiIntentService#onStartCommand(Intent, int, int)}
	 */
	protected abstract void onHandleIntent(Intent intent);

	private void start(final String taskId, final Intent intent) {
		final Future<?> future = mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				onHandleIntent(intent);
				synchronized (LOCK_OBJ) {
					mFutureMap.remove(taskId);
				}
				try {
					Thread.sleep(SERVICE_STOP_JUDGE_WAIT_TIME_MILLI);
				} catch (InterruptedException e) {
					// ignore
				}
				// stop the service when no task remains
				synchronized (LOCK_OBJ) {
					if (mFutureMap.size() == 0) {
						stopSelf();
					}
				}
			}
		});
		synchronized (LOCK_OBJ) {
			mFutureMap.put(taskId, future);
		}
	}

	private void stop(final String taskId, int startId) {
		synchronized (LOCK_OBJ) {
			// A stop with no tasks running just stops the service.
			if (mFutureMap.size() == 0) {
				stopSelf();
				return;
			}
			Future<?> future = mFutureMap.get(taskId);
			if (future != null && !future.isDone()) {
				// cancel(true) interrupts the pool thread if the task is already running.
				future.cancel(true);
				mFutureMap.remove(taskId);
				if (mFutureMap.size() == 0) {
					stopSelf();
				}
			}
		}
	}
}
