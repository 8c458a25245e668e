/*
 * Implements the in-app review DAO on Room. Saving an entity upserts one row per coupon id, and
 * reading returns every row as an entity. Writes run inside a transaction on the shared
 * RoomDatabase. Reads open a cursor that is always closed, and its query is always released,
 * whatever happens during mapping.
 */
package dstore.inappreview;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InAppReviewDao_Impl implements InAppReviewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InAppReviewTableEntity> __insertionAdapterOfInAppReviewTableEntity;

  public InAppReviewDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its INSERT OR REPLACE once and rebinds it on every call, so saving an
    // entity whose coupon id already exists replaces that row's close count instead of failing.
    this.__insertionAdapterOfInAppReviewTableEntity = new EntityInsertionAdapter<InAppReviewTableEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `in_app_review_table` (`coupon_id`,`dialog_close_count`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt,
          final InAppReviewTableEntity value) {
        // Bind indexes are 1-based: index 1 is coupon_id and index 2 is dialog_close_count, in the
        // same order as the column list in createQuery.
        if (value.getCouponId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCouponId());
        }
        stmt.bindLong(2, value.getDialogCloseCount());
      }
    };
  }

  @Override
  public void setCouponClosedInfo(final InAppReviewTableEntity closeInfo) {
    // The insert sits between beginTransaction and endTransaction. If it throws,
    // setTransactionSuccessful is skipped, so endTransaction rolls the change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInAppReviewTableEntity.insert(closeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<InAppReviewTableEntity> getAllCouponClosedInfo() {
    final String _sql = "SELECT * FROM in_app_review_table";
    // The query takes zero bind arguments. The pooled statement is released in the finally block
    // so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
      final int _cursorIndexOfDialogCloseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_close_count");
      // The list is presized from the row count. An empty table gives an empty list, never null.
      final List<InAppReviewTableEntity> _result = new ArrayList<InAppReviewTableEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InAppReviewTableEntity _item;
        final String _tmpCouponId;
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _tmpCouponId = null;
        } else {
          _tmpCouponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        final int _tmpDialogCloseCount;
        _tmpDialogCloseCount = _cursor.getInt(_cursorIndexOfDialogCloseCount);
        _item = new InAppReviewTableEntity(_tmpCouponId,_tmpDialogCloseCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both columns map directly to String and int, so the DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
