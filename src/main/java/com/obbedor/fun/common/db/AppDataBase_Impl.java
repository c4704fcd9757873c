/*
 * Implements the Room database for three tables. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates, drops and validates the tables. When the database opens, the delegate also
 * starts change tracking for the tables named in createInvalidationTracker. The DAO getters build
 * one DAO per database instance, on first request. clearAllTables empties every table in one
 * transaction and then compacts the file. The SQL in createAllTables, the expected TableInfo in
 * onValidateSchema and the identity hash must all describe the same schema, or opening the
 * database fails.
 */
package com.obbedor.fun.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room.databaseBuilder finds this class by the abstract class name plus _Impl and instantiates it
 * for AppDataBase.
 */
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * The DAO fields are volatile, so the unlocked null check in each getter sees a fully built DAO
   * published by another thread. Each stays null until first requested.
   */
  public volatile SearchHistoryDAO _searchHistoryDAO;

  public volatile AppInfoDAO _appInfoDAO;

  public volatile LittleGameRecordDAO _littleGameRecordDAO;

  /**
   * Room calls this while building the database. It returns a helper that opens the configured
   * file, with the delegate below as its callback.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 must equal the @Database version. When the file has another version and no
    // migration exists, the destructive fallback makes Room call dropAllTables and then
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // search_key is the primary key, so at most one row exists per key. create_date may be
        // null, while type may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SEARCH_HISTORY` (`search_key` TEXT NOT NULL, `create_date` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`search_key`))");
        // The column names, types and nullability must match, one for one, the 46 entries checked
        // in onValidateSchema. Otherwise validation reports APP_INFO as mismatched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `APP_INFO` (`id` INTEGER NOT NULL, `game_name` TEXT, `game_slogan` TEXT, `game_package_name` TEXT, `game_package_size` TEXT, `game_download_url` TEXT, `game_icon` TEXT, `game_version` TEXT, `isEnable` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, `columnName` TEXT, `columnTypeName` TEXT, `iconStyle` TEXT, `gameIconLibs` TEXT, `detailType` INTEGER NOT NULL, `backgroundUrl` TEXT, `backgroundColor` TEXT, `buttonColor` TEXT, `materialPicture` TEXT, `smallBanner` TEXT, `bannerUrl` TEXT, `dynamicUrl` TEXT, `downloadNumber` REAL NOT NULL, `gameSummary` TEXT, `gameUrls` TEXT, `simpleGaussian` TEXT, `download_status` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `download_len` INTEGER NOT NULL, `file_total_size` INTEGER NOT NULL, `file_path` TEXT, `speed` INTEGER NOT NULL, `had_setup` INTEGER NOT NULL, `smallGameId` TEXT, `smallIcon` TEXT, `stereoscopicGameIcon` TEXT, `bigIcon` TEXT, `screenPicture` TEXT, `playingNumber` INTEGER NOT NULL, `gameType` INTEGER NOT NULL, `videoUrl` TEXT, `md5` TEXT, `showTypeId` INTEGER NOT NULL, `gravity` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `gameVideo` TEXT, PRIMARY KEY(`id`))");
        // This unique index stops two rows from sharing a non-null game_package_name. SQLite still
        // lets several rows hold NULL there.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_APP_INFO_game_package_name` ON `APP_INFO` (`game_package_name`)");
        // Unlike the other two tables, id uses AUTOINCREMENT, so SQLite never reuses the id of a
        // deleted row in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `little_game_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `small_game_id` TEXT, `game_name` TEXT, `game_slogan` TEXT, `small_icon` TEXT, `big_icon` TEXT, `screen_picture` TEXT, `playing_number` INTEGER NOT NULL, `small_game_type` TEXT, `click_time` TEXT, `showTypeId` INTEGER NOT NULL)");
        // This unique index allows at most one record per non-null small_game_id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_little_game_record_small_game_id` ON `little_game_record` (`small_game_id`)");
        // room_master_table holds the schema identity hash that RoomOpenHelper checks on each
        // later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash string passed to RoomOpenHelper below.
        // If the stored hash matches neither string, opening fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cf8089cd2f43175cd2716c23c62c90e')");
      }

      // Room runs this for a destructive migration. It drops only the three entity tables and
      // keeps room_master_table, whose row createAllTables later replaces. It then tells each
      // callback that the data was discarded.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SEARCH_HISTORY`");
        _db.execSQL("DROP TABLE IF EXISTS `APP_INFO`");
        _db.execSQL("DROP TABLE IF EXISTS `little_game_record`");
        // mCallbacks may be null when no callbacks were registered, so each callback loop is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once, when the file is first created and its tables have been made, and forwards to
      // the registered callbacks.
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
        // The handle is stored and tracking started before the callbacks run, so a callback that
        // queries or observes finds the database ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS content-sync triggers before migrating. No table in this schema is FTS.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Does nothing after a migration, since no FTS tables or views need rebuilding.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds, table by table, the TableInfo Room expects and compares it with the table read
      // from the file. At the first mismatch it returns a failed result holding the expected and
      // found text, and RoomOpenHelper then throws instead of opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity is the column count: 3 here, then 46 and 11 for the later tables.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, SQL type, not-null flag, primary-key position and default
        // value; the position is 0 outside the key and 1 for the first key column. For example,
        // search_key is TEXT, not null and at position 1, matching its CREATE TABLE.
        _columnsSearchHistory.put("search_key", new TableInfo.Column("search_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // SEARCH_HISTORY declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SEARCH_HISTORY", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        // TableInfo.read inspects the live table in the file, so any column or index that differs
        // on disk shows up in the comparison below.
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "SEARCH_HISTORY");
        // The comparison covers the table name, columns, foreign keys and indices together.
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SEARCH_HISTORY(com.obbedor.fun.bean.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Holds the 46 columns of the APP_INFO CREATE TABLE statement, in the same order.
        final HashMap<String, TableInfo.Column> _columnsAppInfo = new HashMap<String, TableInfo.Column>(46);
        _columnsAppInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("game_name", new TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("game_slogan", new TableInfo.Column("game_slogan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("game_package_name", new TableInfo.Column("game_package_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("game_package_size", new TableInfo.Column("game_package_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("game_download_url", new TableInfo.Column("game_download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("game_icon", new TableInfo.Column("game_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("game_version", new TableInfo.Column("game_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("columnName", new TableInfo.Column("columnName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("columnTypeName", new TableInfo.Column("columnTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("iconStyle", new TableInfo.Column("iconStyle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("gameIconLibs", new TableInfo.Column("gameIconLibs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("detailType", new TableInfo.Column("detailType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("backgroundUrl", new TableInfo.Column("backgroundUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("buttonColor", new TableInfo.Column("buttonColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("materialPicture", new TableInfo.Column("materialPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("smallBanner", new TableInfo.Column("smallBanner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("bannerUrl", new TableInfo.Column("bannerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("dynamicUrl", new TableInfo.Column("dynamicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // downloadNumber is the only REAL column, so its expected type must be REAL to match the
        // table.
        _columnsAppInfo.put("downloadNumber", new TableInfo.Column("downloadNumber", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("gameSummary", new TableInfo.Column("gameSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("gameUrls", new TableInfo.Column("gameUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("simpleGaussian", new TableInfo.Column("simpleGaussian", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("download_len", new TableInfo.Column("download_len", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("file_total_size", new TableInfo.Column("file_total_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("had_setup", new TableInfo.Column("had_setup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("smallGameId", new TableInfo.Column("smallGameId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("smallIcon", new TableInfo.Column("smallIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("stereoscopicGameIcon", new TableInfo.Column("stereoscopicGameIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("bigIcon", new TableInfo.Column("bigIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("screenPicture", new TableInfo.Column("screenPicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("playingNumber", new TableInfo.Column("playingNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("gameType", new TableInfo.Column("gameType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("showTypeId", new TableInfo.Column("showTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("gravity", new TableInfo.Column("gravity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("gameVideo", new TableInfo.Column("gameVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfo = new HashSet<TableInfo.ForeignKey>(0);
        // APP_INFO expects exactly one index. The true argument marks it unique, matching CREATE
        // UNIQUE INDEX.
        final HashSet<TableInfo.Index> _indicesAppInfo = new HashSet<TableInfo.Index>(1);
        _indicesAppInfo.add(new TableInfo.Index("index_APP_INFO_game_package_name", true, Arrays.asList("game_package_name")));
        final TableInfo _infoAppInfo = new TableInfo("APP_INFO", _columnsAppInfo, _foreignKeysAppInfo, _indicesAppInfo);
        final TableInfo _existingAppInfo = TableInfo.read(_db, "APP_INFO");
        if (! _infoAppInfo.equals(_existingAppInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "APP_INFO(com.obbedor.fun.bean.AppInfo).\n"
                  + " Expected:\n" + _infoAppInfo + "\n"
                  + " Found:\n" + _existingAppInfo);
        }
        // Holds the 11 columns of little_game_record.
        final HashMap<String, TableInfo.Column> _columnsLittleGameRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsLittleGameRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("small_game_id", new TableInfo.Column("small_game_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("game_name", new TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("game_slogan", new TableInfo.Column("game_slogan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("small_icon", new TableInfo.Column("small_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("big_icon", new TableInfo.Column("big_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("screen_picture", new TableInfo.Column("screen_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("playing_number", new TableInfo.Column("playing_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("small_game_type", new TableInfo.Column("small_game_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("click_time", new TableInfo.Column("click_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLittleGameRecord.put("showTypeId", new TableInfo.Column("showTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLittleGameRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLittleGameRecord = new HashSet<TableInfo.Index>(1);
        // The index name must match the one created in createAllTables exactly, since names are
        // part of the comparison.
        _indicesLittleGameRecord.add(new TableInfo.Index("index_little_game_record_small_game_id", true, Arrays.asList("small_game_id")));
        final TableInfo _infoLittleGameRecord = new TableInfo("little_game_record", _columnsLittleGameRecord, _foreignKeysLittleGameRecord, _indicesLittleGameRecord);
        final TableInfo _existingLittleGameRecord = TableInfo.read(_db, "little_game_record");
        // This is the last check; reaching the return below means all three tables matched.
        if (! _infoLittleGameRecord.equals(_existingLittleGameRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "little_game_record(com.obbedor.fun.bean.LittleGameRecord).\n"
                  + " Expected:\n" + _infoLittleGameRecord + "\n"
                  + " Found:\n" + _existingLittleGameRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6cf8089cd2f43175cd2716c23c62c90e", "d4e5334ea4abe414fb97b1f87a47d1e5");
    // The helper takes the file name from the builder (APP_DB_NAME from AppDataBaseManager) and
    // the Room callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration; Room uses its framework SQLite factory
    // when none was set.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the three tables the tracker watches, so observers of any of them hear of writes.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SEARCH_HISTORY","APP_INFO","little_game_record");
  }

  /**
   * Deletes every row of the three tables but keeps the tables and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries were allowed, and
    // AppDataBaseManager's builder allows them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the three deletes in one transaction means they commit together, or none does if
      // one throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SEARCH_HISTORY`");
      _db.execSQL("DELETE FROM `APP_INFO`");
      _db.execSQL("DELETE FROM `little_game_record`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed delete. It ends the transaction, then forces a full WAL
      // checkpoint so the deletions reach the main file before compaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one. Otherwise it rebuilds the file to reclaim the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked locking. The unlocked read serves the common case, and the check repeated
   * under the lock keeps two threads from each creating a DAO. Each DAO is built with this
   * database instance.
   */
  @Override
  public SearchHistoryDAO searchHistoryDAO() {
    if (_searchHistoryDAO != null) {
      return _searchHistoryDAO;
    } else {
      synchronized(this) {
        if(_searchHistoryDAO == null) {
          _searchHistoryDAO = new SearchHistoryDAO_Impl(this);
        }
        return _searchHistoryDAO;
      }
    }
  }

  /**
   * Lazily creates the APP_INFO DAO in the same way.
   */
  @Override
  public AppInfoDAO appInfoDAO() {
    if (_appInfoDAO != null) {
      return _appInfoDAO;
    } else {
      synchronized(this) {
        if(_appInfoDAO == null) {
          _appInfoDAO = new AppInfoDAO_Impl(this);
        }
        return _appInfoDAO;
      }
    }
  }

  /**
   * Lazily creates the little_game_record DAO in the same way.
   */
  @Override
  public LittleGameRecordDAO littleGameRecordDAO() {
    if (_littleGameRecordDAO != null) {
      return _littleGameRecordDAO;
    } else {
      synchronized(this) {
        if(_littleGameRecordDAO == null) {
          _littleGameRecordDAO = new LittleGameRecordDAO_Impl(this);
        }
        return _littleGameRecordDAO;
      }
    }
  }
}
