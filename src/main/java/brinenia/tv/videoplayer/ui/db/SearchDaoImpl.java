/*
 * Runs name searches over live channels, series and VOD entries for one connection, turning each
 * matching row of the Room-managed SQLite database into a model object. The live-channel search
 * reads its cursor twice. The first pass gathers the distinct EPG channel ids. loadEpgForChannels
 * then fills one programme list per id from the EPGModel table, and the second pass builds the
 * channel objects and attaches those same lists. The series and VOD searches map their rows
 * straight to models in one pass. The combined search runs the inherited search inside a database
 * transaction opened on the shared RoomDatabase.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import androidx.room.util.DBUtil;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implements the abstract search methods of DatabaseDaos.SearchDao. Each query method acquires a
 * pooled statement, binds its arguments, reads the cursor and releases both in a finally block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDaoImpl extends DatabaseDaos.SearchDao {
  // The single database that every query and the transaction in search run against; it is set once
  // in the constructor and never reassigned.
  public final RoomDatabase __db;

  // Stores the database handle only; no query runs until a search method is called.
  public SearchDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an empty list because every column mapped here is read directly as a string, long or
  // int and converted by hand, so Room needs no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the inherited search between __db.beginTransaction() and __db.endTransaction(). K() is reached only when super.search
  // returns normally, while k() runs in finally on every path, so an exception skips K() but still
  // reaches k().
  @Override
  public List<BaseModel> search(final long connection_id, final String search_query) {
    // Opens a transaction before delegating, so every database read the inherited search makes on
    // __db runs inside it.
    this.__db.beginTransaction();
    try {
      final List<BaseModel> _result = super.search(connection_id, search_query);
      // Reached only when super.search returns without throwing; without this mark, endTransaction
      // would roll the transaction back instead of committing it.
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // In finally so the transaction is closed on the success path and when super.search throws,
      // and the exception still propagates to the caller.
      this.__db.endTransaction();
    }
  }

  // Returns every live channel whose name matches the pattern for the given connection, each
  // paired with the EPG programmes stored under its epg_channel_id. The cursor is walked twice,
  // once to collect keys and once to build results, with one batched EPG load in between.
  @Override
  public List<LiveChannelWithEpgModel> searchLiveChannels(final long connection_id,
      final String search_query) {
    // The pattern is bound exactly as given, so any % or _ wildcards must already be in
    // search_query; a query of "%news%" matches names containing "news" anywhere.
    final String _sql = "SELECT * From LiveChannelModel WHERE name LIKE ? AND connection_id = ?";
    // Two bind slots, one per ? in the SQL; the pooled statement is returned to Room by release()
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds SQL NULL, and `name LIKE NULL` is never true, so a null search_query
    // returns an empty list rather than every channel.
    if (search_query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_query);
    }
    _argIndex = 2;
    // Index 2 matches the second ?, the connection_id filter, so rows from other connections are
    // excluded.
    _statement.bindLong(_argIndex, connection_id);
    // Room checks here that the call is not made from inside a suspending (coroutine) transaction,
    // where this blocking query is not allowed.
    this.__db.assertNotSuspendingTransaction();
    // The true flag lets Room copy the cursor before it is read; this cursor is read twice, once
    // here and once after the rewind.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws here, before any model is built.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
      // Maps each distinct epg_channel_id to the list its programmes will be loaded into; the
      // lists start empty and are filled in place by loadEpgForChannels.
      final ArrayMap<String, ArrayList<EPGModel>> _collectionepg_list = new ArrayMap<String, ArrayList<EPGModel>>();
      // First pass only collects keys: three matching channels with ids "a", "a", "b" produce two
      // map entries, because the second "a" finds the list already present and adds nothing.
      while (_cursor.moveToNext()) {
        // Channels with no EPG id contribute no key; they get an empty list in the second pass.
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpEpgModelEmpty = _collectionepg_list.get(_tmpKey);
          if (_tmpEpgModelEmpty == null) {
            _tmpEpgModelEmpty = new ArrayList<EPGModel>();
            _collectionepg_list.put(_tmpKey, _tmpEpgModelEmpty);
          }
        }
      }
      // Rewinds to before the first row so the second moveToNext loop starts again at row 0;
      // without it the loop would find the cursor already past the end and return an empty list.
      _cursor.moveToPosition(-1);
      // One batched query fills every list in the map. It must run before the second pass, because
      // the lists attached there are these same objects.
      this.loadEpgForChannels(_collectionepg_list);
      // The row count is used only as the initial capacity; the result has exactly one entry per
      // row.
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveChannelWithEpgModel _item;
        final LiveChannelModel _tmpLiveTVModel;
        // A channel object is built unless every column in the row is NULL; only an all-NULL row
        // leaves liveTVModel null, while the wrapper item is still added.
        if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive))) {
          _tmpLiveTVModel = new LiveChannelModel();
          // uid and connection_id are read as longs with no NULL check, unlike the string columns
          // below, which keep NULL as null.
          _tmpLiveTVModel.setUid(_cursor.getLong(_cursorIndexOfUid));
          _tmpLiveTVModel.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
          // Each text column follows the same pattern: NULL stays null, otherwise the string is
          // copied into the model.
          final String _tmpCategory_id;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategory_id = null;
          } else {
            _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
          }
          _tmpLiveTVModel.setCategory_id(_tmpCategory_id);
          final String _tmpCategory_name;
          if (_cursor.isNull(_cursorIndexOfCategoryName)) {
            _tmpCategory_name = null;
          } else {
            _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
          }
          _tmpLiveTVModel.setCategory_name(_tmpCategory_name);
          _tmpLiveTVModel.setNum(_cursor.getLong(_cursorIndexOfNum));
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpLiveTVModel.setName(_tmpName);
          final String _tmpStream_type;
          if (_cursor.isNull(_cursorIndexOfStreamType)) {
            _tmpStream_type = null;
          } else {
            _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
          }
          _tmpLiveTVModel.setStream_type(_tmpStream_type);
          final String _tmpStream_id;
          if (_cursor.isNull(_cursorIndexOfStreamId)) {
            _tmpStream_id = null;
          } else {
            _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
          }
          _tmpLiveTVModel.setStream_id(_tmpStream_id);
          final String _tmpStream_icon;
          if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
            _tmpStream_icon = null;
          } else {
            _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
          }
          _tmpLiveTVModel.setStream_icon(_tmpStream_icon);
          final String _tmpEpg_channel_id;
          if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
            _tmpEpg_channel_id = null;
          } else {
            _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
          }
          _tmpLiveTVModel.setEpg_channel_id(_tmpEpg_channel_id);
          final String _tmpUser_agent;
          if (_cursor.isNull(_cursorIndexOfUserAgent)) {
            _tmpUser_agent = null;
          } else {
            _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
          }
          _tmpLiveTVModel.setUser_agent(_tmpUser_agent);
          final String _tmpAdded;
          if (_cursor.isNull(_cursorIndexOfAdded)) {
            _tmpAdded = null;
          } else {
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
          }
          _tmpLiveTVModel.setAdded(_tmpAdded);
          final String _tmpCustom_sid;
          if (_cursor.isNull(_cursorIndexOfCustomSid)) {
            _tmpCustom_sid = null;
          } else {
            _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
          }
          _tmpLiveTVModel.setCustom_sid(_tmpCustom_sid);
          final String _tmpTv_archive;
          if (_cursor.isNull(_cursorIndexOfTvArchive)) {
            _tmpTv_archive = null;
          } else {
            _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
          }
          _tmpLiveTVModel.setTv_archive(_tmpTv_archive);
          final String _tmpDirect_source;
          if (_cursor.isNull(_cursorIndexOfDirectSource)) {
            _tmpDirect_source = null;
          } else {
            _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
          }
          _tmpLiveTVModel.setDirect_source(_tmpDirect_source);
          final String _tmpTv_archive_duration;
          if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
            _tmpTv_archive_duration = null;
          } else {
            _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
          }
          _tmpLiveTVModel.setTv_archive_duration(_tmpTv_archive_duration);
          // Boolean flags are stored as integers; any non-zero value, such as 1, becomes true and
          // 0 becomes false.
          final boolean _tmpParental_control;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
          _tmpParental_control = _tmp != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_1 != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          // Counts and indexes are copied as plain ints with no range check.
          _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
          _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
          final boolean _tmpSet_as_default;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
          _tmpSet_as_default = _tmp_2 != 0;
          _tmpLiveTVModel.setSet_as_default(_tmpSet_as_default);
          final boolean _tmpArchive;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
          _tmpArchive = _tmp_3 != 0;
          _tmpLiveTVModel.setArchive(_tmpArchive);
          final boolean _tmpChannelarchive;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
          _tmpChannelarchive = _tmp_4 != 0;
          _tmpLiveTVModel.setChannelarchive(_tmpChannelarchive);
        } else  {
          _tmpLiveTVModel = null;
        }
        final ArrayList<EPGModel> _tmpEpg_list;
        // Looks up the list filled by loadEpgForChannels; a channel with a NULL epg_channel_id
        // gets null here and an empty list below.
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
          _tmpEpg_list = _collectionepg_list.get(_tmpKey_1);
        } else {
          _tmpEpg_list = null;
        }
        // The wrapper's fields are assigned directly rather than through setters.
        _item = new LiveChannelWithEpgModel();
        _item.liveTVModel = _tmpLiveTVModel;
        // epg_list is never left null. Channels that share an epg_channel_id receive the same
        // ArrayList instance, so adding to one channel's list changes it for the others.
        if (_tmpEpg_list == null) {
          _item.epg_list = new ArrayList<EPGModel>();
        } else {
          _item.epg_list = _tmpEpg_list;
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when a getter or the EPG load throws, so the cursor is closed and the
      // statement goes back to Room's pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every series whose name matches the pattern for the given connection. It reads the
  // cursor in a single pass and has no related rows to load.
  @Override
  public List<SeriesModel> searchSeries(final long connection_id, final String search_query) {
    // Same filter as the live-channel search: a LIKE on name plus an exact connection_id, with the
    // pattern bound as supplied.
    final String _sql = "SELECT * From SeriesModel WHERE name LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL, which matches no row, so the method returns an empty list.
    if (search_query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_query);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, connection_id);
    // Room's guard against running this blocking read inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    // Here false is passed as the copy flag; the cursor is read once from start to end.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Any column missing from SeriesModel makes getColumnIndexOrThrow throw before the result
      // list is created.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
      final int _cursorIndexOfCast = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
      final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      // The backdrop_image column feeds setBackdrop_path; the column name and the model property
      // name differ.
      final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_run_time");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Capacity comes from the row count; one SeriesModel is added per row.
      final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SeriesModel _item;
        _item = new SeriesModel();
        // As in the other searches, uid, connection_id and num are read as longs without NULL
        // checks.
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
        // Nullable text columns keep NULL as a Java null instead of an empty string.
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpSeries_id;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeries_id = null;
        } else {
          _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
        }
        _item.setSeries_id(_tmpSeries_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        final String _tmpPlot;
        if (_cursor.isNull(_cursorIndexOfPlot)) {
          _tmpPlot = null;
        } else {
          _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        }
        _item.setPlot(_tmpPlot);
        final String _tmpCast;
        if (_cursor.isNull(_cursorIndexOfCast)) {
          _tmpCast = null;
        } else {
          _tmpCast = _cursor.getString(_cursorIndexOfCast);
        }
        _item.setCast(_tmpCast);
        final String _tmpDirector;
        if (_cursor.isNull(_cursorIndexOfDirector)) {
          _tmpDirector = null;
        } else {
          _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        }
        _item.setDirector(_tmpDirector);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpLast_modified;
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmpLast_modified = null;
        } else {
          _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
        }
        _item.setLast_modified(_tmpLast_modified);
        // Both rating columns are read as ints, so any fractional part stored in them is not
        // carried into the model.
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        _item.setRating_5based(_cursor.getInt(_cursorIndexOfRating5based));
        final String _tmpBackdrop_path;
        if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
          _tmpBackdrop_path = null;
        } else {
          _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropPath);
        }
        _item.setBackdrop_path(_tmpBackdrop_path);
        final String _tmpYoutube_trailer;
        if (_cursor.isNull(_cursorIndexOfYoutubeTrailer)) {
          _tmpYoutube_trailer = null;
        } else {
          _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
        }
        _item.setYoutube_trailer(_tmpYoutube_trailer);
        final String _tmpEpisode_run_time;
        if (_cursor.isNull(_cursorIndexOfEpisodeRunTime)) {
          _tmpEpisode_run_time = null;
        } else {
          _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
        }
        _item.setEpisode_run_time(_tmpEpisode_run_time);
        // parental_control and favourite are integer flags; any non-zero value becomes true.
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
        // The EPG channel id is copied as text only; unlike live channels, no programmes are
        // loaded for series.
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        // default_category_index is copied as a plain int with no range check.
        _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
        final boolean _tmpArchive;
        final int _tmp_2;
        // archive follows the same integer-to-boolean rule as the other flags.
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
      return _result;
    } finally {
      // The finally block closes the cursor and releases the pooled statement whether mapping
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every VOD entry whose name matches the pattern for the given connection, read in a
  // single pass and built the same way as searchSeries.
  @Override
  public List<VodModel> searchVod(final long connection_id, final String search_query) {
    // The name LIKE pattern and the exact connection_id are the only filters; no limit or ordering
    // is applied.
    final String _sql = "SELECT * From VodModel WHERE name LIKE ? AND connection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL, so no rows match and an empty list is returned.
    if (search_query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_query);
    }
    _argIndex = 2;
    // The connection id fills the second placeholder.
    _statement.bindLong(_argIndex, connection_id);
    this.__db.assertNotSuspendingTransaction();
    // A single forward pass, so the cursor is not copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column positions are resolved once and reused for every row.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRating5based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      // container_extension is read only by this search; neither of the other two models has this
      // column.
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      // Capacity comes from the row count; one VodModel is added per row.
      final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VodModel _item;
        _item = new VodModel();
        // uid and connection_id are read as longs with no NULL check.
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _item.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _item.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _item.setStream_icon(_tmpStream_icon);
        // Ratings are read as ints, the same as in searchSeries.
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        _item.setRating_5based(_cursor.getInt(_cursorIndexOfRating5based));
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _item.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _item.setCustom_sid(_tmpCustom_sid);
        // NULL maps to null here, so callers that build a file name from the extension must handle
        // a missing one.
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _item.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _item.setDirect_source(_tmpDirect_source);
        // Integer flags become booleans; zero is false and any other value is true.
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _item.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _item.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        // default_category_index is copied as a plain int.
        _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _item.setArchive(_tmpArchive);
        // Each row adds one model, with no de-duplication by uid.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Fills the lists already present in _map with EPGModel rows whose epg_channel_id equals a map
  // key, mutating those lists in place and returning nothing. Callers must put an empty list under
  // each wanted key first; rows for keys not in the map are dropped.
  public final void loadEpgForChannels(final ArrayMap<String, ArrayList<EPGModel>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, and an empty IN () list would not be valid SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999 bind arguments
    if (_map.size() > 999) {
      // Each chunk map holds up to 999 entries, so the recursive call below takes the single-query
      // path and does not split again.
      ArrayMap<String, ArrayList<EPGModel>> __tmpMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
      int __tmpIndex = 0;
      final int __mapKeyIterationSize = _map.size();
      for (int __mapIndex = 0; __mapIndex < __mapKeyIterationSize; __mapIndex++) {
        // The chunk stores the same list objects as _map, so rows loaded for a chunk land in the
        // caller's lists. For example, 2500 keys run as chunks of 999, 999 and 502.
        __tmpMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __tmpIndex++;
        // When a chunk fills up, it is loaded and a fresh map is started, because the full one has
        // already been handed to the recursive call.
        if (__tmpIndex == 999) {
          loadEpgForChannels(__tmpMap);
          __tmpMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
          __tmpIndex = 0;
        }
      }
      // Loads the last partial chunk, here the final 502 keys; a key count that divides evenly by
      // 999 leaves __tmpIndex at 0 and skips this.
      if (__tmpIndex > 0) {
        loadEpgForChannels(__tmpMap);
      }
      // Returns so the oversized map is not also sent as one query below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly so their positions are fixed; the hard-coded indexes 0 to
    // 6 below depend on this order.
    _stringBuilder.append("SELECT `uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated ? per key; three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others, so _argCount equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order starting at index 1; each placeholder receives one
    // key, and a null key binds SQL NULL.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs without its own transaction, so it sees the EPG table as it is when this call
    // runs.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no epg_channel_id column, rows cannot be matched to keys and the method
      // returns with the lists left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "epg_channel_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions mirror the SELECT list above; reordering that list without changing these
      // would put values into the wrong setters.
      final int _cursorIndexOfUid = 0;
      final int _cursorIndexOfConnectionId = 1;
      final int _cursorIndexOfProgrammeTitle = 2;
      final int _cursorIndexOfProgrammeDesc = 3;
      final int _cursorIndexOfEpgChannelId = 4;
      final int _cursorIndexOfStartTime = 5;
      final int _cursorIndexOfEndTime = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Rows with a NULL channel id cannot belong to any list and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A null lookup means the row's id is not one of the requested keys, and the row is
        // ignored.
        final ArrayList<EPGModel> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final EPGModel _item_1;
          _item_1 = new EPGModel();
          _item_1.setUid(_cursor.getLong(_cursorIndexOfUid));
          _item_1.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
          final String _tmpProgramme_title;
          if (_cursor.isNull(_cursorIndexOfProgrammeTitle)) {
            _tmpProgramme_title = null;
          } else {
            _tmpProgramme_title = _cursor.getString(_cursorIndexOfProgrammeTitle);
          }
          _item_1.setProgramme_title(_tmpProgramme_title);
          final String _tmpProgramme_desc;
          if (_cursor.isNull(_cursorIndexOfProgrammeDesc)) {
            _tmpProgramme_desc = null;
          } else {
            _tmpProgramme_desc = _cursor.getString(_cursorIndexOfProgrammeDesc);
          }
          _item_1.setProgramme_desc(_tmpProgramme_desc);
          final String _tmpEpg_channel_id;
          if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
            _tmpEpg_channel_id = null;
          } else {
            _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
          }
          _item_1.setEpg_channel_id(_tmpEpg_channel_id);
          // Start and end times are copied as raw longs with no unit conversion.
          _item_1.setStart_time(_cursor.getLong(_cursorIndexOfStartTime));
          _item_1.setEnd_time(_cursor.getLong(_cursorIndexOfEndTime));
          // Programmes are appended in cursor order; with no ORDER BY, callers cannot rely on
          // chronological order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even when a getter throws; the partly filled lists stay in the
      // caller's map.
      _cursor.close();
    }
  }
}
