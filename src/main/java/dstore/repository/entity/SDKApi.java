/*
 * Parsed with Simple XML from an SdkApi response; only Status, Message and app_customer_id are
 * read.
 */
package dstore.repository.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SdkApi.aspx のXMLレスポンス。strict = false なので未知の要素は読み飛ばす。
 * Status は "true" / "false"。
 */
@Root(name = "SdkApi", strict = false)
public class SDKApi {
    /**
     * Required, so a response without Status fails to parse.
     */
    @Element(name = "Status")
    public String status;

    @Element(name = "Message", required = false)
    public Message message;

    /**
     * Null when the response has no app_customer_id.
     */
    @Element(name = "app_customer_id", required = false)
    public String app_customer_id;
}
