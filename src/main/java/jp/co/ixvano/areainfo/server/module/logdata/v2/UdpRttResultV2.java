package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.v1.UdpRttResult;

/**
 * UDP RTT結果V2 beanクラス.
 * UdpRttResult に V2 で加わった列を足す。列の順は UdpRttResultV2CsvEncoder が決める。
 */
public class UdpRttResultV2 extends UdpRttResult {
    public String simOperatorName;
    public Integer tac;
    public Integer rssnr;
    public Integer cqi;

    /**
     * 各プロパティに null をセットする。
     */
    @Override
    public void clear() {
        super.clear();
        simOperatorName = null;
        tac = null;
        rssnr = null;
        cqi = null;
    }
}
