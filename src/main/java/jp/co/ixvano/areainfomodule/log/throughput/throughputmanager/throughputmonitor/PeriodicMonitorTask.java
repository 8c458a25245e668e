/*
 * Samples a cumulative byte counter and the elapsed-realtime clock on each run, keeps the previous
 * and current samples, and reports two values to a listener: the throughput between the last two
 * samples and a 0 to 1 progress value measured from the first sample. Subclasses supply the
 * counter through getCurrentTrafficByte. run calls updateTrafficData before reading the derived
 * values, so the counter is read twice per run. The first run fixes the start baseline, and
 * nothing resets it afterwards.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.throughputmonitor;

import android.os.SystemClock;

abstract class PeriodicMonitorTask implements Runnable {
	/** 計測終了閾値値 */
	private final long fTrafficThreshold;
	/** 計測終了閾値時間 */
	private final long fTimeThreshold;
	/** 取得回数 */
	private int mUpdateCount = 0;
	/** 開始トラフィック */
	private long mStartTraffic;
	/** 開始経過時間(単位：ミリ秒) */
	private long mStartElapsedRealTime;
	/** スループット更新リスナ */
	private ThroughputMonitor.OnThroughputUpdateListener mOnThroughputUpdateListener;
	/** 今回のトラフィックデータ */
	private TrafficData fCurTrafficData = new TrafficData();
	/** 前回のトラフィックデータ */
	private TrafficData fPreTrafficData = new TrafficData();

    /*   =========================================================================================
     *   コンストラクタ
     *   ========================================================================================= */
	/**
	 * コンストラクタ
	 * トラフィック量と時間の２つの条件により進捗を算出します
	 * @param trafficThreshold 計測終了閾値値
	 * @param timeThreshold 計測終了閾値時間(単位:ミリ秒)
	 */
	public PeriodicMonitorTask(long trafficThreshold, long timeThreshold) {
		// One threshold may be zero or negative, which turns that criterion off in
		// getCurrentProgress; only both being off is rejected, since progress would then stay 0.
		if (trafficThreshold <= 0 && timeThreshold <= 0) {
			throw new IllegalArgumentException("trafficThreshold <= 0 && timeThreshold <= 0");
		} else {
			fTrafficThreshold = trafficThreshold;
			fTimeThreshold = timeThreshold;
		}
	}

	/*   =========================================================================================
     *   public メソッド
     *   ========================================================================================= */
	/**
	 * スループット値更新リスナを設定します
	 * @param listener スループット値更新リスナ
	 */
	public void setOnThroughputUpdateListener(ThroughputMonitor.OnThroughputUpdateListener listener) {
		mOnThroughputUpdateListener = listener;
	}

    /*   =========================================================================================
     *   public メソッド
     *   ========================================================================================= */
	@Override
	public void run() {
		updateTrafficData();

		// The field is copied to a local so that another thread clearing the listener between the
		// null check and the call cannot cause a NullPointerException.
		ThroughputMonitor.OnThroughputUpdateListener listener = mOnThroughputUpdateListener;
		if (listener != null) {
			listener.onThroughputUpdate(getCurrentThroughput(), getCurrentProgress());
		}
	}

    /*   =========================================================================================
     *   private メソッド
     *   ========================================================================================= */
	/**
	 * 現在の累計トラフィック量を返します。
	 * @return 現在の累計トラフィック量
	 */
	abstract long getCurrentTrafficByte();

	/**
	 * トラフィックデータを更新します
	 */
	private void updateTrafficData() {
		long curTraffic = getCurrentTrafficByte();
		long curElapsedRealTime = SystemClock.elapsedRealtime();

		// 初回実行時、開始時点の時間とトラフィック量を保存する
		if (mUpdateCount == 0) {
			mStartTraffic = curTraffic;
			mStartElapsedRealTime = curElapsedRealTime;
		}

		// 前回のトラフィックデータを保存
		fPreTrafficData.elapsedRealTime = fCurTrafficData.elapsedRealTime;
		fPreTrafficData.trafficByte = fCurTrafficData.trafficByte;


		// The current holder is overwritten only after its old values have moved into the previous
		// holder; in the other order both samples would be equal and the throughput would be zero.
		fCurTrafficData.trafficByte = curTraffic;
		fCurTrafficData.elapsedRealTime= curElapsedRealTime;
		mUpdateCount++;
	}

	/**
	 * 現在のスループット値を取得します<br>
	 * @return スループット(単位：ビット／秒)
	 */
	private long getCurrentThroughput() {
		// On the first run the previous sample is still all zeros, so a rate exists only from the
		// second run onward.
		if (mUpdateCount < 2) {
			return 0;
		} else {
			// Example: samples 250 ms apart whose byte counts differ by 100,000 give 100,000 * 8 /
			// 0.25 = 3,200,000 bits per second.
			try {
				// 経過秒数を計算
				double intervalSec = (double) (fCurTrafficData.elapsedRealTime - fPreTrafficData.elapsedRealTime) / 1000;
				// データ更新時点のダウンロードバイト数差分を計算(単位：ビット／秒)
				return (long) ((fCurTrafficData.trafficByte - fPreTrafficData.trafficByte) * 8 / intervalSec);
			} catch (ArithmeticException e) {
				return 0;
			}
		}
	}

	/**
	 * 計測の進捗状況を取得します
	 * @return 計測の進捗状況(0～1の範囲)
	 */
	private double getCurrentProgress() {
		if (mUpdateCount > 0) {
			// The counter and clock are read again here instead of being taken from the stored
			// sample, so progress reflects the moment of notification.
			long curTraffic = getCurrentTrafficByte();
			long curElapsedRealTime = SystemClock.elapsedRealtime();
			// 開始時点からのトラフィック量、定義上マイナスになることはないが例外回避のため最小値は0
			long trafficCount = Math.max(curTraffic - mStartTraffic, 0);
			// 開始時点からの経過時間(単位：ミリ秒)
			long elapsedRealTime = Math.max(curElapsedRealTime - mStartElapsedRealTime, 0);
			// トラフィックによる進捗状況
			double trafficProgress = (fTrafficThreshold > 0) ? Math.min((double) trafficCount / fTrafficThreshold, 1) : 0;
			// 開始時点からの計測時間による進捗状況
			double timeProgress = (fTimeThreshold > 0) ? Math.min((double) elapsedRealTime / fTimeThreshold, 1) : 0;

			// The criterion closer to finishing wins, and each part is capped at 1. Thresholds of
			// 1,000,000 bytes and 10,000 ms with 400,000 bytes after 5,000 ms give max(0.5, 0.4) =
			// 0.5.
			return Math.max(timeProgress, trafficProgress);
		} else {
			return 0.0d;
		}
	}

	/**
	 * Mutable holder reused for every sample; updateTrafficData copies its fields instead of
	 * swapping instances.
	 */
	protected class TrafficData {
		long trafficByte;
		long elapsedRealTime;
	}
}
