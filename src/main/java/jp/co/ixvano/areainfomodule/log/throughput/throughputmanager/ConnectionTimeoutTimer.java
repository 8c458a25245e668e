/*
 * Disconnects an HTTP connection after a fixed delay unless cleared first: start launches a
 * one-shot thread that sleeps, and clear interrupts it.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

import java.net.HttpURLConnection;

public class ConnectionTimeoutTimer implements Runnable {
	private HttpURLConnection mCon;
	private long mMilli;
	private Thread mThread;

	public ConnectionTimeoutTimer(long milli) {
		mMilli = milli;
		mThread = new Thread(this);
	}

	public void start(HttpURLConnection con) {
		mCon = con;
		mThread.start();
	}

	public void clear() {
		mThread.interrupt();
	}

	@Override
	public void run() {
		try {
			Thread.sleep(mMilli);
		} catch (InterruptedException e) {
			//割り込みフラグはInterruptedExceptionで解除されるため再設定する
			Thread.currentThread().interrupt();
		}
		// Also reached after clear(), so the interrupt flag restored above is what prevents the
		// disconnect.
		if (!mThread.isInterrupted()) {
			mCon.disconnect();
		}
	}
}
