package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.v1.NetworkTypeChange;

/**
 * ネットワーク種別変化V2 beanクラス.
 * NetworkTypeChange に V2 で加わった列を足す。列の順は NetworkTypeChangeV2CsvEncoder が決める。
 */
public class NetworkTypeChangeV2 extends NetworkTypeChange {
    public Integer beforeTac;
    public Integer afterTac;

    /**
     * 各プロパティに null をセットする。
     */
    @Override
    public void clear() {
        super.clear();
        beforeTac = null;
        afterTac = null;
    }
}
