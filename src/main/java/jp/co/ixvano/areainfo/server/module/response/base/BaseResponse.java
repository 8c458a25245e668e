package jp.co.ixvano.areainfo.server.module.response.base;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Shared result and error code for responses. Each is left out of the JSON when null, so the
 * no-argument constructor writes neither.
 */
public abstract class BaseResponse {

	/** エラーコード */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String code;

	/** リザルトコード */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Integer result;

	/**
	 * コンストラクタ(空)
	 */
	public BaseResponse() {
	}

	/**
	 * コンストラクタ
	 * @param result リザルトコード
	 * @param code  エラーコード
	 */
	public BaseResponse(int result, String code) {
		// This constructor goes through the setters, so a subclass override of either setter runs
		// here, before that subclass's own fields are initialized.
		this.setResult(result);
		this.setCode(code);
	}

	/**
	 * エラーコードを取得する
	 * @return エラーコード
	 */
	public String getCode() {
		return code;
	}

	/**
	 * リザルトコードを取得する
	 * @return リザルトコード
	 */
	public Integer getResult() {
		return result;
	}

	/**
	 * エラーコードを設定する
	 * @param code エラーコード
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * リザルトコードを設定する
	 * @param result リザルトコード
	 */
	public void setResult(Integer result) {
		this.result = result;
	}
}
