/*
 * Upload variant of the throughput calculator: it queries rows of data type 1 and, when optimized,
 * drops the fastest 5 percent and then half of all intervals, the slowest, before aggregating.
 */
package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager.calculator;

import android.content.Context;

public class UploadThroughputCalculator extends ThroughputCalculatorBase {
	private static final String TAG = UploadThroughputCalculator.class.getSimpleName();

	// 先頭からX割合分を除外し、さらにY割合分を除いた件数を集計対象とする
	private static final double OPTIMIZE_RATE_X = 0.05;
	private static final double OPTIMIZE_RATE_Y = 0.5;

	public UploadThroughputCalculator(Context context,String throughputId, boolean optimized) {
		super(context, throughputId, optimized);
	}

	@Override
	protected int getDataType() {
		return 1;
	}

	@Override
	protected double getOptimizeRateX() {
		return OPTIMIZE_RATE_X;
	}

	@Override
	protected double getOptimizeRateY() {
		return OPTIMIZE_RATE_Y;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

}
