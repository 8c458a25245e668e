package jp.co.ixvano.areainfo.server.module.logdata.v1;

/**
 * UDP RTT beanクラス.
 *
 */
public class UdpRtt {
    /**UDP RTT ID */
    public String udpRttId;
    /**UDP Echoレスポンス番号 */
    public Long rowId;
    /**RTT */
    public Double rtt;

    /**
     * 各プロパティに null をセットする。
     */
    public void clear() {
        // Every field is reset so the instance can be reused. A field added later must also be
        // nulled here.
        udpRttId = null;
        rowId = null;
        rtt = null;
    }
}
