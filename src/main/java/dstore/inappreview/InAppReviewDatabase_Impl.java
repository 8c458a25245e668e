/*
 * A Room database with one table, in_app_review_table, at schema version 1. createOpenHelper
 * installs a RoomOpenHelper delegate that creates, drops, validates and opens the schema, and it
 * forwards each lifecycle event to the registered callbacks. Opening stores the database and
 * starts the invalidation tracker, which watches that same table. The single DAO is created lazily
 * and shared. clearAllTables empties the table and then compacts the database file.
 */
package dstore.inappreview;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InAppReviewDatabase_Impl extends InAppReviewDatabase {
  private volatile InAppReviewDao _inAppReviewDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The two strings after the delegate are the identity hashes that
    // Room compares with room_master_table to tell whether the schema has changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // coupon_id is the primary key, so the DAO's INSERT OR REPLACE keeps at most one row per
        // coupon.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `in_app_review_table` (`coupon_id` TEXT NOT NULL, `dialog_close_count` INTEGER NOT NULL, PRIMARY KEY(`coupon_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the master table. It equals the first hash passed to
        // RoomOpenHelper below, so later opens recognise this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '995a6ed90279ccf5870b2e0789780ef8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. The table is dropped before the callbacks are notified,
        // so they see the emptied database.
        _db.execSQL("DROP TABLE IF EXISTS `in_app_review_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker runs, so the tracker starts
        // against the database that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table shape. coupon_id is TEXT NOT NULL at primary-key position 1,
        // and dialog_close_count is INTEGER NOT NULL with key position 0, meaning it is not part
        // of the key. There are no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsInAppReviewTable = new HashMap<String, TableInfo.Column>(2);
        _columnsInAppReviewTable.put("coupon_id", new TableInfo.Column("coupon_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppReviewTable.put("dialog_close_count", new TableInfo.Column("dialog_close_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInAppReviewTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInAppReviewTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInAppReviewTable = new TableInfo("in_app_review_table", _columnsInAppReviewTable, _foreignKeysInAppReviewTable, _indicesInAppReviewTable);
        final TableInfo _existingInAppReviewTable = TableInfo.read(_db, "in_app_review_table");
        // Any difference between this shape and the table read from disk fails validation, with a
        // message that shows both shapes.
        if (!_infoInAppReviewTable.equals(_existingInAppReviewTable)) {
          return new RoomOpenHelper.ValidationResult(false, "in_app_review_table(dstore.inappreview.InAppReviewTableEntity).\n"
                  + " Expected:\n" + _infoInAppReviewTable + "\n"
                  + " Found:\n" + _existingInAppReviewTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "995a6ed90279ccf5870b2e0789780ef8", "3a9ea495f0f507fd78e3b436d48aeb4d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only in_app_review_table is tracked. There are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "in_app_review_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `in_app_review_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run in finally, after the transaction has ended, so they run even if the
      // delete throws. A full WAL checkpoint moves the changes into the main file. VACUUM, which
      // SQLite cannot run inside a transaction, then shrinks the file, and it is skipped while any
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to its converter list, which is empty.
    _typeConvertersMap.put(InAppReviewDao.class, InAppReviewDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migrations or migration specs are declared, so this method and getAutoMigrations
    // both return fresh empty collections.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public InAppReviewDao inAppReviewDao() {
    // Double-checked locking. The volatile field lets later calls return without taking the lock.
    // The second null check inside synchronized makes sure concurrent first calls create only one
    // DAO.
    if (_inAppReviewDao != null) {
      return _inAppReviewDao;
    } else {
      synchronized(this) {
        if(_inAppReviewDao == null) {
          _inAppReviewDao = new InAppReviewDao_Impl(this);
        }
        return _inAppReviewDao;
      }
    }
  }
}
