/*
 * Stores location points in SQLite, grouped into pages, with per-type details for GPS, WIFI and
 * IBEACON points kept in extension tables keyed by the point's _id. Every public operation wraps
 * its SQL in a DatabaseTask passed to the inherited execute, then unwraps the DatabaseResult,
 * mostly turning failure into false, null, zero or an empty list. insertPage writes a page row and
 * then its points in multi-row batches. The query methods join the point table to a PointQuery's
 * table and let that query build each object from the cursor. Deleting a page removes its points
 * through ON DELETE CASCADE, which relies on onOpen enabling foreign keys.
 */
package com.zalrotix.api.__.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import com.zalrotix.api.GeoPoint;
import com.zalrotix.api.__.page.PageInfo;
import com.zalrotix.api.__.pointtable.PointInserter;
import com.zalrotix.api.__.pointtable.PointQuery;
import com.zalrotix.api.__.sqlite.DatabaseHelper;
import com.zalrotix.api.__.sqlite.DatabaseResult;
import com.zalrotix.api.__.sqlite.DatabaseTask;
import com.zalrotix.api.__.sqlite.Table;
import com.zalrotix.api.group.PointType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses must implement onClearData, which clearAll calls in the same task after emptying the
 * tables created here.
 */
public abstract class PointDatabase extends DatabaseHelper {

  public static final int VERSION_1 = 1;
  /**
   * Integer codes stored in the type columns of both the page and point tables; TYPE_NONE has no
   * PointType mapping, so toPointType rejects it.
   */
  public static final int TYPE_NONE = 0;
  public static final int TYPE_GPS = 1;
  public static final int TYPE_WIFI = 2;
  public static final int TYPE_IBEACON = 3;

  // Number of points written by one multi-row INSERT statement.
  private static final int MAX_BATCH_SIZE = 50;

