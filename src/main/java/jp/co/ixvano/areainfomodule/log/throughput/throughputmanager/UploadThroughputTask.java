/*
 * Measures upload throughput by streaming an open-ended multipart POST body and timing only its
 * middle section. execute() picks a monitor, opens a chunked connection, writes the form fields
 * and file-part header, then records the start time and transmitted byte count. It then writes 8
 * KiB blocks until the cancel flag is set, records the end marks and writes the closing boundary.
 * The flag is set by cancel(), which the threshold monitor's listener calls when progress reaches
 * 1. getMeasureTime() and getMeasureTraffic() return the differences of those marks, or null until
 * a run has reached the closing boundary.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.throughputmonitor.ThroughputMonitor;
import jp.co.ixvano.areainfomodule.util.CloseUtils;

/**
 * Uploadスループットの測定処理を行うタスク
 *
 */
public class UploadThroughputTask extends AbstractThroughputTask {
	private static final String TAG = UploadThroughputTask.class.getSimpleName();
	private static final String TWO_HYPHENS = "--";
	private static final String BOUNDARY = "----------V2ymHFg03ehbqgZCaKO6jy";
	// マルチパートの改行コード
	private static final String LINE_END = "\r\n";

	/**
	 * Field values written by flushPreData as text parts, in a fixed order, before the file part.
	 */
	private final FormData fFormData;
	/**
	 * Traffic and time limits; a threshold monitor that can stop the upload is used only when both
	 * are positive.
	 */
	private final ThresholdData mMeasureThreshold;

	private long mStartElapsedRealTime;
	private long mEndElapsedRealTime;
	private long mStartTrafficByte;
	private long mEndTrafficByte;
	/**
	 * Polled by flushBody before every block; once it is set, the body loop ends at its next
	 * check.
	 */
	private boolean mIsCancelled;
	/**
	 * Set to true only after the closing boundary is written without an exception; both getters
	 * return null while it is false, e.g. after an interrupt or an I/O error.
	 */
	private boolean mResult;

	/**
	 * コンストラクタ
	 * @param url {@link AbstractThroughputTask#getUrl()}を参照
	 */
	public UploadThroughputTask(String url, FormData formData, ThresholdData thresholdData) {
		super(url);
		this.fFormData = formData;
		this.mMeasureThreshold = thresholdData;
	}

	@Override
	public boolean execute() throws IOException, InterruptedException {
		HttpURLConnection conn = null;
		OutputStream out = null;
		// Created before the try block so that the finally block can always clear it, even if
		// opening the connection throws.
		ConnectionTimeoutTimer timer = new ConnectionTimeoutTimer(TOTAL_CONNECTION_TIMEOUT_MILLI);
		ThroughputMonitor monitor;
		
		// A zero or negative value in either limit selects the log monitor, whose listener never
		// cancels.
		if(mMeasureThreshold.trafficThreshold > 0L && mMeasureThreshold.timeThreshold > 0L){
			monitor = createThresholdMonitor(mMeasureThreshold.trafficThreshold,mMeasureThreshold.timeThreshold);
		}else{
			monitor = createLogMonitor(); 
		}
		
		try {
			if (monitor != null) {
				monitor.start();
			}
			
			conn = createHttpURLConnection(getUrl());
			timer.start(conn);
			conn.connect();
			out = conn.getOutputStream();
			
			flushPreData(out);
			
			// Start marks are taken after the preamble is flushed, so field parts and part headers
			// are not measured; getTotalTxBytes is a device-wide counter, so other traffic sent in
			// the window is included.
			mStartTrafficByte = TrafficStats.getTotalTxBytes();
			mStartElapsedRealTime = SystemClock.elapsedRealtime();
			// 測定開始を通知
			callBackForOnThroughputStatusChangeListener(2);
			
			flushBody(out);
			
			// 測定終了を通知
			callBackForOnThroughputStatusChangeListener(3);
			// End marks are taken before the closing boundary, so only bytes and time from the
			// body loop are measured.
			mEndElapsedRealTime = SystemClock.elapsedRealtime();
			mEndTrafficByte = TrafficStats.getTotalTxBytes();
			
			flushPostData(out);
			mResult = true; 
		} finally {
			if (monitor != null) {
				monitor.stop();
			}
			CloseUtils.close(out);
			if (conn != null) {
				conn.disconnect();
			}
			timer.clear();
		}
		
		// Failures surface only as exceptions; a normal return is always true.
		return true;
	}

	@Override
	public void cancel() {
		this.mIsCancelled = true;
	}

	@Override
	public Long getMeasureTime() {
		return mResult ? mEndElapsedRealTime - mStartElapsedRealTime : null;
	}

	@Override
	public Long getMeasureTraffic() {
		return mResult ? mEndTrafficByte - mStartTrafficByte : null;
	}

