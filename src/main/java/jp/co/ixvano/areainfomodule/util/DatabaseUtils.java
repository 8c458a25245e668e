package jp.co.ixvano.areainfomodule.util;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * DB の値の読み書きを補助するクラス
 */
public class DatabaseUtils {

    /**
     * カラムの変換定義(型・変換元カラム名・変換先カラム名)
     */
    public static class ConvertColumn {
        private final Class<?> fType;
        private final String fFromColumn;
        private final String fToColumn;

        public ConvertColumn(final Class<?> type, final String fromColumn, final String toColumn) {
            fType = type;
            fFromColumn = fromColumn;
            fToColumn = toColumn;
        }

        public Class<?> getType() {
            return fType;
        }

        public String getFromColumn() {
            return fFromColumn;
        }

        public String getToColumn() {
            return fToColumn;
        }
    }

    private DatabaseUtils() {
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * @param ignoreNull true の場合、value が null なら何もしない(既存の値を上書きしない)。
     *                   false の場合、null は NULL として設定する。
     */
    public static void putStringToContentValues(final ContentValues values, final String key, final String value,
                                                final boolean ignoreNull) {
        if (value == null) {
            putNull(values, key, ignoreNull);
        } else {
            values.put(key, value);
        }
    }

    public static void putIntegerToContentValues(final ContentValues values, final String key, final Integer value,
                                                 final boolean ignoreNull) {
        if (value == null) {
            putNull(values, key, ignoreNull);
        } else {
            values.put(key, value);
        }
    }

    public static void putLongToContentValues(final ContentValues values, final String key, final Long value,
                                              final boolean ignoreNull) {
        if (value == null) {
            putNull(values, key, ignoreNull);
        } else {
            values.put(key, value);
        }
    }

    public static void putDoubleToContentValues(final ContentValues values, final String key, final Double value,
                                                final boolean ignoreNull) {
        if (value == null) {
            putNull(values, key, ignoreNull);
        } else {
            values.put(key, value);
        }
    }

    public static void putFloatToContentValues(final ContentValues values, final String key, final Float value,
                                               final boolean ignoreNull) {
        if (value == null) {
            putNull(values, key, ignoreNull);
        } else {
            values.put(key, value);
        }
    }

    private static void putNull(final ContentValues values, final String key, final boolean ignoreNull) {
        if (!ignoreNull) {
            values.putNull(key);
        }
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * 現在行のカラム値を取得する。NULL の場合は null を返す。
     *
     * @throws IllegalArgumentException カラムが存在しない場合
     */
    public static String getStringOrNullByCursor(final Cursor cursor, final String columnName)
            throws IllegalArgumentException {
        final int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Integer getIntegerOrNullByCursor(final Cursor cursor, final String columnName)
            throws IllegalArgumentException {
        final int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    public static Long getLongOrNullByCursor(final Cursor cursor, final String columnName)
            throws IllegalArgumentException {
        final int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public static Double getDoubleOrNullByCursor(final Cursor cursor, final String columnName)
            throws IllegalArgumentException {
        final int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    public static Float getFloatOrNullByCursor(final Cursor cursor, final String columnName)
            throws IllegalArgumentException {
        final int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * 現在行のうち、変換定義にあるカラムだけを変換先カラム名で ContentValues に詰める。
     * NULL の値は NULL のまま設定する。
     *
     * @throws IllegalArgumentException カラムが存在しない場合、または未対応の型の場合
     */
    public static ContentValues cursorToContentValues(final Cursor cursor, final List<ConvertColumn> convertColumns)
            throws IllegalArgumentException {
        final ContentValues values = new ContentValues();
        for (ConvertColumn column : convertColumns) {
            final String from = column.getFromColumn();
            final String to = column.getToColumn();
            final Class<?> type = column.getType();
            if (String.class.equals(type)) {
                putStringToContentValues(values, to, getStringOrNullByCursor(cursor, from), false);
            } else if (Integer.class.equals(type)) {
                putIntegerToContentValues(values, to, getIntegerOrNullByCursor(cursor, from), false);
            } else if (Long.class.equals(type)) {
                putLongToContentValues(values, to, getLongOrNullByCursor(cursor, from), false);
            } else if (Double.class.equals(type)) {
                putDoubleToContentValues(values, to, getDoubleOrNullByCursor(cursor, from), false);
            } else if (Float.class.equals(type)) {
                putFloatToContentValues(values, to, getFloatOrNullByCursor(cursor, from), false);
            } else {
                throw new IllegalArgumentException("unsupported type. column=" + from + ", type=" + type);
            }
        }
        return values;
    }
}