  public PointDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
      int version) {
    super(context, name, factory, version);
  }

  public PointDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
      int version, DatabaseErrorHandler errorHandler) {
    super(context, name, factory, version, errorHandler);
  }

  /**
   * Maps a PointType to its stored code. A constant without a case throws
   * IllegalArgumentException, which in insertPage happens before any row is written.
   */
  private int toTypeCode(PointType type) {
    switch (type) {
      case GPS:
        return TYPE_GPS;
      case WIFI:
        return TYPE_WIFI;
      case IBEACON:
        return TYPE_IBEACON;
      default:
        throw new IllegalArgumentException("Unknown Type.");
    }
  }

  /**
   * Inverse of toTypeCode for values read back from a type column; a stored 0 or any other unknown
   * code throws rather than returning null.
   */
  private PointType toPointType(int type) {
    switch (type) {
      case TYPE_GPS:
        return PointType.GPS;
      case TYPE_WIFI:
        return PointType.WIFI;
      case TYPE_IBEACON:
        return PointType.IBEACON;
      default:
        throw new IllegalArgumentException("Unknown type");
    }
  }

  /**
   * Builds the range key by truncating both coordinates toward zero. For example, 35.68, 139.76
   * gives "35_139" and -0.4, 10.9 gives "0_10". Each key covers a one-degree cell, except that
   * values just either side of zero both truncate to 0.
   */
  private String toLocationCode(double lat, double lng) {
    return ((int) (lat * 1)) + "_" + ((int) (lng * 1));
  }

  /**
   * Builds one multi-row INSERT OR REPLACE for an extension table by repeating the placeholder
   * group num times. For columns {a,b} and num 3 it yields "INSERT OR REPLACE INTO t (a,b) VALUES
   * (?,?),(?,?),(?,?)", with the trailing comma and "?," trimmed before closing.
   */
  private String buildInsertSql(PointInserter<?> table, int num) {
    StringBuilder sb = new StringBuilder().append("INSERT OR REPLACE INTO ")
        .append(table.getTableName()).append(" (");
    StringBuilder questionPart = new StringBuilder("(");

    for (String name : table.getColumns()) {
      sb.append(name).append(",");
      questionPart.append("?,");
    }
    sb.deleteCharAt(sb.length() - 1);
    questionPart.deleteCharAt(questionPart.length() - 1).append(")");

    sb.append(") VALUES ").append(questionPart);
    for (int i = 0; i < num - 1; i++) {
      sb.append(",").append(questionPart);
    }
    return sb.toString();
  }

  /**
   * Shared by queryPoint and queryAllPoints. It inner-joins the point table with the query's
   * table, so only points with a matching row there come back, in ascending point _id order. A
   * limitValue of 0 means no LIMIT clause. Returns null, not an empty list, when nothing matches.
   */
  private <T extends GeoPoint> List<T> queryPoints(final PointQuery<T> query,
      final int limitValue) {
    DatabaseResult<List<T>> executor = execute(new DatabaseTask<List<T>>() {
      @Override
      public List<T> run(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
          String pointTable = tableName(PointTable.class);

          // Both joined tables have an _id column, so the point's _id is re-selected under the
          // alias point_id, which the ORDER BY uses.
          String sqlBuff = "SELECT *," + pointTable + "._id AS point_id" + " FROM " + pointTable +
              " INNER JOIN " + query.getTableName() + " ON " + pointTable + "._id=" +
              query.getJoinColumn() + " WHERE " + query.getSelection() + " ORDER BY point_id ASC" +
              (limitValue != 0 ? " LIMIT 0, " + limitValue : "");
          cursor = db.rawQuery(sqlBuff, query.getSelectionArgs());
          if (!cursor.moveToFirst()) {
            return null;
          }
          List<T> points = new ArrayList<T>();
          do {
            points.add(query.fromCursor(cursor));
          } while (cursor.moveToNext());
          return points;
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }
    });
    return executor.getValue();
  }

  /**
   * Stamps column with the current time in milliseconds on every page matched by id_str, all
   * within one task. A page with no matching row throws SQLiteException partway through the loop,
   * and the method reports true only when the task yields Boolean.TRUE.
   */
  private boolean updateDates(final List<PageInfo> pages, final String column) {
    DatabaseResult<Boolean> executor = execute(new DatabaseTask<Boolean>() {
      @Override
      public Boolean run(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(column, new Date().getTime());
        String pageTable = tableName(PageTable.class);
        for (PageInfo page : pages) {
          int updated = db.update(pageTable, values, "id_str=?", new String[]{
                  page.getId()
              });
          if (updated == 0) {
            throw new SQLiteException("failed to update page.");
          }
        }
        return true;
      }
    });
    // Comparing with == works because an autoboxed true is the cached Boolean.TRUE; a null value
    // from a failed task compares false.
    return executor.getValue() == Boolean.TRUE;
  }

  /**
   * Packs the tags as a count, then the length and bytes of each tag, with bytes from
   * String.getBytes in the platform default charset. For {"ab","c"} the output is 2, 2, 'a', 'b',
   * 1, 'c'. Returns null only when an IOException is caught, which makes insertPage abandon the
   * page.
   */
  private byte[] serializeTags(String[] tags) {
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      // The tag count and each tag's byte length are written as single bytes.
      os.write(tags.length);
      for (String tag : tags) {
        byte[] bytes = tag.getBytes();
        os.write(bytes.length);
        os.write(bytes);
      }
      return os.toByteArray();
    } catch (IOException ignored) {
    }
    return null;
  }

  /**
   * Builds the point-table INSERT OR REPLACE with pointSize groups of ten placeholders. The column
   * order here is the order insertPage binds in, so the two must change together. At 50 points,
   * one statement carries 500 parameters.
   */
  private String buildPointInsertSql(int pointSize) {
    StringBuilder sb = new StringBuilder().append("INSERT OR REPLACE INTO ")
        .append(tableName(PointTable.class)).
            append(" (_id,name,latitude,longitude,tracked,type,page_id,range,tags,location_code)" +
                " VALUES ");
    for (int i = 0; i < pointSize; i++) {
      sb.append("(?,?,?,?,?,?,?,?,?,?),");
    }
    sb.deleteCharAt(sb.length() - 1);
    return sb.toString();
  }

  /**
   * SQLite leaves foreign-key enforcement off on each new connection, so without this the ON
   * DELETE CASCADE clauses from onCreate have no effect.
   */
  private void enableForeignKeys(SQLiteDatabase db) {
    db.execSQL("PRAGMA foreign_keys = ON;");
  }

  /**
   * Finds the page owning a point by joining the page _id to the point's page_id and filtering on
   * the point _id. Callers may append further AND conditions, with their arguments after the point
   * id.
   */
  private String pageJoinQuery() {
    String pageTableName = tableName(PageTable.class);
    String pointTableName = tableName(PointTable.class);
    return "SELECT * FROM " + pageTableName + " INNER JOIN " + pointTableName + " ON " +
        pageTableName + "._id=" + pointTableName + ".page_id WHERE " + pointTableName + "._id=?";
  }

  /**
   * Runs queryPoints with LIMIT 1, so the result is the matching point with the lowest _id, or
   * null when there is none.
   */
  public <T extends GeoPoint> T queryPoint(PointQuery<T> query) {
    List<T> points = queryPoints(query, 1);
    return points != null ? points.get(0) : null;
  }

  /**
   * Reads a page by column name, so the cursor must include id_str, size, checksum and type; an
   * unknown type code throws from toPointType.
   */
  protected PageInfo pageFromCursor(Cursor cursor) {
    return new PageInfo(cursor.getString(cursor.getColumnIndex("id_str")),
        cursor.getInt(cursor.getColumnIndex("size")),
        cursor.getString(cursor.getColumnIndex("checksum")),
        toPointType(cursor.getInt(cursor.getColumnIndex("type"))));
  }

  protected abstract void onClearData(SQLiteDatabase db) throws SQLiteException;

  /**
   * Returns the page holding the given point, or null if the point is not stored; only the point's
   * id is used.
   */
  public PageInfo getPage(final GeoPoint point) {
    DatabaseResult<PageInfo> executor = execute(new DatabaseTask<PageInfo>() {
      @Override
      public PageInfo run(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
          cursor = db.rawQuery(pageJoinQuery(), new String[]{ "" + point.getId() });
          return cursor.moveToFirst() ? pageFromCursor(cursor) : null;
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }
    });
    return executor.getValue();
  }

  /**
   * Like getPage, but the page is returned only if its create_date, in milliseconds, is earlier
   * than createDate; otherwise the result is null.
   */
  public PageInfo getPageBefore(final GeoPoint point, final long createDate) {
    DatabaseResult<PageInfo> executor = execute(new DatabaseTask<PageInfo>() {
      @Override
      public PageInfo run(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
          cursor = db.rawQuery(pageJoinQuery() + " AND create_date<?", new String[]{
              "" + point.getId(), "" + createDate
          });
          return cursor.moveToFirst() ? pageFromCursor(cursor) : null;
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }
    });
    return executor.getValue();
  }

  protected String tableName(Class<?> clazz) {
    return clazz.getAnnotation(Table.class).name();
  }

  /**
   * Returns every stored point whose range key equals the key of the given coordinates, that is,
   * points truncated into the same cell. Each extension is LEFT JOINed, so a point lacking one
   * extension's row still appears, and each row's type column picks which extension builds the
   * object. A failed task yields an empty list.
   */
  public List<GeoPoint> queryPointsByRange(final double latitude, final double longitude,
      final List<PointQuery<?>> extension) {
    DatabaseResult<List<GeoPoint>> executor = execute(new DatabaseTask<List<GeoPoint>>() {
      @Override
      public List<GeoPoint> run(SQLiteDatabase db) {
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        Cursor cursor = null;
        try {
          String code = toLocationCode(latitude, longitude);
          String pointTable = tableName(PointTable.class);
          StringBuilder sqlBuff = new StringBuilder().append("SELECT *,").append(pointTable)
              .append(".").append("_id").append(" AS point_id").append(" ").append("FROM")
              .append(" ").append(pointTable);
          SparseArray<PointQuery<?>> indexMap = new SparseArray<PointQuery<?>>();
          for (PointQuery<?> ext : extension) {
            sqlBuff.append(" ").append("LEFT JOIN").append(" ").append(ext.getTableName())
                .append(" ").append("ON").append(" ")
                .append(pointTable).append(".").append("_id").append("=")
                .append(ext.getJoinColumn());
            // The map is keyed by type code for the per-row lookup below. Every type stored in the
            // cell needs an extension here, because a missing key returns null and the lookup then
            // throws NullPointerException.
            indexMap.put(ext.getType(), ext);
          }
          sqlBuff.append(" ").append("WHERE").append(" ").append("range").append("=?");
          // The range column holds toLocationCode of each point's own coordinates, as written by
          // insertPage, so equality with this code selects points in the same cell.
          cursor = db.rawQuery(sqlBuff.toString(), new String[]{ code });
          if (cursor.moveToFirst()) {
            do {
              points.add(indexMap.get(cursor.getInt(cursor.getColumnIndex("type")))
                  .fromCursor(cursor));
            } while (cursor.moveToNext());
          }
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
        return points;
      }
    });
    return executor.isSuccess() ? executor.getValue() : new ArrayList<GeoPoint>();
  }

  /**
   * Runs a task that does nothing and reports whether execute recorded an SQLiteDiskIOException,
   * so the answer reflects only what execute does around the task.
   */
  public boolean isDiskIoError() {
    DatabaseResult<Void> executor = execute(new DatabaseTask<Void>() {
      @Override
      public Void run(SQLiteDatabase db) {
        return null;
      }
    });
    return executor.getError() instanceof SQLiteDiskIOException;
  }

  /**
   * Deletes the page by its id_str. Its points and their extension rows go with it through the
   * cascading foreign keys, provided onOpen enabled them. The transaction is marked successful
   * only when a row was deleted, so an unknown id yields false and commits nothing.
   */
  public boolean deletePage(final PageInfo page) {
    DatabaseResult<Boolean> executor = execute(new DatabaseTask<Boolean>() {
      @Override
      public Boolean run(SQLiteDatabase db) {
        int effectedRow =
            db.delete(tableName(PageTable.class), "id_str=?", new String[]{ page.getId() });
        if (effectedRow != 0) {
          db.setTransactionSuccessful();
          return true;
        }
        return false;
      }
    }, false);
    return executor.getValue() == Boolean.TRUE;
  }

  /**
   * Stores a page and its points in one transaction. The page row is written first to get its
   * rowid as page_id, then the points follow in batches of MAX_BATCH_SIZE, each batch as one
   * point-table statement plus one extension statement. Any failure returns false before
   * setTransactionSuccessful, so nothing is kept. Each element of points is cast to T, so the list
   * must hold only objects that ext can bind.
   */
  public <T extends GeoPoint> boolean insertPage(final PageInfo page, final PointInserter<T> ext,
      final List<? super T> points) {
    DatabaseResult<Boolean> executor = execute(new DatabaseTask<Boolean>() {
      @Override
      @SuppressWarnings("unchecked")
      public Boolean run(SQLiteDatabase db) {
        SQLiteStatement pstmt = null;
        SQLiteStatement bpstmt = null;
        try {
          long now = new Date().getTime();
          ContentValues values = new ContentValues();
          values.put("id_str", page.getId());
          values.put("checksum", page.getChecksum());
          values.put("last_access_date", now);
          values.put("create_date", now);
          values.put("size", page.getSize());
          values.put("type", toTypeCode(page.getType()));

          // With CONFLICT_REPLACE, a page whose id_str already exists is replaced by a new row,
          // and the returned rowid is the new row's. A return of -1 means the insert failed.
          long pageId = db.insertWithOnConflict(tableName(PageTable.class), null, values,
              SQLiteDatabase.CONFLICT_REPLACE);
          if (pageId == -1) {
            return false;
          }

          int lastBulkSize = -1;
          // Number of batches, rounded up. For example, 120 points gives ceil(2.4) = 3 batches of
          // 50, 50 and 20. An empty list gives 0, so only the page row is written and committed.
          int roop = (int) Math.ceil((float) points.size() / MAX_BATCH_SIZE);
          int remain = points.size();

          int pIndex = 0;
          final int type = ext.getType();
          int extRowSize = ext.getColumns().length;
          int eIndex;

          for (int i = 0; i < roop; i++) {
            int bulkSize = Math.min(remain, MAX_BATCH_SIZE);
            // Statements are recompiled only when the batch size changes, since the placeholder
            // count is fixed in the SQL. With 120 points, the 50-row pair is reused for the second
            // batch and replaced for the last 20, and the old pair is closed first.
            if (lastBulkSize != bulkSize || bpstmt == null) {
              if (bpstmt != null) {
                bpstmt.close();
              }
              if (pstmt != null) {
                pstmt.close();
              }
              bpstmt = db.compileStatement(buildPointInsertSql(bulkSize));
              pstmt = db.compileStatement(buildInsertSql(ext, bulkSize));
            }

            // bindIndex runs across the whole batch, ten slots per point, in the column order of
            // buildPointInsertSql. eIndex restarts at 0 for each batch and advances by the
            // extension's column count for each point.
            int bindIndex = 1;
            eIndex = 0;

            for (int j = 0; j < bulkSize; j++, pIndex++, eIndex += extRowSize) {
              GeoPoint geoPoint = (GeoPoint) points.get(pIndex);
              bpstmt.bindLong(bindIndex, geoPoint.getId());
              bpstmt.bindString(++bindIndex, geoPoint.getName());
              bpstmt.bindDouble(++bindIndex, geoPoint.getLatitude());
              bpstmt.bindDouble(++bindIndex, geoPoint.getLongitude());
              bpstmt.bindLong(++bindIndex, geoPoint.isTracked() ? 1L : 0L);
              bpstmt.bindLong(++bindIndex, type);
              bpstmt.bindLong(++bindIndex, pageId);
              // The range column gets the truncated cell key computed from the coordinates, which
              // queryPointsByRange matches against.
              bpstmt.bindString(++bindIndex, toLocationCode(geoPoint.getLatitude(),
                  geoPoint.getLongitude()));

              // Tags
              String[] tags = geoPoint.getTags();
              if (tags == null) {
                bpstmt.bindNull(++bindIndex);
              } else {
                byte[] tagsArray = serializeTags(tags);
                if (tagsArray == null) {
                  return false;
                }
                bpstmt.bindBlob(++bindIndex, tagsArray);
              }

              // location_code stores the point's own code as given, separately from the computed
              // range key; null is bound as SQL NULL.
              String locationCode = geoPoint.getLocationCode();
              if (locationCode == null) {
                bpstmt.bindNull(++bindIndex);
              } else {
                bpstmt.bindString(++bindIndex, locationCode);
              }

              // Steps past the tenth slot so the next point starts at its own _id position; for
              // example, the second point begins at 11.
              ++bindIndex;

              // The extension statement gets the same point at offset eIndex, so its rows line up
              // with this batch's point rows.
              ext.bind(pstmt, (T) geoPoint, eIndex);
            }
            // Point rows are inserted before extension rows, so each extension _id already
            // references an existing point when foreign keys are enforced.
            if (bpstmt.executeInsert() == -1) {
              return false;
            }
            long rowId = pstmt.executeInsert();
            if (rowId == -1) {
              return false;
            }
            remain -= bulkSize;
            lastBulkSize = bulkSize;
          }

          // Reached only after every batch succeeded; each earlier false return leaves the
          // transaction unmarked.
          db.setTransactionSuccessful();
          return true;
        } finally {
          // Closes the pair compiled last, on success and on failure; earlier pairs were closed
          // when they were replaced.
          if (pstmt != null) {
            pstmt.close();
          }
          if (bpstmt != null) {
            bpstmt.close();
          }
        }
      }
    }, false);
    return executor.getValue() == Boolean.TRUE;
  }

  public boolean updateLastAccess(List<PageInfo> pages) {
    return updateDates(pages, "last_access_date");
  }

  /**
   * Passes a limit of 0, which queryPoints treats as no limit; the result is still null rather
   * than empty when nothing matches.
   */
  public <T extends GeoPoint> List<T> queryAllPoints(PointQuery<T> ext) {
    return queryPoints(ext, 0);
  }

  /**
   * Adds location_code as a nullable TEXT column to a point table that lacks it. SQLite rejects
   * the ALTER when the column already exists, so it must only run on such tables.
   */
  protected void addLocationCodeColumn(SQLiteDatabase db) {
    String sql = "ALTER TABLE " + tableName(PointTable.class) + " ADD COLUMN location_code TEXT";
    db.execSQL(sql);
  }

  /**
   * Empties the page table, the point table and all three extension tables in one task, then calls
   * onClearData. The api_type table is not touched here. The result reports only whether the task
   * finished without error.
   */
  public final boolean clearAll() {
    DatabaseResult<Boolean> executor = execute(new DatabaseTask<Boolean>() {
      @Override
      public Boolean run(SQLiteDatabase db) {
        db.delete(tableName(PageTable.class), null, null);
        db.delete(tableName(PointTable.class), null, null);
        db.delete(tableName(GpsTable.class), null, null);
        db.delete(tableName(WifiTable.class), null, null);
        db.delete(tableName(BeaconTable.class), null, null);
        onClearData(db);
        return true;
      }
    });
    return executor.isSuccess();
  }

  public boolean updateCreateDate(List<PageInfo> pages) {
    return updateDates(pages, "create_date");
  }

  /**
   * Counts page rows; a failed task gives 0, the same as an empty table.
   */
  public int countPages() {
    DatabaseResult<Integer> executor = execute(new DatabaseTask<Integer>() {
      @Override
      public Integer run(SQLiteDatabase db) {
        return (int) DatabaseUtils.queryNumEntries(db, tableName(PageTable.class));
      }
    });
    return executor.isSuccess() ? executor.getValue() : 0;
  }

  /**
   * Compares the stored api_type with apiType. On an empty table, stringForQuery throws
   * SQLiteDoneException and the given type is inserted, so the first call records it and returns
   * true if the insert worked. Later calls return true only for the same string, and a failed task
   * gives false.
   */
  public boolean checkApiType(final String apiType) {
    DatabaseResult<Boolean> executor = execute(new DatabaseTask<Boolean>() {
      @Override
      public Boolean run(SQLiteDatabase db) {
        String tableName = tableName(ApiTypeTable.class);
        try {
          return DatabaseUtils.stringForQuery(db,
              "SELECT api_type FROM " + tableName + " LIMIT 0, 1;",
              null).equals(apiType);
        } catch (SQLiteDoneException e) {
          ContentValues values = new ContentValues();
          values.put("api_type", apiType);
          return db.insert(tableName, null, values) != -1;
        }
      }
    });
    return executor.isSuccess() ? executor.getValue() : false;
  }

  /**
   * Loads every page row through pageFromCursor; an empty table or a failed task gives an empty
   * list.
   */
  public List<PageInfo> getAllPages() {
    DatabaseResult<List<PageInfo>> executor = execute(new DatabaseTask<List<PageInfo>>() {
      @Override
      public List<PageInfo> run(SQLiteDatabase db) {
        List<PageInfo> pages = new ArrayList<PageInfo>();
        Cursor cursor = null;
        try {
          cursor = db.query(tableName(PageTable.class), null, null, null, null, null, null);
          if (cursor.moveToFirst()) {
            do {
              pages.add(pageFromCursor(cursor));
            } while (cursor.moveToNext());
          }
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
        return pages;
      }
    });
    return executor.isSuccess() ? executor.getValue() : new ArrayList<PageInfo>();
  }

  /**
   * Creates the whole schema: the page table with a unique id_str, the point table referencing
   * pages through page_id, the three extension tables whose _id is both primary key and a foreign
   * key to the point, and the single-column api_type table. The indexes on page_id and range serve
   * the page joins and the range lookups.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    String pageTableName = tableName(PageTable.class);
    String pointTableName = tableName(PointTable.class);
    String gpsTableName = tableName(GpsTable.class);
    String wifiTableName = tableName(WifiTable.class);
    String ibeaconTableName = tableName(BeaconTable.class);
    String apiTypeTableName = tableName(ApiTypeTable.class);

    StringBuilder sqlBuffer = new StringBuilder();
    sqlBuffer.append("CREATE TABLE ").append(pageTableName).append(
        "(_id INTEGER PRIMARY KEY AUTOINCREMENT,id_str TEXT UNIQUE NOT NULL,"
            + "checksum TEXT NOT NULL,last_access_date INTEGER NOT NULL,"
            + "create_date INTEGER NOT NULL,size INTEGER NOT NULL,type INTEGER NOT NULL)");

    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE TABLE ").append(pointTableName).append(
        "(_id INTEGER PRIMARY KEY,name TEXT NOT NULL,latitude REAL,longitude REAL,"
            + "tracked INTEGER NOT NULL,type INTEGER NOT NULL,page_id INTEGER NOT NULL,"
            + "range TEXT NOT NULL,tags BLOB,location_code TEXT,"
            + "FOREIGN KEY(page_id) REFERENCES ").append(pageTableName)
        .append("(_id) ON DELETE CASCADE)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE INDEX index_").append(pointTableName).append("_page_id ON ").append(
        pointTableName).append("(page_id)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE INDEX index_").append(pointTableName).append("_range ON ").append(
        pointTableName).append("(range)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE TABLE ").append(gpsTableName).append(
        "(_id INTEGER PRIMARY KEY,radius INTEGER NOT NULL,FOREIGN KEY(_id) REFERENCES ").append(
        pointTableName).append("(_id) ON DELETE CASCADE)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE TABLE ").append(wifiTableName).append(
        "(_id INTEGER PRIMARY KEY,ssid TEXT NOT NULL,bssid TEXT NOT NULL,"
            + "hidden INTEGER NOT NULL,key TEXT NOT NULL,FOREIGN KEY(_id) REFERENCES ").append(
        pointTableName).append("(_id) ON DELETE CASCADE)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE TABLE ").append(ibeaconTableName).append(
        "(_id INTEGER PRIMARY KEY,uuid TEXT NOT NULL,major INTEGER NOT NULL,"
            + "minor INTEGER NOT NULL,FOREIGN KEY(_id) REFERENCES ").append(
        pointTableName).append("(_id) ON DELETE CASCADE)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE INDEX index_").append(ibeaconTableName).append(
        "_uuid_major_minor ON ").append(ibeaconTableName).append("(uuid,major,minor)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
    sqlBuffer.append("CREATE TABLE ").append(apiTypeTableName).append("(api_type TEXT NOT NULL)");
    db.execSQL(sqlBuffer.toString());
    sqlBuffer.setLength(0);
  }

  /**
   * Turns on foreign keys each time a writable connection opens, so the cascades apply; read-only
   * connections cannot delete rows and are skipped.
   */
  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    if (!db.isReadOnly()) {
      enableForeignKeys(db);
    }
  }
}
