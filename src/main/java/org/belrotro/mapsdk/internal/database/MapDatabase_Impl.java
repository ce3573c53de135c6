/*
 * Supplies MapDatabase's schema and plumbing for a single tiles table at schema version 1. Room
 * calls createOpenHelper and createInvalidationTracker while building the database, and DAO calls
 * rely on both. The open callback creates, drops and validates the table and forwards lifecycle
 * events to registered callbacks. clearAllTables empties the table and compacts the file, and
 * getTileDao lazily builds one TileDao_Impl bound to this database.
 */
package org.belrotro.mapsdk.internal.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapDatabase_Impl extends MapDatabase {
  private volatile TileDao _tileDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the file to decide whether to create the tables, migrate them or open them
    // as they are.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one row per map type, zoom, column and row, which is
        // the key that TileDao_Impl's INSERT OR REPLACE overwrites on. tile_data is the only
        // nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tiles` (`type` INTEGER NOT NULL, `zoom_level` INTEGER NOT NULL, `tile_column` INTEGER NOT NULL, `tile_row` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `replace_with_parent` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `tile_data` BLOB, PRIMARY KEY(`type`, `zoom_level`, `tile_column`, `tile_row`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper below, because
        // RoomOpenHelper checks the stored value against it on open. Change both together if the
        // schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e1d1bffe9a03f2847e82a884f36f2d15')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration, such as the downgrade fallback set in MapDatabase.
        // Registered callbacks are told only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `tiles`");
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
        // mDatabase is assigned before the invalidation tracker is initialised and before the
        // callbacks run, so the database is already usable from inside onOpen callbacks.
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
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape of the table. The fourth argument gives the position in the primary
        // key, 1 to 4 for type, zoom_level, tile_column and tile_row, and 0 for columns outside
        // the key. Every column is NOT NULL except tile_data.
        final HashMap<String, TableInfo.Column> _columnsTiles = new HashMap<String, TableInfo.Column>(9);
        _columnsTiles.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("zoom_level", new TableInfo.Column("zoom_level", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("tile_column", new TableInfo.Column("tile_column", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("tile_row", new TableInfo.Column("tile_row", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("replace_with_parent", new TableInfo.Column("replace_with_parent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("tile_data", new TableInfo.Column("tile_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTiles = new TableInfo("tiles", _columnsTiles, _foreignKeysTiles, _indicesTiles);
        final TableInfo _existingTiles = TableInfo.read(_db, "tiles");
        // Compares the expected shape with the table actually read from the file. On a mismatch,
        // the returned result carries both descriptions, and RoomOpenHelper makes opening the
        // database fail.
        if (! _infoTiles.equals(_existingTiles)) {
          return new RoomOpenHelper.ValidationResult(false, "tiles(org.belrotro.mapsdk.internal.database.TileEntity).\n"
                  + " Expected:\n" + _infoTiles + "\n"
                  + " Found:\n" + _existingTiles);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e1d1bffe9a03f2847e82a884f36f2d15", "ee9723a6597c57222abf6848f5691dc8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the SQLite implementation is
    // whichever one the builder supplied.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches only "tiles" for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tiles");
  }

  @Override
  public void clearAllTables() {
    // Throws if it is called on the main thread, because the delete and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tiles`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Cleanup runs after the transaction ends, even when the delete fails. A full WAL checkpoint
      // writes the changes into the main file, then VACUUM shrinks the file. VACUUM is skipped if
      // an outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TileDao getTileDao() {
    // Double-checked locking. The volatile field is read once without the lock, then checked again
    // under the lock, so two racing threads still share a single TileDao_Impl.
    if (_tileDao != null) {
      return _tileDao;
    } else {
      synchronized(this) {
        if(_tileDao == null) {
          _tileDao = new TileDao_Impl(this);
        }
        return _tileDao;
      }
    }
  }
}
