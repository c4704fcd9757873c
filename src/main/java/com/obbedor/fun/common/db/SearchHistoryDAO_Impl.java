/*
 * Stores and reads search history in the Room table SEARCH_HISTORY, whose columns are search_key,
 * create_date (text) and type (integer), on behalf of SearchHistoryDAO. The constructor builds one
 * adapter or shared statement per write against the same RoomDatabase. Each write method runs its
 * statement inside a transaction that commits only if the statement finishes without throwing.
 * Each read runs a SELECT through DBUtil.query, maps every row by column name into a new
 * SearchHistory, and closes the cursor and releases the query in a finally block. Every read and
 * every bulk delete filters on type 0 or type 1.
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

import com.obbedor.fun.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDAO_Impl implements SearchHistoryDAO {
   // Every adapter and shared statement below is built on this same database, so the transactions
   // begun on it cover the statements they run.
   public final RoomDatabase __db;

   // Because of OR REPLACE, an insert that clashes with an existing row on a unique or primary-key
   // column replaces that row instead of failing, so re-saving a key refreshes its create_date and
   // type.
   public final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

   public final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

   public final EntityDeletionOrUpdateAdapter<SearchHistory> __updateAdapterOfSearchHistory;

   public final SharedSQLiteStatement __preparedStmtOfDeleteOldSevenDay;

   public final SharedSQLiteStatement __preparedStmtOfDeleteAllSearchHistories;

   public final SharedSQLiteStatement __preparedStmtOfDeleteAllTopicHistories;

   public SearchHistoryDAO_Impl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
         public String createQuery() {
            return "INSERT OR REPLACE INTO `SEARCH_HISTORY` (`search_key`,`create_date`,`type`) VALUES (?,?,?)";
         }

         // SQLite placeholders are 1-based. A null key or date is bound as SQL NULL, and the int
         // type is widened to a long.
         public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
            if (value.searchKey == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.searchKey);
            }
            if (value.getCreateDate() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getCreateDate());
            }
            stmt.bindLong(3, value.getType());
         }
      };
      // Matching is on search_key alone, so the date and type of the passed object play no part. A
      // null key binds NULL, and since "= NULL" is never true in SQL, such a history deletes
      // nothing.
      this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
         public String createQuery() {
            return "DELETE FROM `SEARCH_HISTORY` WHERE `search_key` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
            if (value.searchKey == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.searchKey);
            }
         }
      };
      // search_key fills both the SET value and the WHERE value from the same field, so this
      // update can never rename a key. It only rewrites create_date and type of the row that
      // already has that key, and does nothing if no row has it.
      this.__updateAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
         public String createQuery() {
            return "UPDATE OR REPLACE `SEARCH_HISTORY` SET `search_key` = ?,`create_date` = ?,`type` = ? WHERE `search_key` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
            if (value.searchKey == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.searchKey);
            }
            if (value.getCreateDate() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getCreateDate());
            }
            stmt.bindLong(3, value.getType());
            // Placeholder 4 is the WHERE clause, matching the row by its current key.
            if (value.searchKey == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.searchKey);
            }
         }
      };
      this.__preparedStmtOfDeleteOldSevenDay = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // SQLite's date('now', '-7 day') is a UTC calendar date, and the comparison is
            // inclusive. If the UTC date is the 10th of a month, the cutoff is the 3rd: type 0
            // rows dated the 3rd or earlier go, and rows dated the 4th stay. A create_date that
            // date() cannot parse yields NULL, so that row is never deleted here.
            final String _query = "DELETE FROM SEARCH_HISTORY WHERE type= 0 AND date('now', '-7 day') >= date(create_date)";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteAllSearchHistories = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // Removes every type 0 row whatever its date, leaving type 1 rows untouched.
            final String _query = "DELETE FROM SEARCH_HISTORY WHERE type= 0";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteAllTopicHistories = new SharedSQLiteStatement(__db) {
         public String createQuery() {
            // The type 1 counterpart of the statement above, leaving type 0 rows untouched.
            final String _query = "DELETE FROM SEARCH_HISTORY WHERE type= 1";
            return _query;
         }
      };
   }

   @Override
   public void insert(final SearchHistory... histories) {
      // Room throws here if this blocking call is made inside a suspending transaction.
      // beginTransaction also refuses the main thread unless the database was built to allow it.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // All histories go in one transaction. If any insert throws, setTransactionSuccessful is
         // skipped and endTransaction rolls back the whole batch. An empty array commits an empty
         // transaction.
         __insertionAdapterOfSearchHistory.insert(histories);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void delete(final SearchHistory... histories) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // Each history is deleted by its key. The affected-row count returned by handleMultiple
         // is not passed back to the caller.
         __deletionAdapterOfSearchHistory.handleMultiple(histories);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void update(final SearchHistory... histories) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // As with delete, one transaction covers the whole batch, and the updated-row count is
         // dropped.
         __updateAdapterOfSearchHistory.handleMultiple(histories);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void deleteOldSevenDay() {
      __db.assertNotSuspendingTransaction();
      // The shared statement is acquired before the transaction begins. acquire hands back the
      // cached compiled statement when it is free, or compiles a new one.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldSevenDay.acquire();
      __db.beginTransaction();
      try {
         // The number of deleted rows is returned by executeUpdateDelete but ignored, so the
         // caller cannot tell whether anything was removed.
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // Release comes after endTransaction and sits in finally, so the statement goes back to
         // its cache even when the delete throws.
         __preparedStmtOfDeleteOldSevenDay.release(_stmt);
      }
   }

   @Override
   public void deleteAllSearchHistories() {
      __db.assertNotSuspendingTransaction();
      // Same acquire, transaction and release pattern as deleteOldSevenDay, using its own cached
      // statement.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearchHistories.acquire();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteAllSearchHistories.release(_stmt);
      }
   }

   @Override
   public void deleteAllTopicHistories() {
      __db.assertNotSuspendingTransaction();
      // Same pattern again, for the type 1 bulk delete.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTopicHistories.acquire();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteAllTopicHistories.release(_stmt);
      }
   }

   @Override
   public List<SearchHistory> queryAll() {
      // With no ORDER BY, rows come back in whatever order SQLite scans them, which need not be
      // insertion order.
      final String _sql = "SELECT * FROM SEARCH_HISTORY WHERE type= 0";
      // Takes a pooled query object sized for zero bind arguments. It is returned to the pool in
      // the finally block.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      // false returns the live cursor instead of first copying it into memory. The null
      // cancellation signal means the query cannot be cancelled.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // SELECT * gives no fixed column order, so each index is looked up once by name. A
         // missing column throws instead of reading the wrong field.
         final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
         final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         // The list is presized to the row count, so an empty result gives an empty list, never
         // null.
         final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchHistory _item;
            final String _tmpSearchKey;
            // A NULL key or date stays null in the SearchHistory rather than becoming an empty
            // string.
            if (_cursor.isNull(_cursorIndexOfSearchKey)) {
              _tmpSearchKey = null;
            } else {
              _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new SearchHistory(_tmpSearchKey,_tmpCreateDate,_tmpType);
            _result.add(_item);
         }
         return _result;
      } finally {
         // The cursor is closed before the query object is released, and both happen even if
         // mapping a row throws. A released query must not be touched again.
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<SearchHistory> queryAllTopic() {
      // The type 1 version of queryAll, also with no guaranteed order.
      final String _sql = "SELECT * FROM SEARCH_HISTORY WHERE type= 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
         final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchHistory _item;
            final String _tmpSearchKey;
            if (_cursor.isNull(_cursorIndexOfSearchKey)) {
              _tmpSearchKey = null;
            } else {
              _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new SearchHistory(_tmpSearchKey,_tmpCreateDate,_tmpType);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<SearchHistory> queryAllByDesc() {
      // create_date is compared as text, so newest-first holds only when dates are stored in a
      // lexically sortable form such as year-month-day order. Rows with equal dates come in no
      // fixed order.
      final String _sql = "SELECT * FROM SEARCH_HISTORY WHERE type= 0 ORDER BY create_date DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
         final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchHistory _item;
            final String _tmpSearchKey;
            if (_cursor.isNull(_cursorIndexOfSearchKey)) {
              _tmpSearchKey = null;
            } else {
              _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new SearchHistory(_tmpSearchKey,_tmpCreateDate,_tmpType);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<SearchHistory> queryTopicAllByDesc() {
      // The type 1 version of queryAllByDesc, with the same text-ordering caveat.
      final String _sql = "SELECT * FROM SEARCH_HISTORY WHERE type= 1 ORDER BY create_date DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
         final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchHistory _item;
            final String _tmpSearchKey;
            if (_cursor.isNull(_cursorIndexOfSearchKey)) {
              _tmpSearchKey = null;
            } else {
              _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new SearchHistory(_tmpSearchKey,_tmpCreateDate,_tmpType);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<SearchHistory> queryLimit(final int limit) {
      // Returns the most recent type 0 rows first. With 25 type 0 rows and limit 10, the 10 with
      // the greatest create_date text come back. A limit of 0 yields an empty list, and in SQLite
      // a negative LIMIT means no limit.
      final String _sql = "SELECT * FROM SEARCH_HISTORY WHERE type= 0 ORDER BY create_date DESC LIMIT ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The first placeholder is LIMIT, and the int limit is widened to a long for binding.
      _statement.bindLong(_argIndex, limit);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
         final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchHistory _item;
            final String _tmpSearchKey;
            if (_cursor.isNull(_cursorIndexOfSearchKey)) {
              _tmpSearchKey = null;
            } else {
              _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new SearchHistory(_tmpSearchKey,_tmpCreateDate,_tmpType);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<SearchHistory> queryTopicLimit(final int limit) {
      // The type 1 version of queryLimit, with the same LIMIT and ordering behaviour.
      final String _sql = "SELECT * FROM SEARCH_HISTORY WHERE type= 1 ORDER BY create_date DESC LIMIT ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // Binds the caller's limit to the single LIMIT placeholder, as in queryLimit.
      _statement.bindLong(_argIndex, limit);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
         final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
         final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchHistory _item;
            final String _tmpSearchKey;
            if (_cursor.isNull(_cursorIndexOfSearchKey)) {
              _tmpSearchKey = null;
            } else {
              _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new SearchHistory(_tmpSearchKey,_tmpCreateDate,_tmpType);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
