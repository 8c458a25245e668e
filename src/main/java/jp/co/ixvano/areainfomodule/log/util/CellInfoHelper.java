/*
 * Reads LTE cell identity values from the telephony service on demand. Each getter fetches the
 * current list of all cells and returns a value from the first LTE entry marked as registered, or
 * null if there is none. Nothing is cached apart from the context, so two calls may see different
 * cells.
 */
package jp.co.ixvano.areainfomodule.log.util;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 基地局情報関連のヘルパークラス
 */
public class CellInfoHelper {

    /**
     * コンテキスト
     */
    private final Context mContext;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public CellInfoHelper(Context context) {
        mContext = context;
    }

    /**
     * トラッキングエリア識別子取得
     *
     * @return トラッキングエリア識別子
     */
    public Integer getTac() {
        TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The list may be null, which is checked next. It is fetched again on every call rather
        // than shared with getPCI.
        List<CellInfo> cellInfos = tel.getAllCellInfo();
        if (cellInfos == null) {
            return null;
        }

        // 接続基地局の情報からTACを取得する
        for (CellInfo cellInfo : cellInfos) {
            // Only a registered LTE cell counts, so neighbour cells and non-LTE entries are
            // skipped; a device on 3G gets null.
            if (cellInfo instanceof CellInfoLte && cellInfo.isRegistered()) {
                return ((CellInfoLte) cellInfo).getCellIdentity().getTac();
            }
        }
        // Reached when the list is empty or holds no registered LTE cell.
        return null;
    }

    /**
     * 物理セルID
     *
     * @return 物理セルID
     */
    public Integer getPCI() {
        TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfos = tel.getAllCellInfo();
        if (cellInfos == null) {
            return null;
        }

        // 接続基地局の情報からPCIを取得する
        for (CellInfo cellInfo : cellInfos) {
            if (cellInfo instanceof CellInfoLte && cellInfo.isRegistered()) {
                return ((CellInfoLte) cellInfo).getCellIdentity().getPci();
            }
        }
        return null;
    }
}
