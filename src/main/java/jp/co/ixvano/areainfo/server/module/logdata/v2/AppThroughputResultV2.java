package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.v1.AppThroughputResult;

/**
 * アプリ毎スループット結果V2 beanクラス.
 * AppThroughputResult に V2 で加わった列を足す。列の順は AppThroughputResultV2CsvEncoder が決める。
 */
public class AppThroughputResultV2 extends AppThroughputResult {
    public Integer startTac;
    public Integer endTac;

    /**
     * 各プロパティに null をセットする。
     */
    @Override
    public void clear() {
        super.clear();
        startTac = null;
        endTac = null;
    }
}
