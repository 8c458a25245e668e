/*
 * Serialises one NetworkTypeChangeV2 bean into a 27-column CSV record. Its fields are read in a
 * fixed sequence into a local StringBuilder through the inherited appendIfNotNull, and the final
 * comma is cut. The columns hold a before and an after snapshot of the cell identifiers and of the
 * mobile network type and detail, with shared device data at the end.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * 通信方式切り替わり情報bean(NetworkTypeChangeV2)クラスからCSV形式に変換するクラス<br>
 */
public class NetworkTypeChangeV2CsvEncoder extends BaseCsv {

    /**
     * 通信方式切り替わり情報beanクラスからCSV形式に変換する
     * @param bean 通信方式切り替わり情報beanクラス
     * @return CSV形式レコード文字列
     */
    public static String encode(NetworkTypeChangeV2 bean) {
        StringBuilder sb = new StringBuilder(256);
        appendIfNotNull(sb, bean.measureDate);
        appendIfNotNull(sb, bean.operatorName);
        appendIfNotNull(sb, bean.accessPointName);
        // The six before-cell columns end with beforeTac and are mirrored by the six after-cell
        // columns, so both groups have to change together to stay parallel.
        appendIfNotNull(sb, bean.beforeLac);
        appendIfNotNull(sb, bean.beforeCid);
        appendIfNotNull(sb, bean.beforePsc);
        appendIfNotNull(sb, bean.beforeCdmaNetworkId);
        appendIfNotNull(sb, bean.beforeCdmaSystemId);
        appendIfNotNull(sb, bean.beforeTac);
        appendIfNotNull(sb, bean.afterLac);
        appendIfNotNull(sb, bean.afterCid);
        appendIfNotNull(sb, bean.afterPsc);
        appendIfNotNull(sb, bean.afterCdmaNetworkId);
        appendIfNotNull(sb, bean.afterCdmaSystemId);
        appendIfNotNull(sb, bean.afterTac);
        appendIfNotNull(sb, bean.ssid);
        // ssid, rangeFlg and dataActivity sit between the cell groups and the network-type pairs,
        // so a column inserted before them shifts them and everything after.
        appendIfNotNull(sb, bean.rangeFlg);
        appendIfNotNull(sb, bean.dataActivity);
        appendIfNotNull(sb, bean.beforeMobileNetworkType);
        appendIfNotNull(sb, bean.beforeNetworkDetail);
        appendIfNotNull(sb, bean.afterMobileNetworkType);
        appendIfNotNull(sb, bean.afterNetworkDetail);
        appendIfNotNull(sb, bean.moduleVersion);
        appendIfNotNull(sb, bean.apkPackageName);
        appendIfNotNull(sb, bean.apkVersion);
        appendIfNotNull(sb, bean.osVersion);
        appendIfNotNull(sb, bean.model);
        // A builder without any comma makes lastIndexOf return -1, and deleteCharAt(-1) then
        // throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }
}
