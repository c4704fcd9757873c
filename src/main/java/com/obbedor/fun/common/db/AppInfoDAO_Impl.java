/*
 * Stores AppInfo records in the APP_INFO table of a Room database and reads them back. Writes go
 * through entity adapters or shared prepared statements. Each write runs in its own transaction,
 * which is committed only if the statement finishes without throwing. Reads bind their arguments
 * into a pooled RoomSQLiteQuery, look up every column index by name, and then copy each row into a
 * new AppInfo one field at a time. Two converter instances are shared by all methods: they turn
 * the icon-library list and the URL list into single text columns and back, and booleans are
 * stored as 1 and 0.
 */
package com.obbedor.fun.common.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.db.converters.GameIconListConverters;
import com.obbedor.fun.common.db.converters.StringListConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AppInfoDAO on one RoomDatabase. All adapters and shared statements are built once in
 * the constructor and reused by every call, so the only state kept between calls is those objects
 * and the two converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInfoDAO_Impl implements AppInfoDAO {
  // Database that every adapter and shared statement below is bound to. Each public method checks
  // it is not inside a suspending transaction, then works on it directly.
  public final RoomDatabase __db;

  // Writes whole AppInfo rows with INSERT OR REPLACE. Inserting an id that already exists replaces
  // that row instead of failing with a constraint error.
  public final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;

  // Deletes rows matched only by id. Every other field of the passed AppInfo is ignored, so an
  // object whose other fields are out of date still deletes its row.
  public final EntityDeletionOrUpdateAdapter<AppInfo> __deletionAdapterOfAppInfo;

  // Rewrites every column of the row whose id matches. It binds 47 values: the 46 columns in
  // insert order, then the id again for the WHERE clause.
  public final EntityDeletionOrUpdateAdapter<AppInfo> __updateAdapterOfAppInfo;

  // One converter used in both directions for the gameIconLibs column. Writes call objectToString
  // and reads call stringToObject, so the two must agree on the text format or rows written
  // earlier will not read back.
  public final GameIconListConverters __gameIconListConverters = new GameIconListConverters();

  // Plays the same role for the gameUrls column and is shared by every insert, update and query in
  // this class.
  public final StringListConverters __stringListConverters = new StringListConverters();

  // Reusable DELETE by download URL. acquire hands out a statement and release must return it;
  // deleteAppByUrl does this in its finally block so the statement is returned even after an
  // error.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAppByUrl;

  // Reusable DELETE by download_status. deleteAppByStatus acquires and releases it in the same
  // way.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAppByStatus;

  // Builds every adapter and shared statement against the given database. No SQL runs here: each
  // object only supplies its query text and binding logic, which are used later by the public
  // methods.
  public AppInfoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are positional: the k-th column in this list takes bind index k in bind
        // below, so id is 1 and gameVideo is 46. Adding or moving a column means changing this
        // list, the placeholder count and every later bind index together; otherwise values land
        // silently in the wrong columns.
        return "INSERT OR REPLACE INTO `APP_INFO` (`id`,`game_name`,`game_slogan`,`game_package_name`,`game_package_size`,`game_download_url`,`game_icon`,`game_version`,`isEnable`,`displayOrder`,`columnName`,`columnTypeName`,`iconStyle`,`gameIconLibs`,`detailType`,`backgroundUrl`,`backgroundColor`,`buttonColor`,`materialPicture`,`smallBanner`,`bannerUrl`,`dynamicUrl`,`downloadNumber`,`gameSummary`,`gameUrls`,`simpleGaussian`,`download_status`,`percent`,`download_len`,`file_total_size`,`file_path`,`speed`,`had_setup`,`smallGameId`,`smallIcon`,`stereoscopicGameIcon`,`bigIcon`,`screenPicture`,`playingNumber`,`gameType`,`videoUrl`,`md5`,`showTypeId`,`gravity`,`locked`,`gameVideo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // id is bound like any other column, so the caller's id value is what gets stored. With OR
        // REPLACE, a row that already has that id is swapped out completely.
        stmt.bindLong(1, value.id);
        // A null string binds SQL NULL instead of calling bindString. Every nullable string column
        // below follows the same pattern.
        if (value.getGameName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameName());
        }
        if (value.getGameSlogan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameSlogan());
        }
        if (value.getGamePackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGamePackageName());
        }
        if (value.getGamePackageSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGamePackageSize());
        }
        if (value.getGameDownloadUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGameDownloadUrl());
        }
        if (value.getGameIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGameIcon());
        }
        if (value.getGameVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameVersion());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any nonzero
        // value back into true.
        _tmp = value.isEnable() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // displayOrder and detailType are bound as integers with no null check, unlike the string
        // columns around them.
        stmt.bindLong(10, value.getDisplayOrder());
        if (value.getColumnName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getColumnName());
        }
        if (value.getColumnTypeName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getColumnTypeName());
        }
        if (value.getIconStyle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIconStyle());
        }
        // The shared converter flattens the icon-library list to one string. If the converter
        // returns null, the column is stored as NULL.
        final String _tmp_1 = __gameIconListConverters.objectToString(value.getGameIconLibs());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        stmt.bindLong(15, value.getDetailType());
        if (value.getBackgroundUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBackgroundUrl());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBackgroundColor());
        }
        if (value.getButtonColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getButtonColor());
        }
        if (value.getMaterialPicture() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMaterialPicture());
        }
        if (value.getSmallBanner() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSmallBanner());
        }
        if (value.getBannerUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBannerUrl());
        }
        if (value.getDynamicUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDynamicUrl());
        }
        // downloadNumber is bound as a double. The queries below read it back with getFloat.
        stmt.bindDouble(23, value.getDownloadNumber());
        if (value.getGameSummary() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGameSummary());
        }
        // The URL list goes through the string-list converter in the same way, and a null result
        // is stored as NULL.
        final String _tmp_2 = __stringListConverters.objectToString(value.getGameUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_2);
        }
        if (value.getSimpleGaussian() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSimpleGaussian());
        }
        // The download progress fields (status, percent, downloaded length, total size) are bound
        // as integers with no null branch.
        stmt.bindLong(27, value.getDownloadStatus());
        stmt.bindLong(28, value.getPercent());
        stmt.bindLong(29, value.getDownloadedLen());
        stmt.bindLong(30, value.getFileTotalSize());
        if (value.getFilePath() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFilePath());
        }
        stmt.bindLong(32, value.getSpeed());
        final int _tmp_3;
        // had_setup uses the same 1/0 encoding as isEnable.
        _tmp_3 = value.isHadSetup() ? 1 : 0;
        stmt.bindLong(33, _tmp_3);
        if (value.getSmallGameId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSmallGameId());
        }
        if (value.getSmallIcon() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getSmallIcon());
        }
        if (value.getStereoscopicGameIcon() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getStereoscopicGameIcon());
        }
        if (value.getBigIcon() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBigIcon());
        }
        if (value.getScreenPicture() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getScreenPicture());
        }
        // playingNumber, gameType, showTypeId and gravity are bound as integers straight from
        // their getters.
        stmt.bindLong(39, value.getPlayingNumber());
        stmt.bindLong(40, value.getGameType());
        if (value.getVideoUrl() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getVideoUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getMd5());
        }
        stmt.bindLong(43, value.getShowTypeId());
        stmt.bindLong(44, value.getGravity());
        final int _tmp_4;
        // locked uses the same 1/0 encoding and is the last of the three boolean columns in this
        // list.
        _tmp_4 = value.isLocked() ? 1 : 0;
        stmt.bindLong(45, _tmp_4);
        if (value.getGameVideo() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getGameVideo());
        }
      }
    };
    this.__deletionAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so whether a row is deleted depends on id alone.
        return "DELETE FROM `APP_INFO` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // The single placeholder takes value.id. An id that matches no row deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the row whose id equals the bound WHERE value is touched. If no row has that id,
        // nothing changes and no row is created.
        return "UPDATE OR REPLACE `APP_INFO` SET `id` = ?,`game_name` = ?,`game_slogan` = ?,`game_package_name` = ?,`game_package_size` = ?,`game_download_url` = ?,`game_icon` = ?,`game_version` = ?,`isEnable` = ?,`displayOrder` = ?,`columnName` = ?,`columnTypeName` = ?,`iconStyle` = ?,`gameIconLibs` = ?,`detailType` = ?,`backgroundUrl` = ?,`backgroundColor` = ?,`buttonColor` = ?,`materialPicture` = ?,`smallBanner` = ?,`bannerUrl` = ?,`dynamicUrl` = ?,`downloadNumber` = ?,`gameSummary` = ?,`gameUrls` = ?,`simpleGaussian` = ?,`download_status` = ?,`percent` = ?,`download_len` = ?,`file_total_size` = ?,`file_path` = ?,`speed` = ?,`had_setup` = ?,`smallGameId` = ?,`smallIcon` = ?,`stereoscopicGameIcon` = ?,`bigIcon` = ?,`screenPicture` = ?,`playingNumber` = ?,`gameType` = ?,`videoUrl` = ?,`md5` = ?,`showTypeId` = ?,`gravity` = ?,`locked` = ?,`gameVideo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // Indices 1 to 46 follow the insert binding exactly. When columns change, keep the two
        // bind methods in step.
        stmt.bindLong(1, value.id);
        if (value.getGameName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameName());
        }
        if (value.getGameSlogan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameSlogan());
        }
        if (value.getGamePackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGamePackageName());
        }
        if (value.getGamePackageSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGamePackageSize());
        }
        if (value.getGameDownloadUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGameDownloadUrl());
        }
        if (value.getGameIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGameIcon());
        }
        if (value.getGameVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGameVersion());
        }
        final int _tmp;
        _tmp = value.isEnable() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getDisplayOrder());
        if (value.getColumnName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getColumnName());
        }
        if (value.getColumnTypeName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getColumnTypeName());
        }
        if (value.getIconStyle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIconStyle());
        }
        final String _tmp_1 = __gameIconListConverters.objectToString(value.getGameIconLibs());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        stmt.bindLong(15, value.getDetailType());
        if (value.getBackgroundUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBackgroundUrl());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBackgroundColor());
        }
        if (value.getButtonColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getButtonColor());
        }
        if (value.getMaterialPicture() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMaterialPicture());
        }
        if (value.getSmallBanner() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSmallBanner());
        }
        if (value.getBannerUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBannerUrl());
        }
        if (value.getDynamicUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDynamicUrl());
        }
        stmt.bindDouble(23, value.getDownloadNumber());
        if (value.getGameSummary() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGameSummary());
        }
        final String _tmp_2 = __stringListConverters.objectToString(value.getGameUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_2);
        }
        if (value.getSimpleGaussian() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSimpleGaussian());
        }
        stmt.bindLong(27, value.getDownloadStatus());
        stmt.bindLong(28, value.getPercent());
        stmt.bindLong(29, value.getDownloadedLen());
        stmt.bindLong(30, value.getFileTotalSize());
        if (value.getFilePath() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFilePath());
        }
        stmt.bindLong(32, value.getSpeed());
        final int _tmp_3;
        _tmp_3 = value.isHadSetup() ? 1 : 0;
        stmt.bindLong(33, _tmp_3);
        if (value.getSmallGameId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSmallGameId());
        }
        if (value.getSmallIcon() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getSmallIcon());
        }
        if (value.getStereoscopicGameIcon() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getStereoscopicGameIcon());
        }
        if (value.getBigIcon() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBigIcon());
        }
        if (value.getScreenPicture() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getScreenPicture());
        }
        stmt.bindLong(39, value.getPlayingNumber());
        stmt.bindLong(40, value.getGameType());
        if (value.getVideoUrl() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getVideoUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getMd5());
        }
        stmt.bindLong(43, value.getShowTypeId());
        stmt.bindLong(44, value.getGravity());
        final int _tmp_4;
        _tmp_4 = value.isLocked() ? 1 : 0;
        stmt.bindLong(45, _tmp_4);
        if (value.getGameVideo() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getGameVideo());
        }
        // Index 47 is the WHERE id. It is the same value as index 1, so an update never moves a
        // row to a different key.
        stmt.bindLong(47, value.id);
      }
    };
    this.__preparedStmtOfDeleteAppByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with this URL, not just one. queryAppByUrl, by contrast, returns only
        // the first match.
        final String _query = "DELETE FROM APP_INFO WHERE game_download_url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAppByStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose download_status equals the bound integer. A status that no row
        // holds simply matches nothing.
        final String _query = "DELETE FROM APP_INFO WHERE download_status = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppInfo... appInfos) {
    // Room rejects this blocking call when the thread is inside a suspending transaction, so the
    // check runs before any work is done.
    __db.assertNotSuspendingTransaction();
    // All objects in the varargs array are inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
    // array commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfo.insert(appInfos);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally after both success and failure. Whether the transaction
      // commits depends only on whether setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppInfo... appInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once for each element. Elements whose id matches
      // no row are passed over without error.
      __deletionAdapterOfAppInfo.handleMultiple(appInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AppInfo... appInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated by its own id inside this one transaction, so a failure partway
      // leaves every row in the batch unchanged.
      __updateAdapterOfAppInfo.handleMultiple(appInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppByUrl(final String url) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from the pool before the transaction begins. It is returned in
    // finally after the transaction ends, so it is released even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppByUrl.acquire();
    int _argIndex = 1;
    // A null url binds SQL NULL. Because game_download_url = NULL is never true in SQL, such a
    // call deletes nothing.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which is thrown away here, so
      // callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppByUrl.release(_stmt);
    }
  }

  @Override
  public void deleteAppByStatus(final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppByStatus.acquire();
    int _argIndex = 1;
    // status is bound as a long. For example, deleteAppByStatus(3) removes every row whose
    // download_status column holds 3.
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppByStatus.release(_stmt);
    }
  }

  @Override
  public AppInfo queryAppByUrl(final String url) {
    // SELECT * is read below by column name, not by position, so the order of columns in the table
    // does not matter to this method.
    final String _sql = "SELECT * FROM APP_INFO WHERE game_download_url = ?";
    // The second argument is the number of placeholders, which is one. The pooled query object
    // must be released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The same NULL rule as in deleteAppByUrl applies: a null url matches no row, so the method
    // then returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs without a transaction of its own. The false flag asks DBUtil not to copy the
    // cursor, and the null argument means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once by name before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a column renamed in the entity but not in the table
      // fails here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGameSlogan = CursorUtil.getColumnIndexOrThrow(_cursor, "game_slogan");
      final int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package_name");
      final int _cursorIndexOfGamePackageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package_size");
      final int _cursorIndexOfGameDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_download_url");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
      final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfColumnName = CursorUtil.getColumnIndexOrThrow(_cursor, "columnName");
      final int _cursorIndexOfColumnTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "columnTypeName");
      final int _cursorIndexOfIconStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "iconStyle");
      final int _cursorIndexOfGameIconLibs = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIconLibs");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonColor");
      final int _cursorIndexOfMaterialPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPicture");
      final int _cursorIndexOfSmallBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "smallBanner");
      final int _cursorIndexOfBannerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerUrl");
      final int _cursorIndexOfDynamicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicUrl");
      final int _cursorIndexOfDownloadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadNumber");
      final int _cursorIndexOfGameSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "gameSummary");
      final int _cursorIndexOfGameUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "gameUrls");
      final int _cursorIndexOfSimpleGaussian = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleGaussian");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "download_len");
      final int _cursorIndexOfFileTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_total_size");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHadSetup = CursorUtil.getColumnIndexOrThrow(_cursor, "had_setup");
      final int _cursorIndexOfSmallGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "smallGameId");
      final int _cursorIndexOfSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "smallIcon");
      final int _cursorIndexOfStereoscopicGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stereoscopicGameIcon");
      final int _cursorIndexOfBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "bigIcon");
      final int _cursorIndexOfScreenPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "screenPicture");
      final int _cursorIndexOfPlayingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "playingNumber");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfShowTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "showTypeId");
      final int _cursorIndexOfGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "gravity");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfGameVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "gameVideo");
      final AppInfo _result;
      // Only the first matching row is read. If several rows share the URL, which one comes first
      // is not fixed, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new AppInfo();
        // Fields are filled in the same order in which insert binds them. String columns read back
        // null wherever NULL was stored.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setGameName(_cursor.getString(_cursorIndexOfGameName));
        _result.setGameSlogan(_cursor.getString(_cursorIndexOfGameSlogan));
        _result.setGamePackageName(_cursor.getString(_cursorIndexOfGamePackageName));
        _result.setGamePackageSize(_cursor.getString(_cursorIndexOfGamePackageSize));
        _result.setGameDownloadUrl(_cursor.getString(_cursorIndexOfGameDownloadUrl));
        _result.setGameIcon(_cursor.getString(_cursorIndexOfGameIcon));
        _result.setGameVersion(_cursor.getString(_cursorIndexOfGameVersion));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        // Any nonzero value restores true, so a stored 1 gives true and a stored 0 gives false.
        _result.setEnable(_tmp != 0);
        _result.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        _result.setColumnName(_cursor.getString(_cursorIndexOfColumnName));
        _result.setColumnTypeName(_cursor.getString(_cursorIndexOfColumnTypeName));
        _result.setIconStyle(_cursor.getString(_cursorIndexOfIconStyle));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGameIconLibs);
        // The same converter instance that wrote the stored text turns it back into the
        // icon-library list.
        _result.setGameIconLibs(__gameIconListConverters.stringToObject(_tmp_1));
        _result.setDetailType(_cursor.getInt(_cursorIndexOfDetailType));
        _result.setBackgroundUrl(_cursor.getString(_cursorIndexOfBackgroundUrl));
        _result.setBackgroundColor(_cursor.getString(_cursorIndexOfBackgroundColor));
        _result.setButtonColor(_cursor.getString(_cursorIndexOfButtonColor));
        _result.setMaterialPicture(_cursor.getString(_cursorIndexOfMaterialPicture));
        _result.setSmallBanner(_cursor.getString(_cursorIndexOfSmallBanner));
        _result.setBannerUrl(_cursor.getString(_cursorIndexOfBannerUrl));
        _result.setDynamicUrl(_cursor.getString(_cursorIndexOfDynamicUrl));
        // Read with getFloat, so the double written by bindDouble is narrowed to a float here.
        _result.setDownloadNumber(_cursor.getFloat(_cursorIndexOfDownloadNumber));
        _result.setGameSummary(_cursor.getString(_cursorIndexOfGameSummary));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfGameUrls);
        // Turns the stored text back into the URL list. A NULL column passes null into
        // stringToObject.
        _result.setGameUrls(__stringListConverters.stringToObject(_tmp_2));
        _result.setSimpleGaussian(_cursor.getString(_cursorIndexOfSimpleGaussian));
        _result.setDownloadStatus(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _result.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        // Length, size and speed columns are read with getLong, which keeps values beyond the int
        // range; for example, a 3,000,000,000-byte file size comes back intact.
        _result.setDownloadedLen(_cursor.getLong(_cursorIndexOfDownloadedLen));
        _result.setFileTotalSize(_cursor.getLong(_cursorIndexOfFileTotalSize));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHadSetup);
        _result.setHadSetup(_tmp_3 != 0);
        _result.setSmallGameId(_cursor.getString(_cursorIndexOfSmallGameId));
        _result.setSmallIcon(_cursor.getString(_cursorIndexOfSmallIcon));
        _result.setStereoscopicGameIcon(_cursor.getString(_cursorIndexOfStereoscopicGameIcon));
        _result.setBigIcon(_cursor.getString(_cursorIndexOfBigIcon));
        _result.setScreenPicture(_cursor.getString(_cursorIndexOfScreenPicture));
        _result.setPlayingNumber(_cursor.getLong(_cursorIndexOfPlayingNumber));
        _result.setGameType(_cursor.getInt(_cursorIndexOfGameType));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _result.setShowTypeId(_cursor.getInt(_cursorIndexOfShowTypeId));
        _result.setGravity(_cursor.getInt(_cursorIndexOfGravity));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLocked);
        _result.setLocked(_tmp_4 != 0);
        _result.setGameVideo(_cursor.getString(_cursorIndexOfGameVideo));
      } else {
        // When no row matches, the method returns null rather than an empty AppInfo, so callers
        // must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the statement is released on every path, including an
      // exception from a converter or from getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfo queryAppByUrlAndStatus(final String url, final int status) {
    // Both conditions must hold: the URL must match and download_status must equal status exactly.
    final String _sql = "SELECT * FROM APP_INFO WHERE game_download_url = ? AND download_status=?";
    // Two placeholders are declared: index 1 takes the URL and index 2 the status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    // For example, queryAppByUrlAndStatus(u, 2) returns a row only if it has URL u and status 2; a
    // row with URL u but status 1 gives null.
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    // Runs without a transaction and without a cancellation signal, the same way queryAppByUrl
    // does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name before any row is read, so a missing column throws
      // even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGameSlogan = CursorUtil.getColumnIndexOrThrow(_cursor, "game_slogan");
      final int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package_name");
      final int _cursorIndexOfGamePackageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package_size");
      final int _cursorIndexOfGameDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_download_url");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
      final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfColumnName = CursorUtil.getColumnIndexOrThrow(_cursor, "columnName");
      final int _cursorIndexOfColumnTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "columnTypeName");
      final int _cursorIndexOfIconStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "iconStyle");
      final int _cursorIndexOfGameIconLibs = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIconLibs");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonColor");
      final int _cursorIndexOfMaterialPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPicture");
      final int _cursorIndexOfSmallBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "smallBanner");
      final int _cursorIndexOfBannerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerUrl");
      final int _cursorIndexOfDynamicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicUrl");
      final int _cursorIndexOfDownloadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadNumber");
      final int _cursorIndexOfGameSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "gameSummary");
      final int _cursorIndexOfGameUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "gameUrls");
      final int _cursorIndexOfSimpleGaussian = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleGaussian");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "download_len");
      final int _cursorIndexOfFileTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_total_size");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHadSetup = CursorUtil.getColumnIndexOrThrow(_cursor, "had_setup");
      final int _cursorIndexOfSmallGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "smallGameId");
      final int _cursorIndexOfSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "smallIcon");
      final int _cursorIndexOfStereoscopicGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stereoscopicGameIcon");
      final int _cursorIndexOfBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "bigIcon");
      final int _cursorIndexOfScreenPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "screenPicture");
      final int _cursorIndexOfPlayingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "playingNumber");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfShowTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "showTypeId");
      final int _cursorIndexOfGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "gravity");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfGameVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "gameVideo");
      final AppInfo _result;
      // As in queryAppByUrl, only the first matching row is mapped, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new AppInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setGameName(_cursor.getString(_cursorIndexOfGameName));
        _result.setGameSlogan(_cursor.getString(_cursorIndexOfGameSlogan));
        _result.setGamePackageName(_cursor.getString(_cursorIndexOfGamePackageName));
        _result.setGamePackageSize(_cursor.getString(_cursorIndexOfGamePackageSize));
        _result.setGameDownloadUrl(_cursor.getString(_cursorIndexOfGameDownloadUrl));
        _result.setGameIcon(_cursor.getString(_cursorIndexOfGameIcon));
        _result.setGameVersion(_cursor.getString(_cursorIndexOfGameVersion));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        // isEnable is decoded as nonzero equals true.
        _result.setEnable(_tmp != 0);
        _result.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        _result.setColumnName(_cursor.getString(_cursorIndexOfColumnName));
        _result.setColumnTypeName(_cursor.getString(_cursorIndexOfColumnTypeName));
        _result.setIconStyle(_cursor.getString(_cursorIndexOfIconStyle));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGameIconLibs);
        // The icon-library text is decoded by the shared converter, exactly as in the single-URL
        // query.
        _result.setGameIconLibs(__gameIconListConverters.stringToObject(_tmp_1));
        _result.setDetailType(_cursor.getInt(_cursorIndexOfDetailType));
        _result.setBackgroundUrl(_cursor.getString(_cursorIndexOfBackgroundUrl));
        _result.setBackgroundColor(_cursor.getString(_cursorIndexOfBackgroundColor));
        _result.setButtonColor(_cursor.getString(_cursorIndexOfButtonColor));
        _result.setMaterialPicture(_cursor.getString(_cursorIndexOfMaterialPicture));
        _result.setSmallBanner(_cursor.getString(_cursorIndexOfSmallBanner));
        _result.setBannerUrl(_cursor.getString(_cursorIndexOfBannerUrl));
        _result.setDynamicUrl(_cursor.getString(_cursorIndexOfDynamicUrl));
        // getFloat narrows the stored double, as in the other readers.
        _result.setDownloadNumber(_cursor.getFloat(_cursorIndexOfDownloadNumber));
        _result.setGameSummary(_cursor.getString(_cursorIndexOfGameSummary));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfGameUrls);
        _result.setGameUrls(__stringListConverters.stringToObject(_tmp_2));
        _result.setSimpleGaussian(_cursor.getString(_cursorIndexOfSimpleGaussian));
        _result.setDownloadStatus(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _result.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        _result.setDownloadedLen(_cursor.getLong(_cursorIndexOfDownloadedLen));
        _result.setFileTotalSize(_cursor.getLong(_cursorIndexOfFileTotalSize));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHadSetup);
        // had_setup uses the same nonzero test.
        _result.setHadSetup(_tmp_3 != 0);
        _result.setSmallGameId(_cursor.getString(_cursorIndexOfSmallGameId));
        _result.setSmallIcon(_cursor.getString(_cursorIndexOfSmallIcon));
        _result.setStereoscopicGameIcon(_cursor.getString(_cursorIndexOfStereoscopicGameIcon));
        _result.setBigIcon(_cursor.getString(_cursorIndexOfBigIcon));
        _result.setScreenPicture(_cursor.getString(_cursorIndexOfScreenPicture));
        _result.setPlayingNumber(_cursor.getLong(_cursorIndexOfPlayingNumber));
        _result.setGameType(_cursor.getInt(_cursorIndexOfGameType));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _result.setShowTypeId(_cursor.getInt(_cursorIndexOfShowTypeId));
        _result.setGravity(_cursor.getInt(_cursorIndexOfGravity));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLocked);
        // locked is read with the same 1/0 decoding as every other boolean column.
        _result.setLocked(_tmp_4 != 0);
        _result.setGameVideo(_cursor.getString(_cursorIndexOfGameVideo));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the row was mapped, was absent,
      // or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppInfo> queryAll() {
    // There is no WHERE clause and no ORDER BY, so every row is returned in whatever order SQLite
    // produces.
    final String _sql = "SELECT * FROM APP_INFO";
    // Zero arguments are declared because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The whole table is read through one cursor, and every row is mapped before the method
    // returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved once and then reused for every row in the loop below, rather than
      // looked up per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGameSlogan = CursorUtil.getColumnIndexOrThrow(_cursor, "game_slogan");
      final int _cursorIndexOfGamePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package_name");
      final int _cursorIndexOfGamePackageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "game_package_size");
      final int _cursorIndexOfGameDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "game_download_url");
      final int _cursorIndexOfGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "game_icon");
      final int _cursorIndexOfGameVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "game_version");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfColumnName = CursorUtil.getColumnIndexOrThrow(_cursor, "columnName");
      final int _cursorIndexOfColumnTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "columnTypeName");
      final int _cursorIndexOfIconStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "iconStyle");
      final int _cursorIndexOfGameIconLibs = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIconLibs");
      final int _cursorIndexOfDetailType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailType");
      final int _cursorIndexOfBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUrl");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonColor");
      final int _cursorIndexOfMaterialPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "materialPicture");
      final int _cursorIndexOfSmallBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "smallBanner");
      final int _cursorIndexOfBannerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerUrl");
      final int _cursorIndexOfDynamicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicUrl");
      final int _cursorIndexOfDownloadNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadNumber");
      final int _cursorIndexOfGameSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "gameSummary");
      final int _cursorIndexOfGameUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "gameUrls");
      final int _cursorIndexOfSimpleGaussian = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleGaussian");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "download_len");
      final int _cursorIndexOfFileTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_total_size");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHadSetup = CursorUtil.getColumnIndexOrThrow(_cursor, "had_setup");
      final int _cursorIndexOfSmallGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "smallGameId");
      final int _cursorIndexOfSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "smallIcon");
      final int _cursorIndexOfStereoscopicGameIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stereoscopicGameIcon");
      final int _cursorIndexOfBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "bigIcon");
      final int _cursorIndexOfScreenPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "screenPicture");
      final int _cursorIndexOfPlayingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "playingNumber");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfShowTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "showTypeId");
      final int _cursorIndexOfGravity = CursorUtil.getColumnIndexOrThrow(_cursor, "gravity");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfGameVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "gameVideo");
      // The list is sized to the row count up front. For an empty table the loop never runs and an
      // empty list is returned, not null.
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        // A fresh AppInfo is built for each row, so the returned items share no state with one
        // another.
        _item = new AppInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setGameName(_cursor.getString(_cursorIndexOfGameName));
        _item.setGameSlogan(_cursor.getString(_cursorIndexOfGameSlogan));
        _item.setGamePackageName(_cursor.getString(_cursorIndexOfGamePackageName));
        _item.setGamePackageSize(_cursor.getString(_cursorIndexOfGamePackageSize));
        _item.setGameDownloadUrl(_cursor.getString(_cursorIndexOfGameDownloadUrl));
        _item.setGameIcon(_cursor.getString(_cursorIndexOfGameIcon));
        _item.setGameVersion(_cursor.getString(_cursorIndexOfGameVersion));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        // Nonzero gives true, as in the single-row queries.
        _item.setEnable(_tmp != 0);
        _item.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        _item.setColumnName(_cursor.getString(_cursorIndexOfColumnName));
        _item.setColumnTypeName(_cursor.getString(_cursorIndexOfColumnTypeName));
        _item.setIconStyle(_cursor.getString(_cursorIndexOfIconStyle));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGameIconLibs);
        // Each row's icon-library text is decoded by the one converter instance shared with the
        // writers.
        _item.setGameIconLibs(__gameIconListConverters.stringToObject(_tmp_1));
        _item.setDetailType(_cursor.getInt(_cursorIndexOfDetailType));
        _item.setBackgroundUrl(_cursor.getString(_cursorIndexOfBackgroundUrl));
        _item.setBackgroundColor(_cursor.getString(_cursorIndexOfBackgroundColor));
        _item.setButtonColor(_cursor.getString(_cursorIndexOfButtonColor));
        _item.setMaterialPicture(_cursor.getString(_cursorIndexOfMaterialPicture));
        _item.setSmallBanner(_cursor.getString(_cursorIndexOfSmallBanner));
        _item.setBannerUrl(_cursor.getString(_cursorIndexOfBannerUrl));
        _item.setDynamicUrl(_cursor.getString(_cursorIndexOfDynamicUrl));
        _item.setDownloadNumber(_cursor.getFloat(_cursorIndexOfDownloadNumber));
        _item.setGameSummary(_cursor.getString(_cursorIndexOfGameSummary));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfGameUrls);
        // The URL list is rebuilt for each row from its stored text.
        _item.setGameUrls(__stringListConverters.stringToObject(_tmp_2));
        _item.setSimpleGaussian(_cursor.getString(_cursorIndexOfSimpleGaussian));
        _item.setDownloadStatus(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setPercent(_cursor.getInt(_cursorIndexOfPercent));
        // Downloaded length, total size and speed keep their full long range here too.
        _item.setDownloadedLen(_cursor.getLong(_cursorIndexOfDownloadedLen));
        _item.setFileTotalSize(_cursor.getLong(_cursorIndexOfFileTotalSize));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHadSetup);
        _item.setHadSetup(_tmp_3 != 0);
        _item.setSmallGameId(_cursor.getString(_cursorIndexOfSmallGameId));
        _item.setSmallIcon(_cursor.getString(_cursorIndexOfSmallIcon));
        _item.setStereoscopicGameIcon(_cursor.getString(_cursorIndexOfStereoscopicGameIcon));
        _item.setBigIcon(_cursor.getString(_cursorIndexOfBigIcon));
        _item.setScreenPicture(_cursor.getString(_cursorIndexOfScreenPicture));
        _item.setPlayingNumber(_cursor.getLong(_cursorIndexOfPlayingNumber));
        _item.setGameType(_cursor.getInt(_cursorIndexOfGameType));
        _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _item.setMd5(_cursor.getString(_cursorIndexOfMd5));
        _item.setShowTypeId(_cursor.getInt(_cursorIndexOfShowTypeId));
        _item.setGravity(_cursor.getInt(_cursorIndexOfGravity));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLocked);
        _item.setLocked(_tmp_4 != 0);
        _item.setGameVideo(_cursor.getString(_cursorIndexOfGameVideo));
        // The item is added only after every field is set, so a converter exception leaves no
        // half-filled item in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws partway through
      // the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
