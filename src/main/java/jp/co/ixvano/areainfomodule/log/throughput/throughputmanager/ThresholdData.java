/*
 * Mutable pair of a traffic limit in bytes and a time limit in milliseconds; the constructor takes
 * traffic first, then time.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

public class ThresholdData {
	/**
	 * 時間でのしきい値
	 */
	public long timeThreshold;

	/**
	 * トラフィック量でのしきい値
	 */
	public long trafficThreshold;

	public ThresholdData(long traffic, long time) {
		trafficThreshold = traffic;
		timeThreshold = time;
	}
}
