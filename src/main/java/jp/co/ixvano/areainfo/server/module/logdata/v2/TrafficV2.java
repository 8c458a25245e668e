package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.v1.Traffic;

/**
 * トラフィック情報V2 beanクラス.
 * Traffic に V2 で加わった列を足す。列の順は TrafficV2CsvEncoder が決める。
 */
public class TrafficV2 extends Traffic {
    public Integer tac;

    /**
     * 各プロパティに null をセットする。
     */
    @Override
    public void clear() {
        super.clear();
        tac = null;
    }
}
