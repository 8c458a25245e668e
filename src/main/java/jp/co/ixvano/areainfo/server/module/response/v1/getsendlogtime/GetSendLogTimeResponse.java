/*
 * Carries one send-interval value in a response body. With no constructor declared, only the
 * implicit no-argument one exists, so the inherited result and code stay null unless set.
 */
package jp.co.ixvano.areainfo.server.module.response.v1.getsendlogtime;

import com.fasterxml.jackson.annotation.JsonInclude;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;

/**
 * 送信間隔データ取得データ送付用Responseデータクラス
 */
public class GetSendLogTimeResponse extends BaseResponse {

	/** 送信間隔 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Long sendLogTime;

	/**
	 * 送信間隔取得
	 * @return 送信間隔
	 */
	public Long getSendLogTime() {
		return sendLogTime;
	}

	/**
	 * 送信間隔設定
	 * @param sendLogTime 送信間隔
	 */
	public void setSendLogTime(Long sendLogTime) {
		this.sendLogTime = sendLogTime;
	}
}
