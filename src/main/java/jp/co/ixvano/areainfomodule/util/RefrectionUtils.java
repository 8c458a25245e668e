/*
 * Reads static String and boolean fields of a class named at run time. Each typed getter goes
 * through getStaticFieldValue and then checks the type, and the defaulting variant turns any
 * Exception into its default.
 */
package jp.co.ixvano.areainfomodule.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * リフレクションで static フィールドを読み込むユーティリティ
 */
public class RefrectionUtils {

    private RefrectionUtils() {
    }

    /**
     * static な String フィールドの値を取得する
     *
     * @throws Exception クラスまたはフィールドが無い場合、static でない場合、型が違う場合、値が null の場合
     */
    public static String getStaticStringFieldOrThrow(final String className, final String fieldName) throws Exception {
        final Object value = getStaticFieldValue(className, fieldName);
        // A null value fails instanceof too, so a null field also ends here with the "is not a
        // String" message.
        if (!(value instanceof String)) {
            throw new IllegalStateException(className + "." + fieldName + " is not a String");
        }
        return (String) value;
    }

    /**
     * static な boolean フィールドの値を取得する
     *
     * @throws Exception クラスまたはフィールドが無い場合、static でない場合、型が違う場合
     */
    public static boolean getStaticBooleanFieldOrThrow(final String className, final String fieldName) throws Exception {
        final Object value = getStaticFieldValue(className, fieldName);
        // Field.get boxes a primitive boolean, so both boolean and Boolean fields pass this check.
        if (!(value instanceof Boolean)) {
            throw new IllegalStateException(className + "." + fieldName + " is not a boolean");
        }
        return (Boolean) value;
    }

    /**
     * static な boolean フィールドの値を取得する。取得できない場合は defaultValue を返す。
     */
    public static boolean getStaticBooleanField(final String className, final String fieldName,
                                                final boolean defaultValue) {
        try {
            return getStaticBooleanFieldOrThrow(className, fieldName);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static Object getStaticFieldValue(final String className, final String fieldName) throws Exception {
        // Class.forName loads and initializes the class, so its static initializers run;
        // getDeclaredField sees only fields declared in that class itself, not inherited ones.
        final Field field = Class.forName(className).getDeclaredField(fieldName);
        if (!Modifier.isStatic(field.getModifiers())) {
            throw new IllegalStateException(className + "." + fieldName + " is not static");
        }
        // This lets private fields be read; get receives null because a static field needs no
        // instance.
        field.setAccessible(true);
        return field.get(null);
    }
}
