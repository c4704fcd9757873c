/*
 * Defines the Room database for its one table, DOWNLOAD_INFO. createOpenHelper supplies a
 * RoomOpenHelper delegate at version 1 that creates, drops, opens and validates the schema. Those
 * callbacks run when SQLite opens the file. createInvalidationTracker registers the table for
 * change notification. clearAllTables empties the table and compacts the file. downloadDAO builds
 * one DAO lazily and shares it across threads.
 */
package com.eldatix.yblib.download.room;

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

@SuppressWarnings("ALL")
public final class DownloadDataBase_Impl extends DownloadDataBase {
  /**
   * The field is volatile, so a DAO assigned inside the lock is seen fully built by threads that
   * read it without locking.
   */
  public volatile DownloadDAO _downloadDAO;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an autoincrement key. url and file_path may be null, and every other column is a
        // NOT NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DOWNLOAD_INFO` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `downloaded_len` INTEGER NOT NULL, `total_len` INTEGER NOT NULL, `url` TEXT, `file_path` TEXT, `content_pos` INTEGER NOT NULL, `download_status` INTEGER NOT NULL, `per_second_speed` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a single fixed row. On later opens RoomOpenHelper compares
        // it with the hash passed below to detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd290a5b842f294ef4174cf1c50cce1bb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table first, then tells each registered callback that a destructive migration
        // happened.
        _db.execSQL("DROP TABLE IF EXISTS `DOWNLOAD_INFO`");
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
        // The database must be stored before the invalidation tracker is set up, because the
        // tracker works through it.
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
        // Builds the schema the entity expects and compares it with the one SQLite reports.
        final HashMap<String, TableInfo.Column> _columnsDOWNLOADINFO = new HashMap<String, TableInfo.Column>(9);
        // The value 1 marks id as the first primary-key column. The other columns use 0 because
        // they are not part of the key.
        _columnsDOWNLOADINFO.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("downloaded_len", new TableInfo.Column("downloaded_len", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("total_len", new TableInfo.Column("total_len", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("content_pos", new TableInfo.Column("content_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDOWNLOADINFO.put("per_second_speed", new TableInfo.Column("per_second_speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDOWNLOADINFO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDOWNLOADINFO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDOWNLOADINFO = new TableInfo("DOWNLOAD_INFO", _columnsDOWNLOADINFO, _foreignKeysDOWNLOADINFO, _indicesDOWNLOADINFO);
        final TableInfo _existingDOWNLOADINFO = TableInfo.read(_db, "DOWNLOAD_INFO");
        // Any difference in columns, types, nullability, primary key, foreign keys or indices
        // fails validation. The message shows both the expected and the found schema.
        if (! _infoDOWNLOADINFO.equals(_existingDOWNLOADINFO)) {
          return new RoomOpenHelper.ValidationResult(false, "DOWNLOAD_INFO(com.eldatix.yblib.download.room.DownloadInfo).\n"
                  + " Expected:\n" + _infoDOWNLOADINFO + "\n"
                  + " Found:\n" + _existingDOWNLOADINFO);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d290a5b842f294ef4174cf1c50cce1bb", "ae2399185f91613130c65411a2561f2d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the Room configuration, using the database name set in
    // the builder.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The maps are empty because there are no shadow tables and no views; only DOWNLOAD_INFO is
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DOWNLOAD_INFO");
  }

  @Override
  public void clearAllTables() {
    // Rejects a main-thread call unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DOWNLOAD_INFO`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the write-ahead log back to the main file, so VACUUM can reclaim the
      // freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDAO downloadDAO() {
    // Double-checked locking: the unlocked read handles the common case, and the locked recheck
    // stops two threads from each creating a DAO.
    if (_downloadDAO != null) {
      return _downloadDAO;
    } else {
      synchronized(this) {
        if(_downloadDAO == null) {
          _downloadDAO = new DownloadDAO_Impl(this);
        }
        return _downloadDAO;
      }
    }
  }
}
