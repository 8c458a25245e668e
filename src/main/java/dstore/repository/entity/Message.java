/*
 * Maps an XML response's ResultCode and ResultMessage elements, both required by default.
 */
package dstore.repository.entity;

import org.simpleframework.xml.Element;

public final class Message {
    @Element(name = "ResultCode")
    public String resultCode;
    @Element(name = "ResultMessage")
    public String resultMessage;
}
