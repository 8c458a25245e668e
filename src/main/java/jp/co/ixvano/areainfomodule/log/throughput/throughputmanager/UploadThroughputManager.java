/*
 * Upload variant of the throughput manager. It supplies an UploadThroughputTask built from the
 * target URL and form data, an upload monitor and calculator, and a collector of device
 * transmitted bytes. When a run fails with an I/O, interruption or adjustment error, it removes
 * the upload temporary detail rows; the measurement flow itself comes from the base class.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.TrafficStats;

import jp.co.ixvano.areainfomodule.log.throughput.db.ModuleThroughputDBAccessor;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.ThroughputCalculatorInterface;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator.UploadThroughputCalculator;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.throughputmonitor.ThroughputMonitor;
import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.trafficinserter.TrafficCollectable;

public class UploadThroughputManager extends AbstractThroughputManager {

	private static final String TAG = UploadThroughputManager.class.getSimpleName();

	private final String mUrl;
	private final FormData mFormData;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param throughputId スループットの識別ID(Test_ID/Q_ID)
	 * @param url 上り用の送信先URL
	 * @param data 送信するフォームデータ
	 * @param threshold しきい値
	 */
	public UploadThroughputManager(Context context, String throughputId, String url, FormData data, ThresholdData threshold) {
		// Unlike the download manager, the context is kept only by the base class here.
		super(context, throughputId, threshold);

		mFormData = data;
		mUrl = url;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected AbstractThroughputTask createThroughputTask() {
		// A new task for each run, carrying the same form data and the shared threshold pair.
		return new UploadThroughputTask(mUrl, mFormData, getThresholdData());
	}

	@Override
	protected ThroughputMonitor createThroughputMonitor(long trafficThreshold, long timeThreshold) {
		return ThroughputMonitor.newUploadMonitor(trafficThreshold, timeThreshold);
	}

	@Override
	protected ThroughputCalculatorInterface createThroughputCalculator(Context context, String throughputId, boolean isFinal) {
		return new UploadThroughputCalculator(context, throughputId, isFinal);
	}

	/**
	 * Data type 1 marks upload samples, and TrafficStats.getTotalTxBytes counts every app's sent
	 * bytes, so other uploads in the same window are included.
	 */
	@Override
	protected TrafficCollectable createTrafficCollector() {
		return new TrafficCollectable() {
			@Override
			public int getDataType() {
				//1:アップロード
				return 1;
			}

			@Override
			public long getCurrentTrafficByte() {
				return TrafficStats.getTotalTxBytes();
			}
		};
	}

	@Override
	protected void deleteTempDetail(Context context, String throughputId) throws SQLiteException {
		// Removes only the upload temporary rows for this id; runOnThread ignores a
		// SQLiteException raised here.
		ModuleThroughputDBAccessor.deleteUlTempDetail(context, throughputId);
	}

}
