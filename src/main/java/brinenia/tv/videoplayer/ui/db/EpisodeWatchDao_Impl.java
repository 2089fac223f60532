/*
 * Stores, updates and looks up episode watch records in a Room database, keyed by connection id,
 * series id and episode id. The constructor builds an insertion adapter and a shared UPDATE
 * statement, both tied to the same RoomDatabase, and the write methods reuse them. Writes run
 * inside a transaction that commits only if the statement returns normally. Reads bind their
 * arguments into a pooled RoomSQLiteQuery and copy the first cursor row into an EpisodeWatchModel,
 * or return null when no row matches. Every method calls assertNotSuspendingTransaction before it
 * touches the database.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.Collections;
import java.util.List;

public final class EpisodeWatchDao_Impl extends DatabaseDaos.EpisodeWatchDao {
  /**
   * Database that every statement and query here runs against. Its transactions wrap both write
   * methods.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EpisodeWatchModel> __insertionAdapterOfEpisodeWatchModel;

  /**
   * One compiled UPDATE statement shared across calls. Each use must pair acquire with release, or
   * the shared instance is not handed back.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateWatched;

  public EpisodeWatchDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeWatchModel = new EntityInsertionAdapter<EpisodeWatchModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL when the id is 0, so a new model with id 0 leaves the key for
        // the database to assign, while id 7 is inserted as 7. With OR ABORT, a conflicting row
        // makes the insert fail with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `EpisodeWatchModel` (`id`,`connection_id`,`seriesId`,`episodeId`,`title`,`isWatch`,`seasonNum`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final EpisodeWatchModel value) {
        // Bind positions 1 to 7 must follow the column order in the INSERT text above. Moving
        // either one without the other shifts values into the wrong columns.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getConnection_id());
        // Null strings are bound explicitly as SQL NULL rather than passed to bindString.
        if (value.getSeriesId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSeriesId());
        }
        if (value.getEpisodeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEpisodeId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTitle());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The read
        // methods turn any nonzero value back into true.
        final int _tmp = value.isWatch() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (value.getSeasonNum() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSeasonNum());
        }
      }
    };
    this.__preparedStmtOfUpdateWatched = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EpisodeWatchModel SET isWatch =? WHERE connection_id =? AND seriesId =? AND episodeId =? ";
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
  public void insert(final EpisodeWatchModel watchModel) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if insert did not throw. endTransaction in finally
    // then commits the insert or rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisodeWatchModel.insert(watchModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWatched(final boolean iswatch, final long connectionid, final String seriesId,
      final String episodeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWatched.acquire();
    int _argIndex = 1;
    // The watched flag is bound as 1 or 0, matching the encoding used on insert.
    final int _tmp = iswatch ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, connectionid);
    _argIndex = 3;
    // A null id is bound as NULL. In SQL, `seriesId = NULL` is never true, so a null series or
    // episode id matches no row and the update changes nothing.
    if (seriesId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seriesId);
    }
    _argIndex = 4;
    if (episodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeId);
    }
    // Arguments are bound before the transaction begins. Only the execution itself is inside the
    // transaction.
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so matching zero rows is not reported as an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, whether or not the update threw, so
      // the shared instance is always returned.
      __preparedStmtOfUpdateWatched.release(_stmt);
    }
  }

  @Override
  public EpisodeWatchModel findEpisodeWatch(final long connectionId, final String series_id,
      final String episode_id) {
    final String _sql = "SELECT * FROM EpisodeWatchModel WHERE connection_id =? AND seriesId = ? AND episodeId =?";
    // The pooled query is sized for exactly the three placeholders in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (series_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, series_id);
    }
    _argIndex = 3;
    if (episode_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episode_id);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once. The lookup throws if the result has no column
      // with that name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatch");
      final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final EpisodeWatchModel _result;
      // Only the first row is read. There is no ORDER BY, so if several rows share the three keys,
      // which one is returned is not fixed. An empty result gives null.
      if (_cursor.moveToFirst()) {
        _result = new EpisodeWatchModel();
        final int _tmpId;
        // The id is read with getInt, so the key is taken as a 32-bit value here.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        final String _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        }
        _result.setSeriesId(_tmpSeriesId);
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        _result.setEpisodeId(_tmpEpisodeId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final boolean _tmpIsWatch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWatch);
        // Any nonzero stored value reads as watched. For example, 1 gives true and 0 gives false.
        _tmpIsWatch = _tmp != 0;
        _result.setWatch(_tmpIsWatch);
        final String _tmpSeasonNum;
        if (_cursor.isNull(_cursorIndexOfSeasonNum)) {
          _tmpSeasonNum = null;
        } else {
          _tmpSeasonNum = _cursor.getString(_cursorIndexOfSeasonNum);
        }
        _result.setSeasonNum(_tmpSeasonNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as findEpisodeWatch, differing only in whitespace, and maps rows the same
   * way. Both methods therefore give the same result for the same arguments.
   */
  @Override
  public EpisodeWatchModel findEpisodeWatchByIds(final long connectionId, final String series_id,
      final String episode_id) {
    final String _sql = "SELECT * FROM EpisodeWatchModel WHERE connection_id =? AND seriesId =? AND episodeId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (series_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, series_id);
    }
    _argIndex = 3;
    if (episode_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episode_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsWatch = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatch");
      final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final EpisodeWatchModel _result;
      if (_cursor.moveToFirst()) {
        _result = new EpisodeWatchModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        final String _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        }
        _result.setSeriesId(_tmpSeriesId);
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        _result.setEpisodeId(_tmpEpisodeId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final boolean _tmpIsWatch;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWatch);
        _tmpIsWatch = _tmp != 0;
        _result.setWatch(_tmpIsWatch);
        final String _tmpSeasonNum;
        if (_cursor.isNull(_cursorIndexOfSeasonNum)) {
          _tmpSeasonNum = null;
        } else {
          _tmpSeasonNum = _cursor.getString(_cursorIndexOfSeasonNum);
        }
        _result.setSeasonNum(_tmpSeasonNum);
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