	/**
	 * 各種パラメータの設定を行ったHttpURLConnectionを生成する。
	 * @param urlString サーバURL
	 * @return 設定済みConnection
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	private HttpURLConnection createHttpURLConnection(String urlString)
			throws MalformedURLException, IOException {
		HttpURLConnection conn = new OkUrlFactory(new OkHttpClient()).open(new URL(urlString));
		conn.setConnectTimeout(CONNECTION_TIMEOUT_MILLI);
		conn.setReadTimeout(SO_TIMEOUT_MILLI);
		conn.setUseCaches(false);

		// A chunk length of 0 selects the default chunk size, so the body streams out as it is
		// written instead of being buffered, since its length is open until cancel.
		conn.setChunkedStreamingMode(0);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		
		conn.setRequestProperty("Content-Length", String.valueOf(52428800L));
		conn.setDoOutput(true);

		return conn;
	}

	/**
	 * データ送信開始前ヘッダ部分を送信バッファに書き込む。
	 * 
	 * @param out
	 *            送信するデータを書き込むストリーム
	 * @throws IOException
	 *             HTTP通信の情報の書込みに失敗した場合
	 */
	private void flushPreData(OutputStream out) throws IOException {

		// Builds the whole preamble in memory: one part per form field, then the opening delimiter
		// and the file part's headers, ending with the blank line after which raw content begins.
		StringBuilder builder = new StringBuilder();

		// The policy fields precede the file part.
		appendParam(builder, "key", fFormData.key);
		appendParam(builder, "acl", fFormData.acl);
		appendParam(builder, "AWSAccessKeyId", fFormData.awsAccessKeyId);
		appendParam(builder, "policy", fFormData.policy);
		appendParam(builder, "signature", fFormData.signature);

		// POST DATA START
		builder.append(TWO_HYPHENS).append(BOUNDARY).append(LINE_END);

		// ファイルのアップロードのheader.
		builder.append("Content-disposition: form-data; name=\"file\"; filename=\"file\"")
				.append(LINE_END);
		builder.append("Content-Transfer-Encoding: binary")
				.append(LINE_END)
				.append(LINE_END);
		// getBytes() uses the platform default charset, so field values are encoded with it.
		out.write(builder.toString().getBytes());
		out.flush();
	}

	/**
	 * ヘッダの本文を作成しStringBuilderに追記する。
	 * @param builder 追記先のStringBuilder
	 * @param key パラメータキー
	 * @param value パラメータ値
	 */
	private void appendParam(StringBuilder builder,String key, String value) {
		// Each part is the delimiter line, a Content-disposition line naming the field, an empty
		// line, then the value and CRLF; a null value is appended as the text "null".
		builder.append(TWO_HYPHENS).append(BOUNDARY)
				.append(LINE_END);
		builder.append("Content-disposition: form-data; name=\"").append(key).append("\"")
					.append(LINE_END);
		builder.append(LINE_END);
		builder.append(value);
		builder.append(LINE_END);
	}

	/**
	 * 送信データを送信バッファに書き込む。<br>
	 * キャンセルされるまで書き込みを繰り返す。
	 * 
	 * @param out
	 *            送信するデータを書き込むストリーム
	 * @throws InterruptedException スレッドが割り込まれた場合
	 */
	private void flushBody(OutputStream out) throws IOException, InterruptedException {
		// The buffer is never filled, so the body consists entirely of zero bytes; only the volume
		// sent matters.
		byte[] buf = new byte[8192];

		Thread thread = Thread.currentThread();
		
		// Each pass writes 8192 bytes; the loop ends only when the cancel flag is seen, the thread
		// is interrupted (InterruptedException), or a write throws.
		while (!mIsCancelled) {
			if (thread.isInterrupted()) {
				throw new InterruptedException();
			}
			out.write(buf, 0, buf.length);
		}
		out.flush();
	}

	/**
	 * 送信データの最後をOutputStreamに書き込む。
	 * 
	 * @param out
	 *            送信するデータを書き込むストリーム
	 */
	private void flushPostData(OutputStream out) throws IOException {

		// POST DATA END
		out.write((LINE_END + TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END).getBytes());
		// The leading CRLF in the write above ends the file content, and the boundary followed by
		// two hyphens is the closing delimiter; the flush sends it before the finally block closes
		// the stream.
		out.flush();
	}
	
	
	/*
	 * ログ取得のみのためのモニタを生成
	 * コールバック実装なし
	 */
	private ThroughputMonitor createLogMonitor(){
		// Both limits are Long.MAX_VALUE and the listener ignores every update, so this monitor
		// never stops the upload; only cancel() from elsewhere or an interrupt ends the body loop.
		ThroughputMonitor monitor = ThroughputMonitor.newDownloadMonitor(Long.MAX_VALUE, Long.MAX_VALUE);
		monitor.setOnThroughputUpdateListener(new ThroughputMonitor.OnThroughputUpdateListener() {
			
			@Override
			public void onThroughputUpdate(long receiveTraffic, double progress) {
				//処理不要
		}
	});
		return monitor;
	}
	
	/*
	 * 閾値測定のためのモニタを生成
	 * 計測経過量とプログレスが通知されるので、プログレスが1の場合に測定を打ち止める。
	 */
	private ThroughputMonitor createThresholdMonitor(long trafficThreshold,long timeThreshold){
		ThroughputMonitor monitor = ThroughputMonitor.newUploadMonitor(trafficThreshold, timeThreshold);
		monitor.setOnThroughputUpdateListener(new ThroughputMonitor.OnThroughputUpdateListener() {

			@Override
			public void onThroughputUpdate(long reseivedTrafficBytes, double progress) {
				// Exact comparison: cancel() is called only when the reported progress is exactly
				// 1.0, after which flushBody stops at its next check.
				if(progress == 1){
					UploadThroughputTask.this.cancel();
				}
			}
		});
		return monitor;
	}
	
}
