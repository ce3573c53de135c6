/*
 * Runs TileDao's SQL against the tiles table of the database passed to the constructor. Every
 * write runs in its own transaction. Inserts share one insertion adapter that replaces any row
 * with the same key. Each delete reuses its own shared prepared statement, which is acquired,
 * bound, executed and then released. getTile reads at most one row back into a TileEntity. The
 * mapId parameter of each method is bound to the type column.
 */
package org.belrotro.mapsdk.internal.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TileDao_Impl implements TileDao {
  // Provides the transactions and connections for all statements below.
  private final RoomDatabase __db;

  // The adapter is built with INSERT OR REPLACE, so inserting map type 1, zoom 5, column 10, row
  // 12 a second time overwrites the first row instead of failing.
  private final EntityInsertionAdapter<TileEntity> __insertionAdapterOfTileEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteState;

  private final SharedSQLiteStatement __preparedStmtOfTruncate;

  private final SharedSQLiteStatement __preparedStmtOfClearNonOfflineMap;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public TileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTileEntity = new EntityInsertionAdapter<TileEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed in the same order as bind indexes 1 to 9 in bind().
        return "INSERT OR REPLACE INTO `tiles` (`type`,`zoom_level`,`tile_column`,`tile_row`,`create_time`,`expire_time`,`replace_with_parent`,`offline`,`tile_data`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TileEntity value) {
        // getZ fills zoom_level, getX fills tile_column and getY fills tile_row, and getTile reads
        // them back in the same mapping.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getZ());
        stmt.bindLong(3, value.getX());
        stmt.bindLong(4, value.getY());
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getExpireTime());
        final int _tmp;
        // The boolean is stored as 1 or 0, and getTile turns any nonzero value back into true.
        _tmp = value.isReplaceWithParent() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getOffline());
        // A tile with no bytes is stored as SQL NULL, which tile_data allows.
        if (value.getTile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getTile());
        }
      }
    };
    // Each SharedSQLiteStatement holds one compiled statement for reuse, and a caller must release
    // what it acquires.
    this.__preparedStmtOfDeleteTile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tiles WHERE type = ? AND zoom_level = ? AND tile_column = ? AND tile_row = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the rows of one map type whose offline value equals the given state.
        final String _query = "DELETE FROM tiles WHERE type = ? AND offline = ?;";
        return _query;
      }
    };
    this.__preparedStmtOfTruncate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tiles WHERE type = ?;";
        return _query;
      }
    };
    this.__preparedStmtOfClearNonOfflineMap = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows whose offline value is -1 or NULL and keeps every other value. For example,
        // a row with offline 1 survives.
        final String _query = "DELETE FROM tiles WHERE type = ? AND (offline = -1 OR offline IS NULL);";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict, so with time 1000 a tile expiring at 999 is deleted and one
        // expiring at 1000 is kept.
        final String _query = "DELETE FROM tiles WHERE type = ? AND expire_time < ?;";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<TileEntity> tileData) {
    // Guards against this blocking call being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful, so the earlier rows of the list are rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTileEntity.insert(tileData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(TileEntity tileData) {
    __db.assertNotSuspendingTransaction();
    // A single row is wrapped the same way, so a failed insert leaves nothing behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTileEntity.insert(tileData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTile(int mapId, int zoom, int column, int row) {
    __db.assertNotSuspendingTransaction();
    // Release happens in the finally block, so the shared statement is handed back even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTile.acquire();
    // Placeholder order is type, zoom_level, tile_column, tile_row, matching the query string.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, zoom);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, column);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, row);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTile.release(_stmt);
    }
  }

  @Override
  public void deleteState(int mapId, int offlineState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, offlineState);
    // Deletes only rows of this map type with exactly this offline value. Expiry is not
    // considered.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteState.release(_stmt);
    }
  }

  @Override
  public void truncate(int mapId) {
    __db.assertNotSuspendingTransaction();
    // Deletes every tile of the map type, whatever its offline or expiry values.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mapId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncate.release(_stmt);
    }
  }

  @Override
  public void clearNonOfflineMap(int mapId) {
    __db.assertNotSuspendingTransaction();
    // Rows of other map types are untouched, because type is always bound first.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNonOfflineMap.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mapId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNonOfflineMap.release(_stmt);
    }
  }

  @Override
  public void deleteExpired(int mapId, long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    // time is bound as a long, so values beyond int range such as millisecond timestamps are
    // passed unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpired.release(_stmt);
    }
  }

  @Override
  public TileEntity getTile(int mapId, int zoom, int column, int row) {
    // The WHERE clause covers the full primary key, so the query matches at most one row.
    final String _sql = "SELECT * FROM tiles WHERE type = ? AND zoom_level = ? AND tile_column = ? AND tile_row = ?;";
    // The pooled query is sized for four arguments and is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, zoom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, column);
    _argIndex = 4;
    _statement.bindLong(_argIndex, row);
    __db.assertNotSuspendingTransaction();
    // Passes false for copying the cursor and null for the cancellation signal, so the caller
    // reads the live cursor directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name, and the lookup throws if the column is missing.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfZ = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom_level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_column");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_row");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfReplaceWithParent = CursorUtil.getColumnIndexOrThrow(_cursor, "replace_with_parent");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile_data");
      final TileEntity _result;
      // When no row matches, the method returns null, so callers must treat null as a tile that is
      // not stored.
      if(_cursor.moveToFirst()) {
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpZ;
        _tmpZ = _cursor.getInt(_cursorIndexOfZ);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final boolean _tmpReplaceWithParent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReplaceWithParent);
        _tmpReplaceWithParent = _tmp != 0;
        final int _tmpOffline;
        _tmpOffline = _cursor.getInt(_cursorIndexOfOffline);
        final byte[] _tmpTile;
        // This is null when the stored tile_data is NULL.
        _tmpTile = _cursor.getBlob(_cursorIndexOfTile);
        _result = new TileEntity(_tmpType,_tmpZ,_tmpX,_tmpY,_tmpCreateTime,_tmpExpireTime,_tmpReplaceWithParent,_tmpOffline,_tmpTile);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. Both steps run whether
      // mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
