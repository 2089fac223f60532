/*
 * Implements the history data-access object on Room. It records which streams each connection has
 * watched and deletes those records by key, by stream type or by connection. It also looks up the
 * live channel, VOD item or series that a record points to. The constructor builds one insertion
 * adapter and three reusable delete statements, all bound to the single RoomDatabase held in __db.
 * Each write runs in its own transaction, which commits only after setTransactionSuccessful, so an
 * exception rolls it back. Reads bind their arguments into a pooled query, map rows onto model
 * setters, and close the cursor and release the query in finally.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.HistoryModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Gives an SQL body to each abstract operation of DatabaseDaos.HistoryDao. getHistoryItems and
 * removeHistory keep the inherited logic and only add a transaction around it.
 */
public final class HistoryDaoImpl extends DatabaseDaos.HistoryDao {
  /**
   * Database that owns every statement, query and transaction used in this class.
   */
  public final RoomDatabase __db;

  /**
   * Writes one HistoryModel row per call and holds the INSERT text together with the bind order of
   * its five columns.
   */
  public final EntityInsertionAdapter<HistoryModel> __insertAdapterOfHistoryModel;

  /**
   * Reusable DELETE keyed on connection, stream id and stream type. Each acquire is paired with a
   * release in finally; while one caller holds the statement, another acquire gets a separate
   * statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteHistoryByKey;

  public final SharedSQLiteStatement __preparedStmtOfDeleteHistoryByStreamType;

  public final SharedSQLiteStatement __preparedStmtOfDeleteHistoryByConnectionLike;

  /**
   * Builds the adapter and the three statements once per DAO instance; each compiles its SQL only
   * when first acquired.
   */
  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHistoryModel = new EntityInsertionAdapter<HistoryModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict fail the statement with an exception instead
        // of replacing the row. nullif turns a uid of 0 into NULL, so an unsaved model lets an
        // integer key take a fresh value.
        return "INSERT OR ABORT INTO `HistoryModel` (`uid`,`connection_id`,`stream_id`,`stream_type`,`timedate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HistoryModel entity) {
        // Bind positions follow the column list: uid 1, connection_id 2, stream_id 3, stream_type
        // 4, timedate 5. A model whose uid is still 0 is caught by the nullif in the SQL.
        statement.bindLong(1, entity.getUid());
        statement.bindLong(2, entity.getConnection_id());
        // Each of the three text fields may be null and is then bound as SQL NULL, not as a
        // string.
        if (entity.stream_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.stream_id);
        }
        if (entity.stream_type == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.stream_type);
        }
        if (entity.timedate == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.timedate);
        }
      }
    };
    this.__preparedStmtOfDeleteHistoryByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three key parts are compared with =. A null stream_id or stream_type argument
        // therefore compares against NULL, and the statement deletes nothing.
        return "DELETE From HistoryModel WHERE connection_id = ? AND stream_id = ? AND stream_type =?";
      }
    };
    this.__preparedStmtOfDeleteHistoryByStreamType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no connection filter, so matching rows of every connection are deleted.
        return "DELETE From HistoryModel WHERE stream_type =?";
      }
    };
    this.__preparedStmtOfDeleteHistoryByConnectionLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // connection_id is tested with LIKE, so the bound value acts as a pattern rather than a
        // numeric comparison.
        return "DELETE From HistoryModel WHERE connection_id LIKE ?";
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByConnection(final long connectionId) {
    // Refuses to run while a suspending transaction is active on this database, since this call
    // blocks the thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryByConnectionLike.acquire();
    int _argIndex = 1;
    // The single placeholder is position 1, and the long is bound there as the LIKE pattern.
    _stmt.bindLong(_argIndex, connectionId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is ignored here; zero
      // matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, otherwise it rolls back. The
      // statement is released only after the transaction closes, on success and on failure alike.
      __db.endTransaction();
      __preparedStmtOfDeleteHistoryByConnectionLike.release(_stmt);
    }
  }

  @Override
  public void deleteByStreamType(final String vodStream) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryByStreamType.acquire();
    int _argIndex = 1;
    // A null vodStream binds NULL, and stream_type = NULL is never true, so nothing is deleted.
    if (vodStream == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vodStream);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistoryByStreamType.release(_stmt);
    }
  }

  @Override
  public void deleteByStreamId(final long connectionId, final String id, final String vodStream) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryByKey.acquire();
    // Arguments fill the three placeholders in query order: connection_id, stream_id, stream_type.
    // A null id or vodStream leaves the WHERE clause unmatched.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 3;
    if (vodStream == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vodStream);
    }
    __db.beginTransaction();
    try {
      // Duplicate rows with the same key are all removed by this one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistoryByKey.release(_stmt);
    }
  }

  @Override
  public List<BaseModel> getHistoryItems(final long connectionId) {
    __db.beginTransaction();
    try {
      // If super throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // anything it changed.
      final List<BaseModel> _result = super.getHistoryItems(connectionId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final HistoryModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the model, executes the statement and releases
      // it itself.
      __insertAdapterOfHistoryModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeHistory(final long connectionId, final HistoryModel model) {
    __db.beginTransaction();
    try {
      super.removeHistory(connectionId, model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryModel> getHistory(final long connectionId) {
    // ORDER BY uid DESC reverses key order; for example, uids 3, 7 and 5 come back as 7, 5, 3.
    final String _sql = "SELECT DISTINCT * FROM HistoryModel WHERE connection_id =? ORDER BY uid DESC";
    // The pool hands out a query with room for one argument, and release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A missing column throws instead
      // of letting the loop read the wrong field.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfTimedate = CursorUtil.getColumnIndexOrThrow(_cursor, "timedate");
      // The list is sized from getCount, so it does not grow while rows are added.
      final List<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryModel _item;
        _item = new HistoryModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _item.setConnection_id(_tmpConnection_id);
        // Nullable text columns are checked with isNull first, so a NULL stays a Java null.
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _item.stream_id = null;
        } else {
          _item.stream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _item.stream_type = null;
        } else {
          _item.stream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        if (_cursor.isNull(_cursorIndexOfTimedate)) {
          _item.timedate = null;
        } else {
          _item.timedate = _cursor.getString(_cursorIndexOfTimedate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveChannelWithEpgModel getLiveChannel(final long connectionid, final String liveId) {
    // Up to 100 rows may be read, but only the first becomes the result; the other rows only add
    // their EPG keys to the map.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND stream_id =? limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionid);
    _argIndex = 2;
    if (liveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, liveId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // All column indexes are resolved before either pass over the cursor, so both passes use the
      // same positions.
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
      // Maps each distinct epg_channel_id to the list that will receive its programmes, so rows
      // sharing a key share one list.
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      // The first pass only collects keys. Rows whose epg_channel_id is NULL are skipped and cause
      // no EPG lookup.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          // Checking with get before put keeps the first list for a repeated key; two rows with
          // the same key still yield one entry.
          if (_collectionEpgList.get(_tmpKey) == null) {
            _collectionEpgList.put(_tmpKey, new ArrayList<EPGModel>());
          }
        }
      }
      // Rewinds to before the first row so that the cursor can be read again after the EPG lookup.
      _cursor.moveToPosition(-1);
      LiveChannelWithEpgModel _result = null;
      // Fills the lists inside _collectionEpgList in place before the channel is built, so the
      // list attached below already holds its programmes.
      fillEpgLists(_collectionEpgList);
      // The second pass reads only the first row; on an empty cursor moveToFirst fails and _result
      // stays null.
      if(_cursor.moveToFirst()){
        LiveChannelModel _tmpLiveTVModel = null;
        // The channel stays null only when every column of the row is null
        final boolean _isNull = _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive);
        // Only a row with at least one non-null column produces a LiveChannelModel. An all-null
        // row still yields a result object, but with liveTVModel null.
        if (!_isNull) {
          _tmpLiveTVModel = new LiveChannelModel();
          final long _tmpUid;
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
          _tmpLiveTVModel.setUid(_tmpUid);
          final long _tmpConnection_id;
          _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
          _tmpLiveTVModel.setConnection_id(_tmpConnection_id);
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
          final long _tmpNum;
          _tmpNum = _cursor.getLong(_cursorIndexOfNum);
          _tmpLiveTVModel.setNum(_tmpNum);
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
          final boolean _tmpParental_control;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
          // Flag columns are stored as integers. Any nonzero value reads as true, not only 1: 2
          // becomes true, 0 becomes false.
          _tmpParental_control = _tmp != 0;
          _tmpLiveTVModel.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_1 != 0;
          _tmpLiveTVModel.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          // channel_count_per_group and default_category_index are copied as plain ints, with no
          // conversion.
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _tmpLiveTVModel.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _tmpLiveTVModel.setDefault_category_index(_tmpDefault_category_index);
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
        }
        final ArrayList<EPGModel> _tmpEpg_list;
        final String _tmpKey_1;
        // Looks up the EPG list by this row's key. A NULL key gives null here, which is replaced
        // below with an empty list.
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
          _tmpEpg_list = _collectionEpgList.get(_tmpKey_1);
        } else {
          _tmpEpg_list = null;
        }
        _result = new LiveChannelWithEpgModel();
        _result.liveTVModel = _tmpLiveTVModel;
        // epg_list is never null on a returned result, so callers can iterate it without checking.
        _result.epg_list = _tmpEpg_list == null ? new ArrayList<EPGModel>() : _tmpEpg_list;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VodModel getVod(final long connectionid, final String liveId) {
    // limit 100 bounds the rows read, though only the first row is mapped.
    final String _sql = "SELECT * FROM VodModel WHERE connection_id =? AND stream_id =? limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionid);
    _argIndex = 2;
    if (liveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, liveId);
    }
    __db.assertNotSuspendingTransaction();
    // A single pass is enough here because no related rows are loaded.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
      final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      VodModel _result = null;
      // moveToFirst is false on an empty cursor, which leaves _result null.
      if (_cursor.moveToFirst()) {
        _result = new VodModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _result.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _result.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpStream_type;
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _tmpStream_type = null;
        } else {
          _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        _result.setStream_type(_tmpStream_type);
        final String _tmpStream_id;
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _tmpStream_id = null;
        } else {
          _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        _result.setStream_id(_tmpStream_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _result.setStream_icon(_tmpStream_icon);
        final int _tmpRating;
        // rating and rating_5based are read with getInt and set as ints.
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _result.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5based);
        _result.setRating_5based(_tmpRating_5based);
        final String _tmpAdded;
        if (_cursor.isNull(_cursorIndexOfAdded)) {
          _tmpAdded = null;
        } else {
          _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
        }
        _result.setAdded(_tmpAdded);
        final String _tmpCustom_sid;
        if (_cursor.isNull(_cursorIndexOfCustomSid)) {
          _tmpCustom_sid = null;
        } else {
          _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
        }
        _result.setCustom_sid(_tmpCustom_sid);
        final String _tmpContainer_extension;
        if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
          _tmpContainer_extension = null;
        } else {
          _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
        }
        _result.setContainer_extension(_tmpContainer_extension);
        final String _tmpDirect_source;
        if (_cursor.isNull(_cursorIndexOfDirectSource)) {
          _tmpDirect_source = null;
        } else {
          _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
        }
        _result.setDirect_source(_tmpDirect_source);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        // Each boolean field maps any nonzero integer to true.
        _tmpParental_control = _tmp != 0;
        _result.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _result.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _result.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _result.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _result.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _result.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _result.setArchive(_tmpArchive);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryModel getHistoryEntry(final long connectionId, final String cur,
      final String streamType) {
    final String _sql = "SELECT * FROM HistoryModel WHERE connection_id =? AND stream_id =? AND stream_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // A null cur or streamType is bound as NULL, which = never matches, so the result is then
    // null.
    if (cur == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cur);
    }
    _argIndex = 3;
    if (streamType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      final int _cursorIndexOfTimedate = CursorUtil.getColumnIndexOrThrow(_cursor, "timedate");
      HistoryModel _result = null;
      // Only the first row is mapped; any further matches are left unread.
      if (_cursor.moveToFirst()) {
        _result = new HistoryModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        if (_cursor.isNull(_cursorIndexOfStreamId)) {
          _result.stream_id = null;
        } else {
          _result.stream_id = _cursor.getString(_cursorIndexOfStreamId);
        }
        if (_cursor.isNull(_cursorIndexOfStreamType)) {
          _result.stream_type = null;
        } else {
          _result.stream_type = _cursor.getString(_cursorIndexOfStreamType);
        }
        if (_cursor.isNull(_cursorIndexOfTimedate)) {
          _result.timedate = null;
        } else {
          _result.timedate = _cursor.getString(_cursorIndexOfTimedate);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SeriesModel getSeries(final long connectionid, final String liveId) {
    final String _sql = "SELECT * FROM SeriesModel WHERE connection_id =? AND series_id =? limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionid);
    _argIndex = 2;
    if (liveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, liveId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // series_id takes the place that stream_id holds in the live and VOD tables.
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
      // The backdrop_image column is stored through setBackdrop_path. Column name and setter
      // differ, so a rename of either must update this mapping.
      final int _cursorIndexOfBackdropImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_image");
      final int _cursorIndexOfYoutubeTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_trailer");
      final int _cursorIndexOfEpisodeRunTime = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_run_time");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      SeriesModel _result = null;
      if (_cursor.moveToFirst()) {
        _result = new SeriesModel();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpConnection_id;
        _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
        _result.setConnection_id(_tmpConnection_id);
        final String _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _result.setCategory_name(_tmpCategory_name);
        final long _tmpNum;
        _tmpNum = _cursor.getLong(_cursorIndexOfNum);
        _result.setNum(_tmpNum);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpSeries_id;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeries_id = null;
        } else {
          _tmpSeries_id = _cursor.getString(_cursorIndexOfSeriesId);
        }
        _result.setSeries_id(_tmpSeries_id);
        final String _tmpStream_icon;
        if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
          _tmpStream_icon = null;
        } else {
          _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
        }
        _result.setStream_icon(_tmpStream_icon);
        final String _tmpPlot;
        if (_cursor.isNull(_cursorIndexOfPlot)) {
          _tmpPlot = null;
        } else {
          _tmpPlot = _cursor.getString(_cursorIndexOfPlot);
        }
        _result.setPlot(_tmpPlot);
        final String _tmpCast;
        if (_cursor.isNull(_cursorIndexOfCast)) {
          _tmpCast = null;
        } else {
          _tmpCast = _cursor.getString(_cursorIndexOfCast);
        }
        _result.setCast(_tmpCast);
        final String _tmpDirector;
        if (_cursor.isNull(_cursorIndexOfDirector)) {
          _tmpDirector = null;
        } else {
          _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
        }
        _result.setDirector(_tmpDirector);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _result.setGenre(_tmpGenre);
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        _result.setReleaseDate(_tmpReleaseDate);
        final String _tmpLast_modified;
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmpLast_modified = null;
        } else {
          _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
        }
        _result.setLast_modified(_tmpLast_modified);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _result.setRating(_tmpRating);
        final int _tmpRating_5based;
        _tmpRating_5based = _cursor.getInt(_cursorIndexOfRating5based);
        _result.setRating_5based(_tmpRating_5based);
        final String _tmpBackdrop_path;
        if (_cursor.isNull(_cursorIndexOfBackdropImage)) {
          _tmpBackdrop_path = null;
        } else {
          _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropImage);
        }
        _result.setBackdrop_path(_tmpBackdrop_path);
        final String _tmpYoutube_trailer;
        if (_cursor.isNull(_cursorIndexOfYoutubeTrailer)) {
          _tmpYoutube_trailer = null;
        } else {
          _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
        }
        _result.setYoutube_trailer(_tmpYoutube_trailer);
        // episode_run_time stays text, unlike the numeric rating fields read just above.
        final String _tmpEpisode_run_time;
        if (_cursor.isNull(_cursorIndexOfEpisodeRunTime)) {
          _tmpEpisode_run_time = null;
        } else {
          _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
        }
        _result.setEpisode_run_time(_tmpEpisode_run_time);
        final boolean _tmpParental_control;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
        _tmpParental_control = _tmp != 0;
        _result.setParental_control(_tmpParental_control);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _result.setFavourite(_tmpFavourite);
        final int _tmpChannel_count_per_group;
        _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
        _result.setChannel_count_per_group(_tmpChannel_count_per_group);
        final String _tmpEpg_channel_id;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpg_channel_id = null;
        } else {
          _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        _result.setEpg_channel_id(_tmpEpg_channel_id);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _result.setUser_agent(_tmpUser_agent);
        final int _tmpDefault_category_index;
        _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
        _result.setDefault_category_index(_tmpDefault_category_index);
        final boolean _tmpArchive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
        _tmpArchive = _tmp_2 != 0;
        _result.setArchive(_tmpArchive);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds to each list in _map the EPGModel rows whose epg_channel_id equals that list's key. The
   * lists are changed in place, and the method returns nothing.
   */
  public final void fillEpgLists(final ArrayMap<String, ArrayList<EPGModel>> _map) {
    final Set<String> keySet = _map.keySet();
    // An empty map needs no query, so the method returns at once.
    if (keySet.isEmpty()) {
      return;
    }
    // Larger maps are split so that no single statement binds more than 999 parameters; for
    // example, 2500 keys run as chunks of 999, 999 and 502.
    if (_map.size() > 999) {
      // Query in chunks of at most 999 keys
      ArrayMap<String, ArrayList<EPGModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
      int _tmpInnerMapKeys = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as _map, so filling the chunk fills the caller's
        // lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpInnerMapKeys++;
        if (_tmpInnerMapKeys == 999) {
          // A full chunk has exactly 999 keys, so the recursive call takes the direct query path
          // below rather than splitting again.
          fillEpgLists(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
          _tmpInnerMapKeys = 0;
        }
      }
      // Sends the last partial chunk. With an exact multiple, such as 1998 keys, the counter is 0
      // and no extra call runs.
      if(_tmpInnerMapKeys > 0) {
        fillEpgLists(_tmpInnerMap);
      }
      // Returns here so that the large map is never also queried as a whole.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The order of the selected columns fixes the indexes 0 to 6 used when reading rows.
    _stringBuilder.append("SELECT `uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
    final int _inputSize = keySet.size();
    // Writes one ? per key, comma separated; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order, one per placeholder, starting at 1.
    for (String _item : keySet) {
      // A null key binds NULL, which IN never matches, so that key's list stays empty.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without the key column no row can be
      // matched to a list, so the method returns early.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "epg_channel_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions match the SELECT column order, so no lookups by name are needed.
      final int _cursorIndexOfUid = 0;
      final int _cursorIndexOfConnectionId = 1;
      final int _cursorIndexOfProgrammeTitle = 2;
      final int _cursorIndexOfProgrammeDesc = 3;
      final int _cursorIndexOfEpgChannelId = 4;
      final int _cursorIndexOfStartTime = 5;
      final int _cursorIndexOfEndTime = 6;
      // With no ORDER BY, each list receives programmes in the order SQLite returns them, not
      // sorted by start_time.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose key has no list in _map are skipped.
          final ArrayList<EPGModel> _tmpEpgCollection = _map.get(_tmpKey);
          if (_tmpEpgCollection != null) {
            final EPGModel _item_1;
            _item_1 = new EPGModel();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item_1.setUid(_tmpUid);
            final long _tmpConnection_id;
            _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
            _item_1.setConnection_id(_tmpConnection_id);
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
            final long _tmpStart_time;
            // start_time and end_time are read as longs without a null check.
            _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
            _item_1.setStart_time(_tmpStart_time);
            final long _tmpEnd_time;
            _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
            _item_1.setEnd_time(_tmpEnd_time);
            // Appends, so a list that already held items keeps them and gains the new rows after
            // them.
            _tmpEpgCollection.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally frees the cursor even when reading a row throws.
      _cursor.close();
    }
  }
}
