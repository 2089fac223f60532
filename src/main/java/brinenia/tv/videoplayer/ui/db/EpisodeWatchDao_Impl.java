package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;

import io.neun.fz0;
import io.neun.g97;
import io.neun.mp1;
import io.neun.nn6;
import io.neun.sb6;
import io.neun.vb6;
import io.neun.yx0;

import java.util.Collections;
import java.util.List;

/**
 * Data access for per-episode watched flags, keyed by connection, series and episode ids. Each
 * write sits inside one try/finally, so the closing step on __db runs even when the statement
 * throws.
 */
public final class EpisodeWatchDao_Impl extends DatabaseDaos.EpisodeWatchDao {
  public final sb6 __db;

  public final mp1<EpisodeWatchModel> __insertionAdapterOfEpisodeWatchModel;

  public final nn6 __preparedStmtOfUpdateWatched;

  public EpisodeWatchDao_Impl(final sb6 __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeWatchModel = new mp1<EpisodeWatchModel>(__db) {
      @Override
      public String d() {
        // Values bind by position, so this column list and the index order in g must stay in step.
        // nullif stores an id of 0 as NULL. OR ABORT makes a constraint conflict throw instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `EpisodeWatchModel` (`id`,`connection_id`,`seriesId`,`episodeId`,`title`,`isWatch`,`seasonNum`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void g(final g97 statement, final EpisodeWatchModel value) {
        statement.l1(1, value.getId());
        statement.l1(2, value.getConnection_id());
        if (value.getSeriesId() == null) {
          statement.A1(3);
        } else {
          statement.V0(3, value.getSeriesId());
        }
        if (value.getEpisodeId() == null) {
          statement.A1(4);
        } else {
          statement.V0(4, value.getEpisodeId());
        }
        if (value.getTitle() == null) {
          statement.A1(5);
        } else {
          statement.V0(5, value.getTitle());
        }
        // The flag is stored as an integer, 1 for true and 0 for false. Readers treat any nonzero
        // value as true.
        final int _tmp = value.isWatch() ? 1 : 0;
        statement.l1(6, _tmp);
        if (value.getSeasonNum() == null) {
          statement.A1(7);
        } else {
          statement.V0(7, value.getSeasonNum());
        }
      }
    };
    this.__preparedStmtOfUpdateWatched = new nn6(__db) {
      @Override
      public String d() {
        // The WHERE clause compares with '=', which in SQL never matches a NULL column. Rows saved
        // with a null seriesId or episodeId are therefore never changed by this update.
        final String _query = "UPDATE EpisodeWatchModel SET isWatch =? WHERE connection_id =? AND seriesId =? AND episodeId =? ";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EpisodeWatchModel watchModel) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfEpisodeWatchModel.i(watchModel);
      __db.K();
    } finally {
      __db.k();
    }
  }

  @Override
  public void updateWatched(final boolean iswatch, final long connectionid, final String seriesId,
      final String episodeId) {
    __db.d();
    // All four arguments are bound before the transaction starts. The statement is handed back in
    // the finally block whether or not the update throws.
    final g97 _stmt = __preparedStmtOfUpdateWatched.a();
    int _argIndex = 1;
    final int _tmp = iswatch ? 1 : 0;
    _stmt.l1(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.l1(_argIndex, connectionid);
    _argIndex = 3;
    if (seriesId == null) {
      _stmt.A1(_argIndex);
    } else {
      _stmt.V0(_argIndex, seriesId);
    }
    _argIndex = 4;
    if (episodeId == null) {
      _stmt.A1(_argIndex);
    } else {
      _stmt.V0(_argIndex, episodeId);
    }
    __db.e();
    try {
      _stmt.N();
      __db.K();
    } finally {
      __db.k();
      __preparedStmtOfUpdateWatched.f(_stmt);
    }
  }

  @Override
  public EpisodeWatchModel findEpisodeWatch(final long connectionId, final String series_id,
      final String episode_id) {
    // Returns the first matching row, or null when none matches. Further rows with the same three
    // ids are ignored.
    final String _sql = "SELECT * FROM EpisodeWatchModel WHERE connection_id =? AND seriesId = ? AND episodeId =?";
    final vb6 _statement = vb6.e(_sql, 3);
    int _argIndex = 1;
    _statement.l1(_argIndex, connectionId);
    _argIndex = 2;
    if (series_id == null) {
      _statement.A1(_argIndex);
    } else {
      _statement.V0(_argIndex, series_id);
    }
    _argIndex = 3;
    if (episode_id == null) {
      _statement.A1(_argIndex);
    } else {
      _statement.V0(_argIndex, episode_id);
    }
    __db.d();
    final Cursor _cursor = fz0.f(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order in which SELECT * returns them does not
      // matter.
      final int _cursorIndexOfId = yx0.e(_cursor, "id");
      final int _cursorIndexOfConnectionId = yx0.e(_cursor, "connection_id");
      final int _cursorIndexOfSeriesId = yx0.e(_cursor, "seriesId");
      final int _cursorIndexOfEpisodeId = yx0.e(_cursor, "episodeId");
      final int _cursorIndexOfTitle = yx0.e(_cursor, "title");
      final int _cursorIndexOfIsWatch = yx0.e(_cursor, "isWatch");
      final int _cursorIndexOfSeasonNum = yx0.e(_cursor, "seasonNum");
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
        // Any nonzero value reads as watched, which matches the 1/0 written on insert and update.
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
      // The cursor and the statement are released even if mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query and mapping as findEpisodeWatch, so a change to one should be copied to
   * the other.
   */
  @Override
  public EpisodeWatchModel findEpisodeWatchByIds(final long connectionId, final String series_id,
      final String episode_id) {
    final String _sql = "SELECT * FROM EpisodeWatchModel WHERE connection_id =? AND seriesId =? AND episodeId =? ";
    final vb6 _statement = vb6.e(_sql, 3);
    int _argIndex = 1;
    _statement.l1(_argIndex, connectionId);
    _argIndex = 2;
    if (series_id == null) {
      _statement.A1(_argIndex);
    } else {
      _statement.V0(_argIndex, series_id);
    }
    _argIndex = 3;
    if (episode_id == null) {
      _statement.A1(_argIndex);
    } else {
      _statement.V0(_argIndex, episode_id);
    }
    __db.d();
    final Cursor _cursor = fz0.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = yx0.e(_cursor, "id");
      final int _cursorIndexOfConnectionId = yx0.e(_cursor, "connection_id");
      final int _cursorIndexOfSeriesId = yx0.e(_cursor, "seriesId");
      final int _cursorIndexOfEpisodeId = yx0.e(_cursor, "episodeId");
      final int _cursorIndexOfTitle = yx0.e(_cursor, "title");
      final int _cursorIndexOfIsWatch = yx0.e(_cursor, "isWatch");
      final int _cursorIndexOfSeasonNum = yx0.e(_cursor, "seasonNum");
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
