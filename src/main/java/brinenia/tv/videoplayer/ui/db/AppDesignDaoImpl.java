/*
 * Room DAO implementation for AppDesignModel rows, which hold a type, media type, URL string and
 * byte blob. The constructor builds one insert adapter and two reusable delete statements against
 * the given database; write methods acquire these, run them inside a transaction and release them
 * in finally. The two queries build a fresh statement per call, read through a cursor, and close
 * the cursor and release the statement however they exit. replaceDesign runs the parent class's
 * logic inside a single transaction so its steps commit or roll back together.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.AppDesignModel;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;

public final class AppDesignDaoImpl extends DatabaseDaos.AppDesignDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AppDesignModel> __insertionAdapterOfAppDesignModel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppDesignDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDesignModel = new EntityInsertionAdapter<AppDesignModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, which for an integer primary key lets SQLite choose
        // the key; any other uid is stored as given, and OR ABORT makes a conflicting row throw
        // instead of replacing it.
        return "INSERT OR ABORT INTO `AppDesignModel` (`uid`,`type`,`media_type`,`urls`,`byteArray`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDesignModel value) {
        stmt.bindLong(1, value.getUid());
        // Nulls are bound explicitly because bindString and bindBlob do not accept null; indices 1
        // to 5 follow the column order in the query.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getMedia_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMedia_type());
        }
        if (value.getUrls() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrls());
        }
        if (value.getByteArray() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getByteArray());
        }
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From AppDesignModel WHERE type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From AppDesignModel";
        return _query;
      }
    };
  }

  // no type converters are needed by this DAO
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AppDesignModel appDesignModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppDesignModel.insert(appDesignModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    // A null type binds NULL, and since type = NULL matches no row in SQL, deleteByType(null)
    // removes nothing.
    if (type == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, type);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, returning the shared statement for reuse even
      // when the delete throws.
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceDesign(final AppDesignModel appDesignModel) {
    __db.beginTransaction();
    try {
      super.replaceDesign(appDesignModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String[] getUrls() {
    final String _sql = "SELECT urls From AppDesignModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count, one slot per row; an empty table gives a
      // zero-length array, and rows with NULL urls leave null entries.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public byte[] getByteArrayByType(final String type) {
    final String _sql = "SELECT byteArray From AppDesignModel WHERE type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final byte[] _result;
      // Only the first matching row is read, so if several rows share a type the others are
      // ignored; no match, a NULL blob or a null type all yield null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getBlob(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
