package jp.co.ixvano.areainfomodule.log.throughput.throughputmanager;

/**
 * Form payload for UploadThroughputManager, passed as is to UploadThroughputTask.
 */
public class FormData {

	/**
	 * コンストラクタ
	 * @param name フォーム受け取り側パラメータのname属性
	 * @param value フォーム受け取り側に送信する値
	 * @param contentType ファイルパラメータの場合のコンテントタイプ
	 * @param fileName ファイルパラメータの場合のファイル名 （例<code>log.txt</code>)
	 * @param fileContent ファイルパラメータの場合のファイルコンテンツ
	 */
	public FormData(String name, String value, String contentType, String fileName, String fileContent) {
	}
}
