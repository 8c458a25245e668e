/*
 * Mutable holder for one detail row tied to a throughput ID: an elapsed-realtime timestamp,
 * network type, total and per-UID rx/tx byte counters, cell identifiers and signal readings. Every
 * field is boxed, so an absent value can be null.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

public class AppThroughputTempDetailData {
    public Long rowId;
    public String throughputId;
    public Long elapsedRealtime;
    public Integer networkType;
    public Integer networkTypeDetail;
    public Long rxByte;
    public Long txByte;
    public Long uidRxByte;
    public Long uidTxByte;
    public Integer gsmLac;
    public Integer gsmCid;
    public Integer gsmPsc;
    public Integer rsrp;
    public Integer rssi;
    public Integer rsrq;
    public Integer rssnr;
    public Integer cdmaNetworkId;
    public Integer cdmaSystemId;
    public Integer cqi;
    public Integer tac;

}
