/*
 * Wraps one cell location and exposes its fields as nullable integers. The constructor decides
 * once whether the location is GSM, CDMA or neither, so at most one of the two fields is non-null.
 * Each getter returns null when the location is not of its kind. The object does not change after
 * construction.
 */
package jp.co.ixvano.areainfomodule.log.util;

import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * 基地局位置情報関連のヘルパークラス
 */
public class CellLocationHelper {

    /**
     * GSM通信時の位置情報
     */
    private final GsmCellLocation fGsm;

    /**
     * CDMA通信時の位置情報
     */
    private final CdmaCellLocation fCdma;

    /**
     * コンストラクタ
     *
     * @param location 基地局位置情報
     */
    public CellLocationHelper(CellLocation location) {
        // Only one of these branches runs. A null location or any other subtype falls to the last
        // branch, which leaves both fields null, so every getter returns null.
        if (location instanceof GsmCellLocation) {
            fGsm = (GsmCellLocation) location;
            fCdma = null;
        } else if (location instanceof CdmaCellLocation) {
            fGsm = null;
            fCdma = (CdmaCellLocation) location;
        } else {
            fGsm = null;
            fCdma = null;
        }
    }

    /**
     * GSMの場合：LAC
     *
     * @return LAC
     */
    public Integer getGsmLac() {
        if (fGsm != null) {
            return fGsm.getLac();
        }
        return null;
    }

    /**
     * GSMの場合：CID
     *
     * @return CID
     */
    public Integer getGsmCid() {
        if (fGsm != null) {
            return fGsm.getCid();
        }
        return null;
    }

    /**
     * WCDMAの場合：PSC
     *
     * @return PSC
     */
    public Integer getGsmPsc() {
        // PSC is read from the GSM location as well, so it is null for CDMA and for unknown types.
        if (fGsm != null) {
            return fGsm.getPsc();
        }
        return null;
    }

    /**
     * CDMAの場合：ネットワークID
     *
     * @return ネットワークID
     */
    public Integer getCdmaNetworkId() {
        // The CDMA getters depend only on fCdma, so a GSM location gives null here, never a
        // number.
        if (fCdma != null) {
            return fCdma.getNetworkId();
        }
        return null;
    }

    /**
     * CDMAの場合：システムID
     *
     * @return システムID
     */
    public Integer getCdmaSystemId() {
        if (fCdma != null) {
            return fCdma.getSystemId();
        }
        return null;
    }
}
