package jp.co.ixvano.areainfo.server.module.logdata;

/**
 * CSV形式変換クラスの基底クラス.
 */
public class BaseCsv {

    /**
     * 値が null でなければ値を追加し、続けて区切りのカンマを追加する.
     * null の場合はカンマのみ追加し、空の列とする。
     *
     * @param sb 追加先
     * @param value 値
     */
    protected static void appendIfNotNull(StringBuilder sb, Object value) {
        if (value != null) {
            sb.append(value);
        }
        sb.append(",");
    }
}
