package jp.co.ixvano.areainfo.server.module.response.base;

/**
 * NG応答用Responseデータクラス
 */
public class NgResponse extends BaseResponse {

	/**
	 * コンストラクタ(空)
	 */
	public NgResponse() {
	}

	/**
	 * コンストラクタ(引数あり)
	 * @param result リザルトコード
	 * @param code  エラーコード
	 */
	public NgResponse(int result, String code) {
		// Carries only the result and code. The int result is boxed, so it is never null and
		// always written.
		super(result, code);
	}
}
