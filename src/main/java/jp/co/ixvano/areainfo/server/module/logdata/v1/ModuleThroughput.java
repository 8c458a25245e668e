package jp.co.ixvano.areainfo.server.module.logdata.v1;

/**
 * SDKスループット詳細 beanクラス.
 * フィールドは ModuleThroughputCsvEncoder の列順に並べる。
 */
public class ModuleThroughput {
    public String throughputId;
    public Long rowId;
    public Long trafficByte;
    public Long timeMilli;
    public Long throughputBps;
    public Integer sectionType;
    public Integer networkType;

    /**
     * 各プロパティに null をセットする。
     */
    public void clear() {
        throughputId = null;
        rowId = null;
        trafficByte = null;
        timeMilli = null;
        throughputBps = null;
        sectionType = null;
        networkType = null;
    }
}
