package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

/**
 * Form payload for UploadThroughputManager, passed as is to UploadThroughputTask.
 */
public class FormData {

	public final String key;
	public final String acl;
	public final String awsAccessKeyId;
	public final String policy;
	public final String signature;

	/**
	 * コンストラクタ
	 * @param key アップロード先のキー名
	 * @param acl アップロードするファイルのACL
	 * @param awsAccessKeyId ポリシーに署名したアクセスキーID
	 * @param policy アップロードポリシー
	 * @param signature ポリシーの署名
	 */
	public FormData(String key, String acl, String awsAccessKeyId, String policy, String signature) {
		this.key = key;
		this.acl = acl;
		this.awsAccessKeyId = awsAccessKeyId;
		this.policy = policy;
		this.signature = signature;
	}
}
