/*
 * Reports whether any of the given values, or the argument array itself, is null.
 */
package jp.co.ixvano.areainfomodule.util;

/**
 * 値チェックのユーティリティ
 */
public class ValidationUtils {

    private ValidationUtils() {
    }

    /**
     * null を含むかどうか判定する。配列自体が null の場合も true を返す。
     */
    public static boolean containsNull(final Object... values) {
        if (values == null) {
            return true;
        }
        // With no arguments the array is empty and the result is false.
        for (Object value : values) {
            if (value == null) {
                return true;
            }
        }
        return false;
    }
}
