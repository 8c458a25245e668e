package jp.co.ixvano.areainfo.server.module.response.v1.getmodulethroughputsetting;

import com.fasterxml.jackson.annotation.JsonInclude;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;

/**
 * モジュールスループット用URL情報データ送付用Responseデータクラス
 */
public class UrlInfo extends BaseResponse {

	/** ACL */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String acl;

	/** AccessKeyID */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String awsAccessKeyId;

	/** キー名 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String keyName;

	/** ポリシー */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String policy;

	/** シグネチャ */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String signature;

	/** URL */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String url;

	/**
	 * コンストラクタ(空)
	 */
	public UrlInfo() {
	}

	/**
	 * コンストラクタ(引数あり)
	 * @param result リザルトコード
	 * @param code エラーコード
	 */
	public UrlInfo(int result, String code) {
		// Each entry also inherits result and code, so an entry built with this constructor writes
		// them next to its URL fields. The no-argument constructor leaves them out.
		super(result, code);
	}

	/**
	 * ACLを取得する
	 * @return ACL
	 */
	public String getAcl() {
		return acl;
	}

	/**
	 * AccessKeyIDを取得する
	 * @return AccessKeyID
	 */
	public String getAwsAccessKeyId() {
		return awsAccessKeyId;
	}

	/**
	 * キー名を取得する
	 * @return キー名
	 */
	public String getKeyName() {
		return keyName;
	}

	/**
	 * ポリシーを取得する
	 * @return ポリシー
	 */
	public String getPolicy() {
		return policy;
	}

	/**
	 * シグネチャを取得する
	 * @return シグネチャ
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * URLを取得する
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * ACLを設定する
	 * @param acl ACL
	 */
	public void setAcl(String acl) {
		this.acl = acl;
	}

	/**
	 * AccessKeyIDを設定する
	 * @param awsAccessKeyId AccessKeyID
	 */
	public void setAwsAccessKeyId(String awsAccessKeyId) {
		// Stored as given, with no checks. Any field here left null is omitted from the JSON.
		this.awsAccessKeyId = awsAccessKeyId;
	}

	/**
	 * キー名を設定する
	 * @param keyName キー名
	 */
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	/**
	 * ポリシーを設定する
	 * @param policy ポリシー
	 */
	public void setPolicy(String policy) {
		this.policy = policy;
	}

	/**
	 * シグネチャを設定する
	 * @param signature シグネチャ
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * URLを設定する
	 * @param url URL
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
