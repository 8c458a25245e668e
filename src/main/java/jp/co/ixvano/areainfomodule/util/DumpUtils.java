/*
 * Builds a one-line text of an object's instance fields for logging, by reflection. It walks from
 * the runtime class up through its superclasses and stops before Object, so a subclass's fields
 * come first: for B extends A, with y=2 in B and x=1 in A, the result is B{y=2, x=1}. Static and
 * synthetic fields are skipped, and a field that can't be read shows as "?".
 */
package jp.co.ixvano.areainfomodule.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * ログ出力用にオブジェクトの内容を文字列にするユーティリティ
 */
public class DumpUtils {

    private DumpUtils() {
    }

    /**
     * インスタンスフィールド(親クラスのものを含む)を "クラス名{名前=値, ...}" の形式で返す。
     */
    public static String dumpFields(final Object object) {
        if (object == null) {
            return "null";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(object.getClass().getSimpleName()).append("{");
        boolean first = true;
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(field.getName()).append("=");
                try {
                    field.setAccessible(true);
                    final Object value = field.get(object);
                    // Only arrays of references are expanded; a primitive array such as int[] is
                    // not an Object[], so it falls to append and prints its identity text.
                    if (value instanceof Object[]) {
                        sb.append(java.util.Arrays.toString((Object[]) value));
                    } else {
                        sb.append(value);
                    }
                } catch (Exception e) {
                    sb.append("?");
                }
            }
        }
        return sb.append("}").toString();
    }
}
