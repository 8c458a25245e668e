/*
 * Wraps the one flag of the network-change setting, nested in a settings response. When the flag
 * is null, NON_NULL drops it and the object serializes as an empty JSON object.
 */
package jp.co.ixvano.areainfo.server.module.response.v1.getsetting;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * ネットワーク変更設定データ取得データ送付用Responseデータクラス
 */
public class GetSettingNetworkChangeResponse {

	/** ネットワーク変化時点取得実行有無　*/
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Boolean networkChangeIsRun;

	/**
	 * ネットワーク変化時点取得実行有無を取得する
	 * @return ネットワーク変化時点取得実行有無
	 */
	public Boolean getNetworkChangeIsRun() {
		return networkChangeIsRun;
	}

	/**
	 * ネットワーク変化時点取得実行有無を設定する
	 * @param networkChangeIsRun ネットワーク変化時点取得実行有無
	 */
	public void setNetworkChangeIsRun(Boolean networkChangeIsRun) {
		this.networkChangeIsRun = networkChangeIsRun;
	}
}
