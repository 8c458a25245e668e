/*
 * Renders a UdpRtt bean as one CSV line of three columns (udpRttId, rowId, rtt) through the
 * inherited appendIfNotNull helper, then drops the last comma.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * UDP RTTマスタ(UdpRtt)を、CSVファイル編集用に加工する.
 *
 */
public class UdpRttCsvEncoder extends BaseCsv {

    /**
     * UDP RTTのレコードをCSV形式に変換する
     * @param bean UDP RTTマスタ
     * @return CSV形式レコード文字列
     */
    public static String encode(UdpRtt bean) {
        StringBuilder sb = new StringBuilder(256);
        appendIfNotNull(sb, bean.udpRttId);
        appendIfNotNull(sb, bean.rowId);
        appendIfNotNull(sb, bean.rtt);
        // With no comma in the builder, lastIndexOf gives -1 and deleteCharAt throws
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }
}
