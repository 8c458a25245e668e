/*
 * Download variant of the throughput manager. It plugs a DownloadThroughputTask, a download
 * monitor, a download calculator and a received-bytes traffic collector into the base class's
 * measurement flow. When a run fails with an I/O, interruption or adjustment error, it removes the
 * download temporary detail rows.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.TrafficStats;

import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.DownloadThroughputCalculator;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.ThroughputCalculatorInterface;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.throughputmonitor.ThroughputMonitor;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.trafficinserter.TrafficCollectable;

public class DownloadThroughputManager extends AbstractThroughputManager {

	private static final String TAG = DownloadThroughputManager.class.getSimpleName();

	private final String mUrl;
	private final Context mContext;

	/**
	 * コンストラクタ
	 * 
	 * @param context コンテキスト
	 * @param throughputId スループットの識別ID(Test_ID/Q_ID)
	 * @param url 下り用のコンテンツURL
	 * @param threshold しきい値
	 */
	public DownloadThroughputManager(Context context, String throughputId, String url, ThresholdData threshold) {
		super(context, throughputId, threshold);
		mContext = context;
		mUrl = url;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected AbstractThroughputTask createThroughputTask() {
		// A new task for each run, given the same threshold pair as the base monitor, so the task
		// can cancel the transfer itself when the limits are reached.
		return new DownloadThroughputTask(mUrl, getThresholdData());
	}

	/**
	 * Each inserter gets its own collector. Data type 0 marks download samples, and
	 * TrafficStats.getTotalRxBytes is a device-wide counter, so other apps' received bytes in the
	 * window are counted too.
	 */
	@Override
	protected TrafficCollectable createTrafficCollector() {
		return new TrafficCollectable() {
			@Override
			public int getDataType() {
				//0:ダウンロード
				return 0;
			}

			@Override
			public long getCurrentTrafficByte() {
				return TrafficStats.getTotalRxBytes();
			}
		};
	}

	@Override
	protected ThroughputMonitor createThroughputMonitor(long trafficThreshold, long timeThreshold) {
		return ThroughputMonitor.newDownloadMonitor(trafficThreshold, timeThreshold);
	}

	@Override
	protected ThroughputCalculatorInterface createThroughputCalculator(Context context, String throughputId, boolean isFinal) {
		return new DownloadThroughputCalculator(context, throughputId, isFinal);
	}

	@Override
	protected void deleteTempDetail(Context context, String throughputId) throws SQLiteException {
		// Targets download temporary rows only; the upload manager makes the matching upload call.
		ModuleThroughputDBAccessor.deleteDlTempDetail(context, throughputId);
	}
}
