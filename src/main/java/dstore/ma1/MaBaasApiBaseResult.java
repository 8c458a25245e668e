/*
 * Holds the common fields of an XML response rooted at "info", mapped by the Simple XML framework.
 * strict = false lets unknown elements be skipped. Only the stat attribute and the date element
 * are required.
 */
package dstore.ma1;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * BaaS APIレスポンスの共通部分
 */
@Root(name = "info", strict = false)
public class MaBaasApiBaseResult {

    /**
     * Read from the stat attribute of the root element, not from a child element.
     */
    @Attribute(name = "stat")
    public String stat;

    // 実行完了時間
    @Element(name = "date")
    public String date;

    // エラー時のエラーコード
    @Element(name = "error_code", required = false)
    public String errorCode;

    // エラーメッセージ
    @Element(name = "error_msg", required = false)
    public String errorMsg;

    // トークンの登録結果
    @Element(name = "token_result", required = false)
    public String tokenResult;

    // インストールID
    @Element(name = "install_id", required = false)
    public String installId;
}
