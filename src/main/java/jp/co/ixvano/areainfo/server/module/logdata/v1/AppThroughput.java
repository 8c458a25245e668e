package jp.co.ixvano.areainfo.server.module.logdata.v1;

/**
 * アプリ毎スループット詳細 beanクラス.
 * フィールドは AppThroughputCsvEncoder の列順に並べる。
 */
public class AppThroughput {
    public String throughputId;
    public Long rowId;
    public Long trafficByte;
    public Long uidTrafficByte;
    public Long timeMilli;
    public Long throughputBps;
    public Integer networkType;
    public Integer networkDetail;
    public Integer lac;
    public Integer cid;
    public Integer psc;
    public Integer cdmaNetworkId;
    public Integer cdmaSystemId;
    public Integer rsrp;
    public Integer rsrq;
    public Integer rssi;

    /**
     * 各プロパティに null をセットする。
     */
    public void clear() {
        throughputId = null;
        rowId = null;
        trafficByte = null;
        uidTrafficByte = null;
        timeMilli = null;
        throughputBps = null;
        networkType = null;
        networkDetail = null;
        lac = null;
        cid = null;
        psc = null;
        cdmaNetworkId = null;
        cdmaSystemId = null;
        rsrp = null;
        rsrq = null;
        rssi = null;
    }
}
