/*
 * Implements LittleGameRecordDAO over a RoomDatabase with explicit SQL. The constructor builds an
 * insert adapter, a delete adapter, an update adapter and a shared delete-all statement, all on
 * the same database. Each write wraps its adapter call in a transaction, so a varargs batch
 * commits or rolls back as a whole. Each read borrows a pooled query, runs it for a cursor, maps
 * each row column by column into a new LittleGameRecord and returns the objects in cursor order.
 * Every borrowed cursor, query and statement is handed back in a finally block, so a failure
 * midway still releases it.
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

import com.obbedor.fun.bean.LittleGameRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LittleGameRecordDAO_Impl implements LittleGameRecordDAO {
  /**
   * The database that every adapter and statement below is created against; its transactions frame
   * each write method.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used for every record passed to insert.
   */
  public final EntityInsertionAdapter<LittleGameRecord> __insertionAdapterOfLittleGameRecord;

  /**
   * Deletes by primary key only; the other fields of the passed record are never read.
   */
  public final EntityDeletionOrUpdateAdapter<LittleGameRecord> __deletionAdapterOfLittleGameRecord;

  /**
   * Rewrites every column of the row whose id matches, id included.
   */
  public final EntityDeletionOrUpdateAdapter<LittleGameRecord> __updateAdapterOfLittleGameRecord;

  /**
   * Reused across deleteAll calls through acquire and release rather than built per call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All four helpers are created here, each supplying its SQL through createQuery for use when its
   * statement is acquired.
   */
  public LittleGameRecordDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLittleGameRecord = new EntityInsertionAdapter<LittleGameRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind slots 1 to 11 below, so adding or moving a column means
        // changing both together. nullif(?, 0) sends an id of 0 as NULL, so a record that was
        // never stored does not claim key 0, while a nonzero id replaces any row already holding
        // that key. Example: id 0 is stored with a NULL id value, and id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `little_game_record` (`id`,`small_game_id`,`game_name`,`game_slogan`,`small_icon`,`big_icon`,`screen_picture`,`playing_number`,`small_game_type`,`click_time`,`showTypeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LittleGameRecord entity) {
        // id is a public field read directly, while every other column goes through its getter.
        stmt.bindLong(1, entity.id);
        // Each nullable string column is bound as SQL NULL when its getter returns null, because
        // bindString rejects a null value.
        if (entity.getSmallGameId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSmallGameId());
        }
        if (entity.getGameName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getGameName());
        }
        if (entity.getGameSlogan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getGameSlogan());
        }
        if (entity.getSmallIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSmallIcon());
        }
        if (entity.getBigIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getBigIcon());
        }
        if (entity.getScreenPicture() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getScreenPicture());
        }
        // playing_number and showTypeId are bound directly, with no null branch.
        stmt.bindLong(8, entity.getPlayingNumber());
        if (entity.getSmallGameType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getSmallGameType());
        }
        if (entity.getClickTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getClickTime());
        }
        stmt.bindLong(11, entity.getShowTypeId());
      }
    };
    this.__deletionAdapterOfLittleGameRecord = new EntityDeletionOrUpdateAdapter<LittleGameRecord>(__db) {
      @Override
      public String createQuery() {
        // A record whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `little_game_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LittleGameRecord entity) {
        stmt.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfLittleGameRecord = new EntityDeletionOrUpdateAdapter<LittleGameRecord>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values collide with another row on a unique
        // constraint, that other row is removed instead of the update failing. Slots 1 to 11 carry
        // the new values, and slot 12 carries the id used to find the row.
        return "UPDATE OR REPLACE `little_game_record` SET `id` = ?,`small_game_id` = ?,`game_name` = ?,`game_slogan` = ?,`small_icon` = ?,`big_icon` = ?,`screen_picture` = ?,`playing_number` = ?,`small_game_type` = ?,`click_time` = ?,`showTypeId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LittleGameRecord entity) {
        stmt.bindLong(1, entity.id);
        if (entity.getSmallGameId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSmallGameId());
        }
        if (entity.getGameName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getGameName());
        }
        if (entity.getGameSlogan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getGameSlogan());
        }
        if (entity.getSmallIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSmallIcon());
        }
        if (entity.getBigIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getBigIcon());
        }
        if (entity.getScreenPicture() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getScreenPicture());
        }
        stmt.bindLong(8, entity.getPlayingNumber());
        if (entity.getSmallGameType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getSmallGameType());
        }
        if (entity.getClickTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getClickTime());
        }
        stmt.bindLong(11, entity.getShowTypeId());
        // This is the same id as slot 1, so the row keeps its key and the update cannot move a
        // record to a new id; a record whose id is absent from the table updates nothing.
        stmt.bindLong(12, entity.id);
      }
    };
    // Takes no arguments, so one compiled statement can serve every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM little_game_record ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LittleGameRecord... littleGameRecords) {
    // Room's thread check runs first, before any connection work or transaction starts.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs array, so either every record is written or, if any
    // bind or write throws, none is.
    __db.beginTransaction();
    try {
      // Each record runs the same statement in turn; an empty array writes nothing and still
      // commits.
      __insertionAdapterOfLittleGameRecord.insert(littleGameRecords);
      // Reached only when nothing threw; without this mark, endTransaction would roll the batch
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing if it was marked successful and rolling back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LittleGameRecord... littleGameRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handleMultiple is dropped, so callers cannot tell whether
      // any record matched.
      __deletionAdapterOfLittleGameRecord.handleMultiple(littleGameRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and handed back only after it ends, in
    // the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, since there is no WHERE clause; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction lets the next deleteAll reuse this statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LittleGameRecord> queryAll() {
    final String _sql = "SELECT * FROM little_game_record";
    // Borrows a pooled query object sized for zero bound arguments; the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query and gets a cursor positioned before the first row; false and null request no
    // cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, by name, before the loop. A missing column throws
      // here, before any row is read, so renaming a column means changing these strings too.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSmallGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGameSlogan = CursorUtil.getColumnIndexOrThrow(_cursor, "game_slogan");
      final int _cursorIndexOfSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "small_icon");
      final int _cursorIndexOfBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "big_icon");
      final int _cursorIndexOfScreenPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_picture");
      final int _cursorIndexOfPlayingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "playing_number");
      final int _cursorIndexOfSmallGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_type");
      final int _cursorIndexOfClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_time");
      final int _cursorIndexOfShowTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "showTypeId");
      // Sized to the row count so the list need not grow while filling; an empty table yields an
      // empty list, never null.
      final List<LittleGameRecord> _result = new ArrayList<LittleGameRecord>(_cursor.getCount());
      // moveToNext steps forward from before the first row, so each row is visited once, in query
      // order.
      while(_cursor.moveToNext()) {
        final LittleGameRecord _item;
        _item = new LittleGameRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSmallGameId;
        // getString returns null for a SQL NULL, so null strings written by the binders come back
        // as null.
        _tmpSmallGameId = _cursor.getString(_cursorIndexOfSmallGameId);
        _item.setSmallGameId(_tmpSmallGameId);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _item.setGameName(_tmpGameName);
        final String _tmpGameSlogan;
        _tmpGameSlogan = _cursor.getString(_cursorIndexOfGameSlogan);
        _item.setGameSlogan(_tmpGameSlogan);
        final String _tmpSmallIcon;
        _tmpSmallIcon = _cursor.getString(_cursorIndexOfSmallIcon);
        _item.setSmallIcon(_tmpSmallIcon);
        final String _tmpBigIcon;
        _tmpBigIcon = _cursor.getString(_cursorIndexOfBigIcon);
        _item.setBigIcon(_tmpBigIcon);
        final String _tmpScreenPicture;
        _tmpScreenPicture = _cursor.getString(_cursorIndexOfScreenPicture);
        _item.setScreenPicture(_tmpScreenPicture);
        final long _tmpPlayingNumber;
        // The numeric getters have no null result, so a NULL in playing_number or showTypeId reads
        // back as 0.
        _tmpPlayingNumber = _cursor.getLong(_cursorIndexOfPlayingNumber);
        _item.setPlayingNumber(_tmpPlayingNumber);
        final String _tmpSmallGameType;
        _tmpSmallGameType = _cursor.getString(_cursorIndexOfSmallGameType);
        _item.setSmallGameType(_tmpSmallGameType);
        final String _tmpClickTime;
        _tmpClickTime = _cursor.getString(_cursorIndexOfClickTime);
        _item.setClickTime(_tmpClickTime);
        final int _tmpShowTypeId;
        _tmpShowTypeId = _cursor.getInt(_cursorIndexOfShowTypeId);
        _item.setShowTypeId(_tmpShowTypeId);
        _result.add(_item);
      }
      // The list is returned only after the finally block closes the cursor and frees the query.
      return _result;
    } finally {
      // The cursor is closed first, then the query object goes back to the pool for later calls.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LittleGameRecord> queryDesc() {
    // Same mapping as queryAll; only the order differs. click_time is sorted as stored text, so
    // newest-first holds only when the stored format sorts by time, such as year-month-day
    // hour:minute:second.
    final String _sql = "SELECT * FROM little_game_record ORDER BY click_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSmallGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGameSlogan = CursorUtil.getColumnIndexOrThrow(_cursor, "game_slogan");
      final int _cursorIndexOfSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "small_icon");
      final int _cursorIndexOfBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "big_icon");
      final int _cursorIndexOfScreenPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_picture");
      final int _cursorIndexOfPlayingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "playing_number");
      final int _cursorIndexOfSmallGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_type");
      final int _cursorIndexOfClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_time");
      final int _cursorIndexOfShowTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "showTypeId");
      final List<LittleGameRecord> _result = new ArrayList<LittleGameRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LittleGameRecord _item;
        _item = new LittleGameRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSmallGameId;
        _tmpSmallGameId = _cursor.getString(_cursorIndexOfSmallGameId);
        _item.setSmallGameId(_tmpSmallGameId);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _item.setGameName(_tmpGameName);
        final String _tmpGameSlogan;
        _tmpGameSlogan = _cursor.getString(_cursorIndexOfGameSlogan);
        _item.setGameSlogan(_tmpGameSlogan);
        final String _tmpSmallIcon;
        _tmpSmallIcon = _cursor.getString(_cursorIndexOfSmallIcon);
        _item.setSmallIcon(_tmpSmallIcon);
        final String _tmpBigIcon;
        _tmpBigIcon = _cursor.getString(_cursorIndexOfBigIcon);
        _item.setBigIcon(_tmpBigIcon);
        final String _tmpScreenPicture;
        _tmpScreenPicture = _cursor.getString(_cursorIndexOfScreenPicture);
        _item.setScreenPicture(_tmpScreenPicture);
        final long _tmpPlayingNumber;
        _tmpPlayingNumber = _cursor.getLong(_cursorIndexOfPlayingNumber);
        _item.setPlayingNumber(_tmpPlayingNumber);
        final String _tmpSmallGameType;
        _tmpSmallGameType = _cursor.getString(_cursorIndexOfSmallGameType);
        _item.setSmallGameType(_tmpSmallGameType);
        final String _tmpClickTime;
        _tmpClickTime = _cursor.getString(_cursorIndexOfClickTime);
        _item.setClickTime(_tmpClickTime);
        final int _tmpShowTypeId;
        _tmpShowTypeId = _cursor.getInt(_cursorIndexOfShowTypeId);
        _item.setShowTypeId(_tmpShowTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LittleGameRecord> queryDescLimit(final int limit) {
    final String _sql = "SELECT * FROM little_game_record ORDER BY click_time DESC limit ?";
    // Borrows a pooled query with one bound argument, the row cap.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The cap is bound as a long into slot 1. Example: a limit of 3 on 10 rows gives the 3 with
    // the largest click_time; a limit of 0 gives an empty list, and a negative one removes the cap
    // in SQLite.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSmallGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGameSlogan = CursorUtil.getColumnIndexOrThrow(_cursor, "game_slogan");
      final int _cursorIndexOfSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "small_icon");
      final int _cursorIndexOfBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "big_icon");
      final int _cursorIndexOfScreenPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_picture");
      final int _cursorIndexOfPlayingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "playing_number");
      final int _cursorIndexOfSmallGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_type");
      final int _cursorIndexOfClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_time");
      final int _cursorIndexOfShowTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "showTypeId");
      final List<LittleGameRecord> _result = new ArrayList<LittleGameRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LittleGameRecord _item;
        _item = new LittleGameRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSmallGameId;
        _tmpSmallGameId = _cursor.getString(_cursorIndexOfSmallGameId);
        _item.setSmallGameId(_tmpSmallGameId);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _item.setGameName(_tmpGameName);
        final String _tmpGameSlogan;
        _tmpGameSlogan = _cursor.getString(_cursorIndexOfGameSlogan);
        _item.setGameSlogan(_tmpGameSlogan);
        final String _tmpSmallIcon;
        _tmpSmallIcon = _cursor.getString(_cursorIndexOfSmallIcon);
        _item.setSmallIcon(_tmpSmallIcon);
        final String _tmpBigIcon;
        _tmpBigIcon = _cursor.getString(_cursorIndexOfBigIcon);
        _item.setBigIcon(_tmpBigIcon);
        final String _tmpScreenPicture;
        _tmpScreenPicture = _cursor.getString(_cursorIndexOfScreenPicture);
        _item.setScreenPicture(_tmpScreenPicture);
        final long _tmpPlayingNumber;
        _tmpPlayingNumber = _cursor.getLong(_cursorIndexOfPlayingNumber);
        _item.setPlayingNumber(_tmpPlayingNumber);
        final String _tmpSmallGameType;
        _tmpSmallGameType = _cursor.getString(_cursorIndexOfSmallGameType);
        _item.setSmallGameType(_tmpSmallGameType);
        final String _tmpClickTime;
        _tmpClickTime = _cursor.getString(_cursorIndexOfClickTime);
        _item.setClickTime(_tmpClickTime);
        final int _tmpShowTypeId;
        _tmpShowTypeId = _cursor.getInt(_cursorIndexOfShowTypeId);
        _item.setShowTypeId(_tmpShowTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LittleGameRecord> queryFromMonth() {
    // date('now', '-30 day') is the UTC calendar day thirty days back, and rows whose click_time
    // falls on that day or later are kept. Example: a click 30 days ago is included, one 31 days
    // ago is not. A click_time that date() cannot parse gives NULL, so the comparison fails and
    // that row is left out.
    final String _sql = "SELECT * FROM little_game_record WHERE date('now', '-30 day') <= date(click_time) ORDER BY click_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSmallGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_id");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _cursorIndexOfGameSlogan = CursorUtil.getColumnIndexOrThrow(_cursor, "game_slogan");
      final int _cursorIndexOfSmallIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "small_icon");
      final int _cursorIndexOfBigIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "big_icon");
      final int _cursorIndexOfScreenPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_picture");
      final int _cursorIndexOfPlayingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "playing_number");
      final int _cursorIndexOfSmallGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "small_game_type");
      final int _cursorIndexOfClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_time");
      final int _cursorIndexOfShowTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "showTypeId");
      final List<LittleGameRecord> _result = new ArrayList<LittleGameRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LittleGameRecord _item;
        _item = new LittleGameRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSmallGameId;
        _tmpSmallGameId = _cursor.getString(_cursorIndexOfSmallGameId);
        _item.setSmallGameId(_tmpSmallGameId);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _item.setGameName(_tmpGameName);
        final String _tmpGameSlogan;
        _tmpGameSlogan = _cursor.getString(_cursorIndexOfGameSlogan);
        _item.setGameSlogan(_tmpGameSlogan);
        final String _tmpSmallIcon;
        _tmpSmallIcon = _cursor.getString(_cursorIndexOfSmallIcon);
        _item.setSmallIcon(_tmpSmallIcon);
        final String _tmpBigIcon;
        _tmpBigIcon = _cursor.getString(_cursorIndexOfBigIcon);
        _item.setBigIcon(_tmpBigIcon);
        final String _tmpScreenPicture;
        _tmpScreenPicture = _cursor.getString(_cursorIndexOfScreenPicture);
        _item.setScreenPicture(_tmpScreenPicture);
        final long _tmpPlayingNumber;
        _tmpPlayingNumber = _cursor.getLong(_cursorIndexOfPlayingNumber);
        _item.setPlayingNumber(_tmpPlayingNumber);
        final String _tmpSmallGameType;
        _tmpSmallGameType = _cursor.getString(_cursorIndexOfSmallGameType);
        _item.setSmallGameType(_tmpSmallGameType);
        final String _tmpClickTime;
        _tmpClickTime = _cursor.getString(_cursorIndexOfClickTime);
        _item.setClickTime(_tmpClickTime);
        final int _tmpShowTypeId;
        _tmpShowTypeId = _cursor.getInt(_cursorIndexOfShowTypeId);
        _item.setShowTypeId(_tmpShowTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final LittleGameRecord... littleGameRecords) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers all records, so a failure on any of them rolls back the updates
    // already made in this call.
    __db.beginTransaction();
    try {
      // As with delete, the changed-row count is dropped, and a record whose id is absent changes
      // nothing.
      __updateAdapterOfLittleGameRecord.handleMultiple(littleGameRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
