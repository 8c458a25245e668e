/*
 * Takes one sample per run: it fills a reused record with the ID, elapsed realtime, the
 * collector's data type and cumulative byte count, the section type and the network type, then
 * inserts it through ModuleThroughputDBAccessor. The task holds the executor that schedules it, so
 * a database failure can stop further runs. The owner reads the failure, the number of successful
 * inserts and the time of the last insert through getters.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.trafficinserter;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputTempDetailData;
import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.util.NetworkUtils;

public class TrafficInsertTask implements Runnable {
	/** ロギング用タグ */
	private static final String TAG = TrafficInsertTask.class.getSimpleName();
	/** 周期処理ごとにデータの格納・更新が必要なDataHolderとして利用します */
	private final ModuleThroughputTempDetailData fDataHolder = new ModuleThroughputTempDetailData();
	/** スループット計測ID */
	private final String fThroughputId;
	/** コンテキスト */
	private final Context fContext;
	/** 計測周期監視用スレッド */
	private final ScheduledThreadPoolExecutor fScheduledExecutor;
	/** 区間識別 */
	private final int mSectionType;
	/** DB INSERT実行回数カウンタ */
	private final AtomicInteger fInsertNumCounter = new AtomicInteger();
	/** DB INSERT中に発生したエラー */
	private SQLiteException mException;
	/** トラフィック量取得情報 */
	private final TrafficCollectable fTrafficCollector;
	/** DB INSERTを行った最終時刻 */
	private long mLastInsertedDataTime;

    /*   =========================================================================================
     *   コンストラクタ
     *   ========================================================================================= */
	/**
	 * 周期的にデータをインサートするタスクです。
	 * @param context コンテキスト
	 * @param scheduledExecutor 周期処理を管理するスレッド
	 * @param throughputId throughputID
	 * @param trafficCollector トラフィック量情報
	 * @param sectionType 区間識別
	 */
	public TrafficInsertTask(Context context, ScheduledThreadPoolExecutor scheduledExecutor, String throughputId, TrafficCollectable trafficCollector, int sectionType) {
		fContext = context;
		fScheduledExecutor = scheduledExecutor;
		fThroughputId = throughputId;
		fTrafficCollector = trafficCollector;
		mSectionType = sectionType;
	}

    /*   =========================================================================================
     *   public メソッド
     *   ========================================================================================= */
	@Override
	public void run() {
		// The single fDataHolder is overwritten on every run. Runs stay sequential because
		// TrafficInserter finishes its synchronous first call before scheduling, and it schedules
		// on one thread.
		fDataHolder.throughputId = fThroughputId;
		// 取得時刻
		fDataHolder.elapsedRealtime = SystemClock.elapsedRealtime();
		// データ種別
		fDataHolder.dataType = fTrafficCollector.getDataType();
		// 累計トラフィック量
		fDataHolder.trafficByte = fTrafficCollector.getCurrentTrafficByte();
		fDataHolder.sectionType = mSectionType;
		fDataHolder.networkType = NetworkUtils.getNetworkType(fContext);
		// A stop through shutdownNow interrupts this thread; the check drops the sample just taken
		// instead of inserting it.
		if (Thread.currentThread().isInterrupted()) {
			// 中断された場合はデータ保存しない
			return;
		}
		try {
			ModuleThroughputDBAccessor.insert(fContext, fDataHolder);
		} catch (SQLiteException e) {
			// The error is kept for getDatabaseError, and the shared executor is shut down so no
			// further inserts are attempted; the counter and last-insert time stay unchanged.
			mException = e;
			fScheduledExecutor.shutdownNow();
			return;
		}
		// This is set only after a successful insert, so 0 keeps meaning that nothing has been
		// inserted yet, which TrafficInserter.awaitAndInsertExtraTrafficData relies on.
		mLastInsertedDataTime = fDataHolder.elapsedRealtime;
		fInsertNumCounter.incrementAndGet();
	}

	/**
	 * DB挿入中のエラーを取得します。エラーがない場合はnullが返ります。
	 * @return DB挿入中のエラー
	 */
	public SQLiteException getDatabaseError() {
		return mException;
	}

	/**
	 * DB INSERTが実行された回数を返します。
	 * @return DB INSERTが実行された回数
	 */
	public int getInsertedCount() {
		return fInsertNumCounter.get();
	}

	/**
	 * 最後にデータをDBにインサートした時間(単位：ミリ秒)を取得します。<br>
	 * 起動後まだインサートしていない場合は0を返します。
	 * @return 最後にデータをDBにインサートした時間(単位：ミリ秒)
	 */
	public long getLastInsertedDataTime() {
		return mLastInsertedDataTime;
	}

}
