/*
 * Base for one HTTP transfer that a manager runs on its worker thread. Subclasses implement
 * execute and the measured time and byte getters, and report progress through
 * callBackForOnThroughputStatusChangeListener using the four status constants. The manager
 * registers the listener before calling execute.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

import java.io.IOException;
import java.net.MalformedURLException;

public abstract class AbstractThroughputTask {
	/**
	 * Values passed to the listener; the manager acts only on 2 (measure start) and 3 (measure
	 * finish).
	 */
	public static final int THROUGHPUT_STATUS_WARM_UP_START = 0;
	public static final int THROUGHPUT_STATUS_WARM_UP_FINISH = 1;
	public static final int THROUGHPUT_STATUS_MEASURE_START = 2;
	public static final int THROUGHPUT_STATUS_MEASURE_FINISH = 3;

	private static final String TAG = AbstractThroughputTask.class.getSimpleName();

	/**
	 * 30 s read timeout, 15 s connect timeout, and a 60 s overall limit that the download task
	 * gives to ConnectionTimeoutTimer.
	 */
	protected static int SO_TIMEOUT_MILLI = 30 * 1000;
	protected static int CONNECTION_TIMEOUT_MILLI = 15 * 1000;
	protected static int TOTAL_CONNECTION_TIMEOUT_MILLI = 60 * 1000;

	private final String fUrl;

	protected String getUrl() {
		return fUrl;
	}

	public AbstractThroughputTask(String url) {
		fUrl = url;
	}

	public abstract boolean execute() throws MalformedURLException, IOException, InterruptedException;

	public abstract void cancel();

	public abstract Long getMeasureTime();

	public abstract Long getMeasureTraffic();

	public static interface OnThroughputStatusChangeListener {
		void onStatusChange(int status);
	}

	private OnThroughputStatusChangeListener mOnThroughputStatusChangeListener;

	public void setOnThroughputStatusChangeListener(OnThroughputStatusChangeListener l) {
		mOnThroughputStatusChangeListener = l;
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	protected void callBackForOnThroughputStatusChangeListener(int status) {
		if (mOnThroughputStatusChangeListener != null)
			mOnThroughputStatusChangeListener.onStatusChange(status);
	}

	protected static final int BUFFER_SIZE = 1024 * 8;
}
