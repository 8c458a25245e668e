package jp.co.ixvano.areainfo.server.module.response.v1.getsetting;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * UDP_RTT設定データ取得データ送付用Responseデータクラス
 */
public class GetSettingUdpRttResponse {

	/** UDPパケットによる距離計算の精度 */
	private Float packetAccuracy;

	/** 高精度モード時間閾値(ms) */
	private Integer packetHighAccuracyDetectTime;

	/** パケット送出間隔(ms) */
	private Long packetMeasureInterval;

	/** 1スロットあたりのパケット送出回数 */
	private Integer packetSendCount;

	/** パケット送出データサイズ(byte) */
	private Long packetSendDataSize;

	/** パケットタイムアウト(ms) */
	private Long packetWaitTime;

	/** UDP_RTT測定実行有無 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Boolean udpRttMeasureIsRun;

	/**
	 * UDPパケットによる距離計算の精度を取得する
	 * @return UDPパケットによる距離計算の精度
	 */
	public Float getPacketAccuracy() {
		// Unlike udpRttMeasureIsRun, this field and the other packet fields carry no NON_NULL
		// annotation, so the rule that drops a null flag does not apply to them.
		return packetAccuracy;
	}

	/**
	 * 高精度モード時間閾値(ms)を取得する
	 * @return 高精度モード時間閾値(ms)
	 */
	public Integer getPacketHighAccuracyDetectTime() {
		return packetHighAccuracyDetectTime;
	}

	/**
	 * パケット送出間隔(ms)を取得する
	 * @return パケット送出間隔(ms)
	 */
	public Long getPacketMeasureInterval() {
		return packetMeasureInterval;
	}

	/**
	 * 1スロットあたりのパケット送出回数を取得する
	 * @return 1スロットあたりのパケット送出回数
	 */
	public Integer getPacketSendCount() {
		return packetSendCount;
	}

	/**
	 * パケット送出データサイズ(byte)を取得する
	 * @return パケット送出データサイズ(byte)
	 */
	public Long getPacketSendDataSize() {
		return packetSendDataSize;
	}

	/**
	 * パケットタイムアウト(ms)を取得する
	 * @return パケットタイムアウト(ms)
	 */
	public Long getPacketWaitTime() {
		return packetWaitTime;
	}

	/**
	 * UDP_RTT測定実行有無を取得する
	 * @return UDP_RTT測定実行有無
	 */
	public Boolean getUdpRttMeasureIsRun() {
		return udpRttMeasureIsRun;
	}

	/**
	 * UDPパケットによる距離計算の精度を設定する
	 * @param packetAccuracy UDPパケットによる距離計算の精度
	 */
	public void setPacketAccuracy(Float packetAccuracy) {
		// Held as a Float, so values keep only single precision. No range is checked.
		this.packetAccuracy = packetAccuracy;
	}

	/**
	 * 高精度モード時間閾値(ms)を設定する
	 * @param packetHighAccuracyDetectTime 高精度モード時間閾値(ms)
	 */
	public void setPacketHighAccuracyDetectTime(Integer packetHighAccuracyDetectTime) {
		this.packetHighAccuracyDetectTime = packetHighAccuracyDetectTime;
	}

	/**
	 * パケット送出間隔(ms)を設定する
	 * @param packetMeasureInterval パケット送出間隔(ms)
	 */
	public void setPacketMeasureInterval(Long packetMeasureInterval) {
		// Interval and timeout are in milliseconds and data size is in bytes. None of them are
		// validated here.
		this.packetMeasureInterval = packetMeasureInterval;
	}

	/**
	 * 1スロットあたりのパケット送出回数を設定する
	 * @param packetSendCount 1スロットあたりのパケット送出回数
	 */
	public void setPacketSendCount(Integer packetSendCount) {
		// The count per slot is stored as given, so zero or negative values pass through
		// unchanged.
		this.packetSendCount = packetSendCount;
	}

	/**
	 * パケット送出データサイズ(byte)を設定する
	 * @param packetSendDataSize パケット送出データサイズ(byte)
	 */
	public void setPacketSendDataSize(Long packetSendDataSize) {
		this.packetSendDataSize = packetSendDataSize;
	}

	/**
	 * パケットタイムアウト(ms)を設定する
	 * @param packetWaitTime パケットタイムアウト(ms)
	 */
	public void setPacketWaitTime(Long packetWaitTime) {
		this.packetWaitTime = packetWaitTime;
	}

	/**
	 * UDP_RTT測定実行有無を設定する
	 * @param udpRttMeasureIsRun UDP_RTT測定実行有無
	 */
	public void setUdpRttMeasureIsRun(Boolean udpRttMeasureIsRun) {
		this.udpRttMeasureIsRun = udpRttMeasureIsRun;
	}
}
