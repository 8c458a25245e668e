/*
 * Owns a one-thread scheduled executor and a single TrafficInsertTask that shares it. A traffic
 * sample is written to the database at once on start and then every 250 ms, until stop or a
 * database error. stop shuts the executor down for good, so one instance serves one measurement.
 * awaitAndInsertExtraTrafficData adds a final sample stamped with the caller's end time, after
 * waiting until the next periodic insert would be due. The getters report errors and counts from
 * the task's inserts only, not from that extra sample.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.trafficinserter;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputTempDetailData;
import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;

public class TrafficInserter {
	/** ロギング用タグ */
	private static final String TAG = TrafficInserter.class.getSimpleName();
	/** トラフィックチェックの実行間隔 */
	private static final long TRAFFIC_CHECK_INTERVAL_MILLI_SEC = 250; // 0.25秒
	/** コンテキスト */
	private final Context fContext;
	/** スループット計測ID */
	private final String fThroughputId;
	/** 周期処理を行うスレッド */
	private final ScheduledThreadPoolExecutor fScheduledExecutor;
	/** トラフィック量取得情報 */
	private final TrafficCollectable fTrafficCollector;
	/** DB中で区間識別を区別するためのタイプ値 */
	private int mSectionType;
	/** 実際にDBインサートをするタスク */
	private TrafficInsertTask mTrafficInsertTask;


	/**
	 * 一定周期でトラフィック量を取得し、DBに格納するインサータです<br>
	 * @param context コンテキスト
	 * @param throughputId スループット計測ID
	 * @param trafficCollector トラフィック量取得情報
	 * @param sectionType DB中で区間識別を区別するためのタイプ値
	 */
	public TrafficInserter(Context context, String throughputId, TrafficCollectable trafficCollector, int sectionType) {
		fContext = context;
		fThroughputId = throughputId;
		// The same executor is handed to the task, so a database error inside the task shuts down
		// this executor.
		fScheduledExecutor = new ScheduledThreadPoolExecutor(1);
		fTrafficCollector = trafficCollector;
		mSectionType = sectionType;
		mTrafficInsertTask = new TrafficInsertTask(context, fScheduledExecutor, throughputId, trafficCollector, mSectionType);
	}

	/**
	 * トラフィック量取得スレッドを開始します
	 */
	public synchronized void start() {
		// The first sample is taken synchronously on the caller's thread before this thread
		// starts, and this thread only registers the schedule. A RejectedExecutionException there
		// means stop or a database error has already shut the executor down.
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An initial delay of 250 ms equals the interval, so periodic samples follow
					// the synchronous first one at even 250 ms spacing.
					fScheduledExecutor.scheduleAtFixedRate(mTrafficInsertTask, 250, TRAFFIC_CHECK_INTERVAL_MILLI_SEC, TimeUnit.MILLISECONDS);
				} catch (RejectedExecutionException e) {
					// 既にstop済みの場合はスケジュールしない
				}
			}
		}, TAG);
		// このタイミングで最初のデータ取得を行う
		mTrafficInsertTask.run();
		thread.start();
	}

	/**
	 * トラフィック量取得スレッドを停止します
	 */
	public synchronized void stop() {
		// 必ずshutdownする => ただし、現在実行中のタスクと追加スケジュール予定のタスクすべてを中止
		if (!fScheduledExecutor.isTerminated()) {
			// shutdownNow removes the schedule and interrupts a running task, whose interrupt
			// check then skips its insert; the executor cannot be restarted afterwards.
			fScheduledExecutor.shutdownNow();
		}
	}

	/**
	 * トラフィックデータ格納スレッドはデータ取得後0～0.25秒後にデータを格納します<br>
	 * 最後の格納時刻から次の格納予定時刻まで待機した後、引数の時刻でデータを追加で格納します。
	 * @param elapsedRealTime 処理停止を指定する時間(起動時間からの経過時間、ミリ秒)
	 * @throws InterruptedException 待機途中で割り込まれた場合、InterruptedExceptionとなる
	 */
	public void awaitAndInsertExtraTrafficData(long elapsedRealTime) throws InterruptedException {
		if (mTrafficInsertTask == null) {
			return;
		}
		long lastInsertedDataTime = mTrafficInsertTask.getLastInsertedDataTime();
		if (lastInsertedDataTime == 0) {
			// insertしたデータが無い場合
			return;
		}
		// 次のインサートがどれだけ待つ必要があるかを取得
		long scheduledInsertDataTime = lastInsertedDataTime + TRAFFIC_CHECK_INTERVAL_MILLI_SEC;
		// Example: a last insert at 10,000 ms makes the next insert due at 10,250 ms, so an
		// argument of 10,100 ms sleeps 150 ms and then inserts. An argument of 10,300 ms gives
		// -50, which is clamped to 0 because Thread.sleep rejects negative values.
		long remainingTimeToInert = scheduledInsertDataTime - elapsedRealTime;
		Thread.sleep(remainingTimeToInert >= 0 ? remainingTimeToInert : 0);
		insertCurrentTrafficDataWithElapsedRealTime(elapsedRealTime);
	}

	/**
	 * DB挿入中のエラーを取得します。エラーがない場合はnullが返ります。
	 * @return DB挿入中のエラー
	 */
	public SQLiteException getDatabaseError() {
		if (mTrafficInsertTask == null) {
			return null;
		}
		return mTrafficInsertTask.getDatabaseError();
	}

	/**
	 * DB INSERTが実行された回数を返します。
	 * @return DB INSERTが実行された回数
	 */
	public int getInsertedCount() {
		if (mTrafficInsertTask == null) {
			return 0;
		}
		return mTrafficInsertTask.getInsertedCount();
	}

	/**
	 * トラフィック量とスレッド実行時間をもとに、計測処理中のデータを格納します
	 * @param trafficElapsedRealTime 処理停止を指定する時間(起動時間からの経過時間、ミリ秒)
	 * @throws SQLiteException データ更新に失敗した場合は、このエラーがスローされます
	 */
	private void insertCurrentTrafficDataWithElapsedRealTime(long trafficElapsedRealTime) throws SQLiteException {
		// A new record is built instead of reusing the task's holder, because the periodic task
		// may be writing that holder on the executor thread at the same moment. The time stamp is
		// the caller's value, but the byte count is read now, after the wait.
		final ModuleThroughputTempDetailData data = new ModuleThroughputTempDetailData();
		data.throughputId = fThroughputId;
		// 取得時刻
		data.elapsedRealtime = trafficElapsedRealTime;
		// データ種別
		data.dataType = fTrafficCollector.getDataType();
		// 累計トラフィック量
		data.trafficByte = fTrafficCollector.getCurrentTrafficByte();
		data.networkType = NetworkUtils.getNetworkType(fContext);
		data.sectionType = mSectionType;

		// A SQLiteException here propagates to the caller and is not stored where getDatabaseError
		// can see it.
		ModuleThroughputDBAccessor.insert(fContext, data);
	}
}
