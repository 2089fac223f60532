/*
 * Keeps per-connection account information rows in a Room database. It can insert one or more
 * rows, delete every row, or fetch the row for a single connection id. The constructor prepares an
 * insertion adapter and a shared DELETE statement on the same RoomDatabase. Both write paths run
 * inside a transaction that commits only when the statement completes. The read binds the
 * connection id into a pooled query and copies the first row into an XstreamUserInfoModel,
 * returning null when none exists.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.Collections;
import java.util.List;

public final class XstreamUserInfoDao_Impl implements DatabaseDaos.XstreamUserInfoDao {
  /**
   * Database that the insert, the delete and the lookup all run against.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<XstreamUserInfoModel> __insertionAdapterOfXstreamUserInfoModel;

  /**
   * Shared DELETE statement. Each use must pair acquire with release so the compiled instance goes
   * back for reuse.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public XstreamUserInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXstreamUserInfoModel = new EntityInsertionAdapter<XstreamUserInfoModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL when uid is 0, so the database picks the key. With OR ABORT, a
        // conflicting row throws instead of being replaced.
        return "INSERT OR ABORT INTO `XstreamUserInfoModel` (`uid`,`connection_id`,`user_name`,`account_status`,`expiry_date`,`is_trial`,`active_connection`,`created_at`,`max_connection`,`timezone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final XstreamUserInfoModel value) {
        // Bind positions 1 to 10 follow the column list in the INSERT text. Every column after
        // connection_id is bound as text, including is_trial and max_connection, with null sent as
        // SQL NULL.
        statement.bindLong(1, value.getUid());
        statement.bindLong(2, value.getConnection_id());
        if (value.getUser_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUser_name());
        }
        if (value.getAccount_status() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAccount_status());
        }
        if (value.getExpiry_date() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getExpiry_date());
        }
        if (value.getIs_trial() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getIs_trial());
        }
        if (value.getActive_connection() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getActive_connection());
        }
        if (value.getCreated_at() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCreated_at());
        }
        if (value.getMax_connection() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getMax_connection());
        }
        if (value.getTimezone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getTimezone());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From XstreamUserInfoModel";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column binds as a long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final XstreamUserInfoModel... xstreamUserInfoModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXstreamUserInfoModel.insert(xstreamUserInfoModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // This removes every row in the table, for all connections, not just one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement is released after the transaction ends, even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public XstreamUserInfoModel getByConnection(final long connectionID) {
    // Filters only on connection_id, so any number of rows may match.
    final String _sql = "SELECT * From XstreamUserInfoModel WHERE connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionID);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once. The lookup throws if a column is missing from
      // the result.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfAccountStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "account_status");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfIsTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trial");
      final int _cursorIndexOfActiveConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "active_connection");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfMaxConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "max_connection");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final XstreamUserInfoModel _result;
      // Only the first matching row is used, and with no ORDER BY, which row comes first is not
      // fixed. No match returns null.
      if (_cursor.moveToFirst()) {
        _result = new XstreamUserInfoModel();
        final int _tmpUid;
        // The uid is read with getInt, taking the key as a 32-bit value.
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        final String _tmpUser_name;
        // Each text column maps SQL NULL to a Java null and any other value to its string.
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUser_name = null;
        } else {
          _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUser_name(_tmpUser_name);
        final String _tmpAccount_status;
        if (_cursor.isNull(_cursorIndexOfAccountStatus)) {
          _tmpAccount_status = null;
        } else {
          _tmpAccount_status = _cursor.getString(_cursorIndexOfAccountStatus);
        }
        _result.setAccount_status(_tmpAccount_status);
        final String _tmpExpiry_date;
        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
          _tmpExpiry_date = null;
        } else {
          _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
        }
        _result.setExpiry_date(_tmpExpiry_date);
        final String _tmpIs_trial;
        if (_cursor.isNull(_cursorIndexOfIsTrial)) {
          _tmpIs_trial = null;
        } else {
          _tmpIs_trial = _cursor.getString(_cursorIndexOfIsTrial);
        }
        _result.setIs_trial(_tmpIs_trial);
        final String _tmpActive_connection;
        if (_cursor.isNull(_cursorIndexOfActiveConnection)) {
          _tmpActive_connection = null;
        } else {
          _tmpActive_connection = _cursor.getString(_cursorIndexOfActiveConnection);
        }
        _result.setActive_connection(_tmpActive_connection);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpMax_connection;
        if (_cursor.isNull(_cursorIndexOfMaxConnection)) {
          _tmpMax_connection = null;
        } else {
          _tmpMax_connection = _cursor.getString(_cursorIndexOfMaxConnection);
        }
        _result.setMax_connection(_tmpMax_connection);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _result.setTimezone(_tmpTimezone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool whatever happens during mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
