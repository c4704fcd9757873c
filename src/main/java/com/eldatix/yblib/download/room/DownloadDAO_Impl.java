/*
 * Carries out DownloadDAO against a RoomDatabase with fixed SQL. The constructor builds three
 * statement adapters once: insert, delete by id and update by id. Each write method wraps its
 * adapter call in a transaction, so a whole batch commits or rolls back together. Each read
 * acquires a pooled RoomSQLiteQuery, binds its arguments and hands it to the private query helper,
 * which maps the rows to DownloadInfo objects and releases the statement.
 */
package com.eldatix.yblib.download.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link DownloadDAO} in the form of Room 2.x output (Room's annotation processor is not run in this build);
 * the three queries share one row reader.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDAO_Impl implements DownloadDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

  private final EntityDeletionOrUpdateAdapter<DownloadInfo> __deletionAdapterOfDownloadInfo;

  private final EntityDeletionOrUpdateAdapter<DownloadInfo> __updateAdapterOfDownloadInfo;

  // The adapters keep their SQL and the database, and they are reused for every call instead of
  // being rebuilt per write.
  public DownloadDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks the next key: a fresh
        // DownloadInfo with id 0 gets a new row id, while a nonzero id is stored as given and, if
        // that id is already taken, OR ABORT throws a constraint error.
        return "INSERT OR ABORT INTO `DOWNLOAD_INFO` (`id`,`task_id`,`downloaded_len`,`total_len`,`url`,`file_path`,`content_pos`,`download_status`,`per_second_speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        // Positions 1 to 9 follow the column list in createQuery, so adding or moving a column
        // means changing both in step.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.taskId);
        stmt.bindLong(3, value.downloadedLen);
        stmt.bindLong(4, value.totalLen);
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        stmt.bindLong(7, value.contentPos);
        stmt.bindLong(8, value.downloadStatus);
        stmt.bindLong(9, value.perSecondSpeed);
      }
    };
    this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so an object whose id is still 0 (inserted but never read
        // back) matches no row this insert produced, and nothing is deleted.
        return "DELETE FROM `DOWNLOAD_INFO` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DOWNLOAD_INFO` SET `id` = ?,`task_id` = ?,`downloaded_len` = ?,`total_len` = ?,`url` = ?,`file_path` = ?,`content_pos` = ?,`download_status` = ?,`per_second_speed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.taskId);
        stmt.bindLong(3, value.downloadedLen);
        stmt.bindLong(4, value.totalLen);
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        stmt.bindLong(7, value.contentPos);
        stmt.bindLong(8, value.downloadStatus);
        stmt.bindLong(9, value.perSecondSpeed);
        // The tenth argument is the WHERE key, so the row is found by its current id and every
        // column is rewritten. An id with no row changes nothing and raises no error.
        stmt.bindLong(10, value.id);
      }
    };
  }

  @Override
  public void insert(final DownloadInfo... downloadInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new key is never written back into the object, so its id stays 0 until the row is read
      // again with one of the queries.
      __insertionAdapterOfDownloadInfo.insert(downloadInfos);
      // This line is reached only if every row went in. An exception skips it, and endTransaction
      // in the finally block then rolls back the batch: inserting [a, b] where b fails leaves
      // neither row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadInfo... downloadInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadInfo.handleMultiple(downloadInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadInfo... downloadInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the statement once per object, and the count of changed rows it
      // returns is not passed on.
      __updateAdapterOfDownloadInfo.handleMultiple(downloadInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadInfo> queryByUrl(final String url) {
    final String _sql = "SELECT * FROM DOWNLOAD_INFO WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, url = NULL is true for no row, so a null url always yields an empty list.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    return query(_statement);
  }

  @Override
  public List<DownloadInfo> queryAll() {
    final String _sql = "SELECT * FROM DOWNLOAD_INFO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement);
  }

  @Override
  public DownloadInfo queryByTaskIdAndUrl(final int taskId, final String url) {
    final String _sql = "SELECT * FROM DOWNLOAD_INFO WHERE task_id = ? AND url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final List<DownloadInfo> _result = query(_statement);
    // With no ORDER BY, if several rows share the task id and url, the row returned is whichever
    // the cursor yields first. No matching row gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /** Runs the statement and reads every row; the statement is released. */
  private List<DownloadInfo> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow fails
      // the whole read if the table lacks one of the columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfDownloadedLen = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_len");
      final int _cursorIndexOfTotalLen = CursorUtil.getColumnIndexOrThrow(_cursor, "total_len");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfContentPos = CursorUtil.getColumnIndexOrThrow(_cursor, "content_pos");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfPerSecondSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "per_second_speed");
      // getCount sizes the list up front, and an empty result gives an empty list, never null.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item = new DownloadInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.taskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.downloadedLen = _cursor.getLong(_cursorIndexOfDownloadedLen);
        _item.totalLen = _cursor.getLong(_cursorIndexOfTotalLen);
        // url and file_path are the only columns checked for NULL, so a stored NULL comes back as
        // a Java null rather than an empty string.
        _item.url = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
        _item.filePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
        _item.contentPos = _cursor.getLong(_cursorIndexOfContentPos);
        _item.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.perSecondSpeed = _cursor.getLong(_cursorIndexOfPerSecondSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when the mapping
      // throws. Each public query acquires its own statement, and none may touch it after this.
      _cursor.close();
      _statement.release();
    }
  }
}
