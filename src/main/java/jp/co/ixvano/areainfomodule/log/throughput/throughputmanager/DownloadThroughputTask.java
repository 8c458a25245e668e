/*
 * Downloads a URL once with a GET request and discards the body. It measures elapsed time and
 * device received bytes from the 200 response to the end of the read loop. When both thresholds
 * are positive, a monitor cancels the read loop once its progress reaches exactly 1.0; otherwise a
 * monitor with Long.MAX_VALUE limits runs with an empty listener. A ConnectionTimeoutTimer
 * disconnects after 60 seconds. The finally block stops the monitor, closes the stream,
 * disconnects and clears the timer on every exit.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.throughputmonitor.ThroughputMonitor;
import jp.co.ixvano.areainfomodule.util.CloseUtils;

public class DownloadThroughputTask extends AbstractThroughputTask {
	private final ThresholdData mMeasureThreshold;

	/**
	 * Set to true only after the body loop finishes following a 200 response; both getters return
	 * null while it is false.
	 */
	private boolean mResult;
	private long mStartTrafficByte;
	private long mEndTrafficByte;
	private long mStartElapsedRealTime;
	private long mEndElapsedRealTime;

	private static final String TAG = DownloadThroughputTask.class.getSimpleName();

	/**
	 * Set by cancel(), including from the threshold monitor's listener, and checked after each
	 * read.
	 */
	private boolean mIsCancelled;

	public DownloadThroughputTask(String urlString, ThresholdData measureThreshold) {
		super(urlString);
		mMeasureThreshold = measureThreshold;
	}

	@Override
	public boolean execute() throws IOException, InterruptedException {
		HttpURLConnection con = null;
		InputStream is = null;
		ThroughputMonitor monitor = null;
		// A new timer for each execute call, because its thread can be started only once.
		ConnectionTimeoutTimer timer = new ConnectionTimeoutTimer(TOTAL_CONNECTION_TIMEOUT_MILLI);
		try {
			//モニタの動作開始

			//しきい値の設定値が0より大きければ測定終了させるモニタを動作させる
			if (mMeasureThreshold.trafficThreshold > 0 && mMeasureThreshold.timeThreshold > 0) {
				monitor = createThresholdMonitor(mMeasureThreshold.trafficThreshold, mMeasureThreshold.timeThreshold);
			}
			//それ以外であれば、ログ出力用のモニタを動作させる
			else {
				monitor = createLogMonitor();
			}

			if (monitor != null)
				monitor.start();

			con = createHttpURLConnection(getUrl());
			// Started before connect, so the 60 s cap covers connecting, the response and the body
			// read.
			timer.start(con);

			con.connect();
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

				// Read only after the status line arrives, so bytes exchanged while connecting are
				// excluded from the measured traffic.
				mStartTrafficByte = TrafficStats.getTotalRxBytes();
				mStartElapsedRealTime = SystemClock.elapsedRealtime();

				// Sent on this thread, so the manager's inserter and monitor start before the body
				// read begins.
				callBackForOnThroughputStatusChangeListener(THROUGHPUT_STATUS_MEASURE_START);
				is = new BufferedInputStream(con.getInputStream());

				readBody(is);
				callBackForOnThroughputStatusChangeListener(THROUGHPUT_STATUS_MEASURE_FINISH);

				mEndElapsedRealTime = SystemClock.elapsedRealtime();
				mEndTrafficByte = TrafficStats.getTotalRxBytes();

				// Also reached when the loop stops on cancel, so a threshold stop counts as
				// success with the bytes read up to that point.
				mResult = true;
				return true;
			}
			// A non-200 response returns false without any status callback, so both getters stay
			// null.
			return false;
		} finally {
			if (monitor != null)
				monitor.stop();
			CloseUtils.close(is);
			if (con != null)
				con.disconnect();
			timer.clear();
		}
	}

	@Override
	public void cancel() {
		mIsCancelled = true;
	}

	@Override
	public Long getMeasureTime() {
		// E.g. a start of 1,000 ms and an end of 6,500 ms give 5,500 ms.
		return mResult ? mEndElapsedRealTime - mStartElapsedRealTime : null;
	}

	@Override
	public Long getMeasureTraffic() {
		return mResult ? mEndTrafficByte - mStartTrafficByte : null;
	}

	private HttpURLConnection createHttpURLConnection(String urlString) throws MalformedURLException, IOException {
		OkHttpClient client = new OkHttpClient();
		OkUrlFactory factory = new OkUrlFactory(client);
		// A new client for each connection; the factory exposes it as a standard HttpURLConnection
		// so the timeouts and method are set through that API.
		HttpURLConnection con = factory.open(new URL(urlString));
		con.setConnectTimeout(CONNECTION_TIMEOUT_MILLI);
		con.setReadTimeout(SO_TIMEOUT_MILLI);
		// Caching is turned off so the body is fetched over the network and counted in the traffic
		// figures.
		con.setUseCaches(false);
		con.setRequestMethod("GET");
		return con;
	}

	private void readBody(InputStream is) throws IOException, InterruptedException {
		//DO nothing in loop, incoming traffic dataSet is needed only.
		byte buffer[] = new byte[BUFFER_SIZE];
		Thread thread = Thread.currentThread();
		// The bytes are thrown away and only the traffic counters matter. The loop ends when read
		// returns -1 at end of stream, on cancel, or on interrupt, which throws.
		while (is.read(buffer) > 0) {
			if (mIsCancelled)
				break;

			// Lets the manager's forwarded interrupt stop the download between reads; a single
			// blocked read is bounded by the 30 s read timeout.
			if (thread.isInterrupted()) {
				throw new InterruptedException();
			}
		}
	}

	private ThroughputMonitor createLogMonitor() {
		// Both limits are Long.MAX_VALUE and the listener ignores updates, so this monitor never
		// cancels the task.
		final long dummyThreshold = Long.MAX_VALUE;

		final ThroughputMonitor monitor = ThroughputMonitor.newDownloadMonitor(dummyThreshold, dummyThreshold);

		monitor.setOnThroughputUpdateListener(new ThroughputMonitor.OnThroughputUpdateListener() {
			@Override
			public void onThroughputUpdate(long elapsedTimeMillis, double percentage) {
			}
		});

		return monitor;
	}

	private ThroughputMonitor createThresholdMonitor(long trafficThresholdByte, long timeThresholdMillis) {
		final ThroughputMonitor monitor = ThroughputMonitor.newDownloadMonitor(trafficThresholdByte, timeThresholdMillis);

		monitor.setOnThroughputUpdateListener(new ThroughputMonitor.OnThroughputUpdateListener() {
			@Override
			public void onThroughputUpdate(long elapsedTimeMillis, double percentage) {
				// Exact comparison: the task is cancelled only when the monitor reports progress
				// of exactly 1.0.
				if (percentage == 1.0) {
					DownloadThroughputTask.this.cancel();
				}

			}
		});

		return monitor;
	}

}
