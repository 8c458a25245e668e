/*
 * Switches UDP RTT logging on and off and stores settings sent by the server. getInstance gives
 * the singleton only when ModuleSetting.USE_UDP_RTT is true, and otherwise the base class's null
 * object. Starting and stopping logging means starting and stopping
 * LastKnownLocationMonitorService. updateSetting writes each non-null field of the response into
 * UdpRttPreference and leaves a missing field at its stored value. The server's on/off flag is
 * saved and combined with the user's flag to decide whether logging is enabled.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

import android.content.Context;

import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingUdpRttResponse;
import jp.co.ixvano.areainfomodule.ModuleSetting;
import jp.co.ixvano.areainfomodule.log.common.AbstractLogController;
import jp.co.ixvano.areainfomodule.log.common.LogController;

public final class UdpRttController extends AbstractLogController<GetSettingUdpRttResponse> {

	private static final String TAG = UdpRttController.class.getSimpleName();

	private static UdpRttController sInstance;

	/**
	 * synchronized so two callers on different threads cannot create two instances.
	 */
	public static synchronized LogController<GetSettingUdpRttResponse> getInstance(Context context) {
		if (ModuleSetting.USE_UDP_RTT) {
			if (sInstance == null) {
				sInstance = new UdpRttController(context);
			}
			return sInstance;
		} else {
			return getNullObject();
		}
	}

	private UdpRttController(Context pContext) {
		super(pContext, TAG);
	}

	@Override
	protected void putEnabled(boolean enabled) {
		UdpRttPreference.putEnabled(getContext(), enabled);
	}

	@Override
	protected void startLogging() {
		LastKnownLocationMonitorService.start(getContext());
	}

	@Override
	protected void stopLogging() {
		LastKnownLocationMonitorService.stop(getContext());
	}

	@Override
	public synchronized boolean getEnabled() {
		return UdpRttPreference.getEnabled(getContext());
	}

	@Override
	public synchronized void updateSetting(GetSettingUdpRttResponse response) {
		// A null response leaves every stored setting and the enabled state unchanged.
		if (response == null) {
			return;
		}
		// 測定精度閾値の更新
		if (response.getPacketAccuracy() != null) {
			/** in meter */
			UdpRttPreference.putAccuracyThreshold(getContext(), response.getPacketAccuracy());
		}
		// 高精度滞在検出時間閾値の更新
		if (response.getPacketHighAccuracyDetectTime() != null) {
			// The value is narrowed with intValue before it is stored.
			UdpRttPreference.putHighAccuracyDetectTimeThreshold(getContext(), response.getPacketHighAccuracyDetectTime().intValue());
		}
		// UDPパケット送信数の更新
		if (response.getPacketSendCount() != null) {
			UdpRttPreference.putSendPacketNum(getContext(), response.getPacketSendCount());
		}
		// UDPパケット送信データサイズの更新
		if (response.getPacketSendDataSize() != null) {
			UdpRttPreference.putSendPacketDataSize(getContext(), response.getPacketSendDataSize());
		}
		// 自動計測間隔閾値の更新
		if (response.getPacketMeasureInterval() != null) {
			/** in millisecond */
			UdpRttPreference.putIntervalThreshold(getContext(), response.getPacketMeasureInterval());
		}
		// パケット送信間隔の更新
		if (response.getPacketWaitTime() != null) {
			UdpRttPreference.putPacketWaitTime(getContext(), response.getPacketWaitTime());
		}
		// 計測ON/OFFを更新
		if (response.getUdpRttMeasureIsRun() != null) {
			// ServerEnbled値を保存
			UdpRttPreference.putServerEnabled(getContext(), response.getUdpRttMeasureIsRun());
			// 最終的なON/OFFはUserEnabledとServerEnabledの論理AND
			boolean userEnabled = UdpRttPreference.getUserEnabled(getContext());
			// Both flags must be true: user true and server false gives false. The Boolean is
			// unboxed safely because null was ruled out above.
			setEnabled(userEnabled & response.getUdpRttMeasureIsRun());
		}
	}
}
