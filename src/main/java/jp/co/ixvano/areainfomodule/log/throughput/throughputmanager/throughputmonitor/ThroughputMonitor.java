/*
 * Runs a PeriodicMonitorTask every 250 ms on a single-thread scheduled executor. The factories
 * choose the counter: the device-wide received or transmitted byte total from TrafficStats. start
 * and stop are synchronized and guarded by mIsRunning, so repeated calls are ignored. The listener
 * is invoked on the executor thread, not on the caller's thread.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.throughputmonitor;

import android.net.TrafficStats;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 一定間隔でトラフィック量を取得し、スループット値と計測進捗状況を通知するモニターです。
 */
public class ThroughputMonitor {
	/*** ロギング用TAG */
	private static final String TAG = ThroughputMonitor.class.getSimpleName();
	/** バンド幅から取得する際の取得間隔（=0.25秒） */
	private static final long UPDATE_INTERVAL_MILLIS = 250;
	/** 計測周期監視用スレッド */
	private ScheduledThreadPoolExecutor mScheduledExecutor;
	/** 計測スレッド実行タスク */
	private final PeriodicMonitorTask fMonitorTask;
	/** 実行中判定フラグ */
	private boolean mIsRunning;


	/**
	 * 下り向きトラフィックを計測するモニターを生成します。<br>
	 * @param trafficThreshold トラフィックデータの計測終了閾値(単位：バイト)
	 * @param timeThreshold トラフィックデータの計測終了閾値(単位：ミリ秒)
	 */
	public static ThroughputMonitor newDownloadMonitor(long trafficThreshold, long timeThreshold) {
		// The anonymous subclass reads total received bytes across all interfaces, so any other
		// traffic on the device also counts toward throughput and progress.
		return new ThroughputMonitor(new PeriodicMonitorTask(trafficThreshold, timeThreshold) {
			@Override
			long getCurrentTrafficByte() {
				return TrafficStats.getTotalRxBytes();
			}
		});
	}

	/**
	 * 上り向きトラフィックを計測するモニターを生成します。<br>
	 * @param trafficThreshold トラフィックデータの計測終了閾値(単位：バイト)
	 * @param timeThreshold トラフィックデータの計測終了閾値(単位：ミリ秒)
	 */
	public static ThroughputMonitor newUploadMonitor(long trafficThreshold, long timeThreshold) {
		return new ThroughputMonitor(new PeriodicMonitorTask(trafficThreshold, timeThreshold) {
			@Override
			long getCurrentTrafficByte() {
				return TrafficStats.getTotalTxBytes();
			}
		});
	}

    /*   =========================================================================================
     *   コンストラクタ
     *   ========================================================================================= */
	/**
	 * コンストラクタ
	 * @param monitorTask トラフィック計測タスク
	 */
	private ThroughputMonitor(PeriodicMonitorTask monitorTask) {
		this.fMonitorTask = monitorTask;
	}

    /*   =========================================================================================
     *   public メソッド
     *   ========================================================================================= */
	/**
	 * スループット値変更リスナを登録します<br>
	 * @param listener スループット値更新リスナ
	 */
	public void setOnThroughputUpdateListener(OnThroughputUpdateListener listener) {
		fMonitorTask.setOnThroughputUpdateListener(listener);
	}

	/**
	 * トラフィック量監視を開始します
	 */
	public synchronized void start() {
		if (mIsRunning) {
			return;
		}

		mIsRunning = true;
		// A fresh executor is created on every start because an executor that has been shut down
		// cannot accept new tasks.
		mScheduledExecutor = new ScheduledThreadPoolExecutor(1);
		// An initial delay of 0 makes the first sample immediate; the listener gets throughput 0
		// on that run and a real rate from the second run, 250 ms later.
		mScheduledExecutor.scheduleAtFixedRate(fMonitorTask, 0, UPDATE_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
	}

	/**
	 * トラフィック量監視の中断を要求します
	 */
	public synchronized void stop() {
		if (!mIsRunning) {
			return;
		}

		// The same task instance is kept, so its update count and start baseline survive; a later
		// start continues progress from the first start's baseline.
		mIsRunning = false;
		if (!mScheduledExecutor.isTerminated()) {
			// shutdownNow cancels the periodic schedule and interrupts a run in progress; the task
			// does not check for interruption, so that run may still notify the listener.
			mScheduledExecutor.shutdownNow();
		}
	}

    /*   =========================================================================================
     *   public interface
     *   ========================================================================================= */
	/**
	 * スループット値更新リスナ
	 */
	public interface OnThroughputUpdateListener {
		/**
		 * スループット値更新リスナ
		 * @param throughputValue スループット値(単位：ビット／秒)
		 * @param progress 0～1の計測進捗状況
		 */
		void onThroughputUpdate(long throughputValue, double progress);
	}
}
