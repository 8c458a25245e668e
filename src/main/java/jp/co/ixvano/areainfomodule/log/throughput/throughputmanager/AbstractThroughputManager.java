/*
 * Runs one throughput measurement on a worker thread and turns it into a ThroughputData result.
 * execute() starts the worker and blocks on a latch. The worker gets a task, two traffic inserters
 * and a monitor from the subclass factory methods. It wires the task's status callbacks so the
 * measure inserter and monitor run only between the measure-start and measure-finish statuses. On
 * success it tops up the inserted samples and fills the statistics from calculators. A
 * SQLiteException on the worker is stored and rethrown by execute() on the caller's thread, while
 * I/O, interruption and adjustment failures delete the temporary detail rows instead.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.ThroughputCalculatorInterface;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.throughputmonitor.ThroughputMonitor;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.trafficinserter.TrafficCollectable;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.trafficinserter.TrafficInserter;

public abstract class AbstractThroughputManager {
	protected abstract String getTag();

	private final Context fContext;
	private final String fThroughputId;

	/**
	 * Filled from the task at the end of measureThroughput and copied into the result only by
	 * calculateResult, which runs only when the measurement succeeded.
	 */
	private Long mMeasureTime;
	private Long mMeasureTraffic;

	/**
	 * Written on the worker thread and read by execute() after latch.await() returns; the
	 * countDown/await pair makes the write visible to the caller.
	 */
	private SQLiteException mSQLiteException;
	/**
	 * Created once per manager and returned by every execute() call, so repeated runs write into
	 * the same instance.
	 */
	private final ThroughputData fData;

	private final ThresholdData mThresholdData;
	/**
	 * Both limits are fixed at zero by the constructor and only exposed through its getter.
	 */
	private final ThresholdData mWarmUpThresholdData;

	public ThresholdData getThresholdData() {
		return mThresholdData;
	}

	public ThresholdData getWarmUpThresholdData() {
		return mWarmUpThresholdData;
	}

	public static class ThroughputData {
		/**
		 * 実行結果の成否(true:成功 false:失敗)
		 * <p>
		 * 以降の実測値の項目に値がセットされるのはこの値がtrueの時のみ<br>
		 * 関連する項目: {@link ThroughputData#maxBps}, {@link ThroughputData#minBps} <br>
		 * , {@link ThroughputData#avgBps}, {@link ThroughputData#medBps} <br>
		 * , {@link ThroughputData#measureTimeMillis}, {@link ThroughputData#measureTrafficByte} <br>
		 * , {@link ThroughputData#dataNum}, {@link ThroughputData#ratOccupancy} <br>
		 */
		public boolean isSuccess;
		/**
		 * 実測値 最大値[bps]
		 */
		public Long maxBps;
		/**
		 * 実測値 最小値[bps]
		 */
		public Long minBps;
		/**
		 * 実測値 平均値[bps]
		 */
		public Long avgBps;
		/**
		 * 実測値 中央値[bps]
		 */
		public Long medBps;

		/**
		 * 実測値 計測時間[msec](SystemClock.elapsedRealtime()の値)
		 */
		public Long measureTimeMillis;
		/**
		 * 入力時のしきい値(時間)[msec]
		 */
		public Long thresholdTimeMillis;

		/**
		 * 実測値 計測トラフィック量[byte] (TrafficStatsのOctet値)
		 */
		public Long measureTrafficByte;
		/**
		 * 入力時のしきい値(トラフィック量)[byte]
		 */
		public Long thresholdTrafficByte;

		/**
		 * 実測値 スループット測定数
		 */
		public Integer dataNum;
		/**
		 * 実測値 RAT占有度
		 */
		public Float ratOccupancy;

		/**
		 * ウォームアップ期間のしきい値(時間)[msec] 計測結果は出力項目に含まれない。
		 */
		@SuppressWarnings("unused")
		public Long warmUpThresholdTimeMillis;
		/**
		 * ウォームアップ期間のしきい値(トラフィック量)[byte] 計測結果は出力項目に含まれない。
		 */
		@SuppressWarnings("unused")
		public Long warmUpThresholdTrafficByte;
	}

	public AbstractThroughputManager(Context context, String throughputId, ThresholdData thresholdData) {
		fContext = context;
		fThroughputId = throughputId;
		fData = new ThroughputData();
		mThresholdData = thresholdData;
		mWarmUpThresholdData = new ThresholdData(0L, 0L);
	}

	protected abstract AbstractThroughputTask createThroughputTask();

	protected abstract TrafficCollectable createTrafficCollector();

	/**
	 * Receives the main threshold pair; measureThroughput gives the returned monitor the listener
	 * set through setOnThroughputUpdateListener.
	 */
	protected abstract ThroughputMonitor createThroughputMonitor(long trafficThreshold, long timeThreshold);

	/**
	 * In calculateResult, false gives the calculator used only for the sample count and true the
	 * one used for the statistics.
	 */
	protected abstract ThroughputCalculatorInterface createThroughputCalculator(Context context, String throughputId, boolean isFinal);

	/**
	 * Called after an I/O, interruption or adjustment failure to remove partial rows stored under
	 * throughputId; a SQLiteException from it is ignored by runOnThread.
	 */
	protected abstract void deleteTempDetail(Context context, String throughputId) throws SQLiteException;

	private ThroughputMonitor.OnThroughputUpdateListener mOnThroughputUpdateListener;

	/**
	 * Must be set before execute(); measureThroughput hands it to each newly created monitor, so a
	 * later change affects only the next run.
	 */
	public void setOnThroughputUpdateListener(ThroughputMonitor.OnThroughputUpdateListener l) {
		mOnThroughputUpdateListener = l;
	}

	public ThroughputData execute() throws SQLiteException, InterruptedException {
		// One count: the worker counts it down once runOnThread has returned, which releases the
		// caller.
		final CountDownLatch latch = new CountDownLatch(1);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {

				runOnThread();

				latch.countDown();

			}
		};

		// The thread name is the subclass tag plus ": worker", e.g. "DownloadThroughputManager:
		// worker".
		final Thread thread = new Thread(runnable, getTag() + ": worker");
		try {
			thread.start();
			//runOnThreadを別スレッドで呼び出してメインスレッドでは待ちあわせる
			latch.await();
		} catch (InterruptedException e) {
			// Forwards the caller's interrupt to the worker so the measurement running there can
			// observe it, then rethrows without returning fData.
			thread.interrupt();
			throw e;
		}

		if (mSQLiteException != null) {
			throw mSQLiteException;
		}

		return fData;
	}

	private void runOnThread() {

		try {
			// A failure reported without an exception, e.g. a non-200 response in the download
			// task, returns here before any statistics are computed.
			fData.isSuccess = measureThroughput();

			if (!fData.isSuccess)
				return;

			calculateResult();
		} catch (IOException | AdjustTrafficException | InterruptedException ex) {
			// In these cases measureThroughput threw before isSuccess was assigned, so this run
			// leaves isSuccess unchanged and only the partial rows are deleted.
			try {
				deleteTempDetail(fContext, fThroughputId);
			} catch (SQLiteException e) {
			}
		} catch (SQLiteException e) {
			// Database errors skip the cleanup and are kept for execute() to rethrow.
			mSQLiteException = e;
		}
	}

	private boolean measureThroughput() throws IOException, InterruptedException, AdjustTrafficException {

		// Thresholds are copied before the task runs, so they appear in the result even when the
		// run fails.
		fData.thresholdTimeMillis = mThresholdData.timeThreshold;
		fData.thresholdTrafficByte = mThresholdData.trafficThreshold;

		final AbstractThroughputTask task = createThroughputTask();

		//1:計測用 0:ウォームアップ用
		final TrafficInserter meaureInserter = createTrafficInserter(1);
		// Type 1 records samples during measurement; this type 0 inserter is never started here
		// but is stopped with the others in the finally block.
		final TrafficInserter warmUpInserter = createTrafficInserter(0);

		final ThroughputMonitor monitor = createThroughputMonitor(mThresholdData.trafficThreshold, mThresholdData.timeThreshold);
		monitor.setOnThroughputUpdateListener(mOnThroughputUpdateListener);

		// Must come before task.execute(), which fires the status callbacks on this same thread
		// while it runs.
		prepareThroughputTaskListeners(task, meaureInserter, monitor);
		final boolean isSuccess;
		try {
			// The finally block stops both inserters and the monitor even when execute throws.
			isSuccess = task.execute();
		} finally {
			warmUpInserter.stop();
			meaureInserter.stop();
			monitor.stop();
		}

		//DBエラーが発生していた場合はこの時点で終了
		if (meaureInserter.getDatabaseError() != null)
			throw meaureInserter.getDatabaseError();

		//統計前にトラフィックログが継続挿入されていれば取得できる2個以上取得するようにする
		if (isSuccess)
			adjustTrafficDataWithInserter(meaureInserter);

		// Read whether or not the task succeeded; the download task returns null for both unless
		// its execute returned true.
		mMeasureTime = task.getMeasureTime();
		mMeasureTraffic = task.getMeasureTraffic();

		return isSuccess;
	}

	/**
	 * AbstractThroughputTask 内部のListenerに指定する内容,処理をセットアップシーケンスで設定する
	 * 
	 * @param task
	 * @param meaureInserter
	 * @param monitor
	 */
	private void prepareThroughputTaskListeners(final AbstractThroughputTask task,
			final TrafficInserter meaureInserter, final ThroughputMonitor monitor) {
		// The warm-up statuses are accepted but ignored; only measure start and finish drive the
		// inserter and monitor.
		task.setOnThroughputStatusChangeListener(new AbstractThroughputTask.OnThroughputStatusChangeListener() {
			@Override
			public void onStatusChange(int status) {
				switch (status) {
				case AbstractThroughputTask.THROUGHPUT_STATUS_WARM_UP_START:
					break;
				case AbstractThroughputTask.THROUGHPUT_STATUS_WARM_UP_FINISH:
					break;
				case AbstractThroughputTask.THROUGHPUT_STATUS_MEASURE_START:
					// The download task sends this after the 200 response and after reading its
					// start counters, so connection setup is not sampled.
					meaureInserter.start();
					monitor.start();
					break;
				case AbstractThroughputTask.THROUGHPUT_STATUS_MEASURE_FINISH:
					// These are stopped again in measureThroughput's finally block, which also
					// covers runs that never reach this status.
					meaureInserter.stop();
					monitor.stop();
					break;
				default:
				}

			}

		});
	}

	private TrafficInserter createTrafficInserter(int type) {
		return new TrafficInserter(fContext, fThroughputId, createTrafficCollector(), type);
	}

	/**
	 * Sample count that must be exceeded to skip adjustment: 3 or more pass, 1 or 2 wait for extra
	 * data, 0 throws.
	 */
	private static final int INSERTED_COUNT_LIMIT = 2;

	private void adjustTrafficDataWithInserter(final TrafficInserter meaureInserter) throws InterruptedException, AdjustTrafficException {
		// Taken before the count is checked and passed to awaitAndInsertExtraTrafficData as its
		// reference time.
		final long time = SystemClock.elapsedRealtime();

		final int insertedCount = meaureInserter.getInsertedCount();
		//十分に挿入されていれば統計取得可能
		if (insertedCount > INSERTED_COUNT_LIMIT) {
			return;
		}
		//一つも挿入されていない
		else if (insertedCount < 1) {
			// runOnThread catches this and deletes the temporary rows.
			throw new AdjustTrafficException("adjustTrafficDataWithInserter() insertedCount<1");
		}
		//挿入数が少ない場合は追加のトラフィックデータを待ち受けて挿入する

		meaureInserter.awaitAndInsertExtraTrafficData(time);
	}

	/**
	 * Traffic Adjustのエラー
	 */
	private class AdjustTrafficException extends Exception {

		private static final long serialVersionUID = 1L;

		public AdjustTrafficException(String message) {
			super(message);
		}
	}

	/**
	 * 処理の結果値を計算し、結果データにセットする
	 */
	private void calculateResult() {
		// The sample count comes from a non-final calculator; the four statistics and the RAT
		// occupancy come from a separate final one.
		fData.dataNum = createThroughputCalculator(fContext, fThroughputId, false).getCount();

		final ThroughputCalculatorInterface tci = createThroughputCalculator(fContext, fThroughputId, true);

		// The statistic is chosen by the strings "MAX", "MIN", "AVG" and "MED", and each value is
		// in bps as the field docs state.
		fData.maxBps = tci.getFunctionValue("MAX");
		fData.minBps = tci.getFunctionValue("MIN");
		fData.avgBps = tci.getFunctionValue("AVG");
		fData.medBps = tci.getFunctionValue("MED");
		fData.ratOccupancy = tci.getRatOccupancy();

		fData.measureTimeMillis = mMeasureTime;
		fData.measureTrafficByte = mMeasureTraffic;
	}
}
