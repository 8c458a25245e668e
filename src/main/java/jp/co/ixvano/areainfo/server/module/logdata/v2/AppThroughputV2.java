package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.v1.AppThroughput;

/**
 * アプリ毎スループット詳細V2 beanクラス.
 * AppThroughput に V2 で加わった列を足す。列の順は AppThroughputV2CsvEncoder が決める。
 */
public class AppThroughputV2 extends AppThroughput {
    public Integer tac;
    public Integer rssnr;
    public Integer cqi;

    /**
     * 各プロパティに null をセットする。
     */
    @Override
    public void clear() {
        super.clear();
        tac = null;
        rssnr = null;
        cqi = null;
    }
}
