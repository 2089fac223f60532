package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.ArrayMap;
import io.neun.CursorUtil;
import io.neun.DBUtil;
import io.neun.RoomDatabase;
import io.neun.RoomSQLiteQuery;
import io.neun.SharedSQLiteStatement;
import io.neun.SupportSQLiteStatement;
import io.neun.mp1;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for LiveChannelModel rows. Each list query returns one LiveChannelWithEpgModel
 * per matching row, with an EPG list keyed by epg_channel_id. Each delete runs its shared
 * statement inside its own transaction.
 */
public final class LiveChannelDao extends AppDatabase.ChannelDaoBase {
  /**
   * Every query, transaction check and transaction in this class goes through this one database
   * instance.
   */
  public final RoomDatabase database;

  public final mp1<LiveChannelModel> liveChannelAdapter;

  public final SharedSQLiteStatement archiveStatement;

  public final SharedSQLiteStatement auxiliaryStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByCategoryStatement;

  public final SharedSQLiteStatement deleteByConnectionStatement;

  public final SharedSQLiteStatement extraStatement;

  public final SharedSQLiteStatement spareStatement;

  /**
   * Returns the channels of one connection and one category whose archive flag equals isarchive.
   * It filters on the archive column, not on channelarchive, which getArchivedTvByGroup uses. A
   * null or unmatched group gives an empty list, never null.
   */
  @Override
  public List<LiveChannelWithEpgModel> getArchivedByGroup(final long connectionId,
      final String groupName, final boolean isarchive) {
    // The three placeholders are bound in order: connection_id, category_name, archive. Reordering
    // the WHERE terms means reordering the binds below as well.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND archive=?";
    // The second argument must equal the number of ? placeholders in _sql, which is 3 here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // A null group is bound as SQL NULL. Since category_name = NULL is never true in SQL, a null
    // group returns no rows rather than rows with a NULL category.
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    _argIndex = 3;
    // SQLite has no boolean type, so the flag is bound as 1 or 0. A row holding any other nonzero
    // value in archive matches neither true nor false.
    final int _tmpFlag = isarchive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpFlag);
    // This check runs before the cursor is opened, so a misuse fails without leaving a cursor to
    // close.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.e(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.e(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.e(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.e(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.e(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.e(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.e(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.e(_cursor, "stream_icon");
      final int _cursorIndexOfEpgChannelId = CursorUtil.e(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.e(_cursor, "user_agent");
      final int _cursorIndexOfAdded = CursorUtil.e(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.e(_cursor, "custom_sid");
      final int _cursorIndexOfTvArchive = CursorUtil.e(_cursor, "tv_archive");
      final int _cursorIndexOfDirectSource = CursorUtil.e(_cursor, "direct_source");
      final int _cursorIndexOfTvArchiveDuration = CursorUtil.e(_cursor, "tv_archive_duration");
      final int _cursorIndexOfParentalControl = CursorUtil.e(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.e(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.e(_cursor, "channel_count_per_group");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.e(_cursor, "default_category_index");
      final int _cursorIndexOfSetAsDefault = CursorUtil.e(_cursor, "set_as_default");
      final int _cursorIndexOfArchive = CursorUtil.e(_cursor, "archive");
      final int _cursorIndexOfChannelarchive = CursorUtil.e(_cursor, "channelarchive");
      // First pass: collect the EPG channel ids so their programmes can be loaded at once
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpRelation = _collectionEpgList.get(_tmpKey);
          // Only one list is created per distinct EPG id. Two channels with the same
          // epg_channel_id end up holding the same list object, not copies.
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<EPGModel>();
            _collectionEpgList.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewinds to before the first row. Without it the second loop's first moveToNext would
      // return false, because the first pass left the cursor past the last row, and the result
      // would be empty.
      _cursor.moveToPosition(-1);
      // The lists in the map are the objects handed out below. Whatever is added to them here
      // appears in the results. This call must stay between the two passes: before it the map has
      // no keys, and after it the lists are already attached.
      attachEpgToChannels(_collectionEpgList);
      // Pre-sizes the result to the row count, since every row, even an all-NULL one, yields
      // exactly one element.
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveChannelModel _item;
        // Only a row in which every column is NULL produces a null channel. One non-NULL column is
        // enough to build a LiveChannelModel, and its remaining NULL string columns stay null.
        if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive)) {
          _item = null;
        } else {
          _item = new LiveChannelModel();
          final long _tmpUid;
          // uid, connection_id and num are read as primitives with no null branch, unlike the
          // string columns below.
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
          _item.setUid(_tmpUid);
          final long _tmpConnection_id;
          _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
          _item.setConnection_id(_tmpConnection_id);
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
          final long _tmpNum;
          _tmpNum = _cursor.getLong(_cursorIndexOfNum);
          _item.setNum(_tmpNum);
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
          final String _tmpTv_archive;
          if (_cursor.isNull(_cursorIndexOfTvArchive)) {
            _tmpTv_archive = null;
          } else {
            _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
          }
          _item.setTv_archive(_tmpTv_archive);
          final String _tmpDirect_source;
          if (_cursor.isNull(_cursorIndexOfDirectSource)) {
            _tmpDirect_source = null;
          } else {
            _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
          }
          _item.setDirect_source(_tmpDirect_source);
          final String _tmpTv_archive_duration;
          if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
            _tmpTv_archive_duration = null;
          } else {
            _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
          }
          _item.setTv_archive_duration(_tmpTv_archive_duration);
          final boolean _tmpParental_control;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
          // Any nonzero stored value counts as true, e.g. 2 → true, 0 → false. The same rule
          // applies to favourite, set_as_default, archive and channelarchive.
          _tmpParental_control = _tmp != 0;
          _item.setParental_control(_tmpParental_control);
          final boolean _tmpFavourite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
          _tmpFavourite = _tmp_1 != 0;
          _item.setFavourite(_tmpFavourite);
          final int _tmpChannel_count_per_group;
          // channel_count_per_group and default_category_index are copied as stored, with no range
          // check.
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _item.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _item.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
          _tmpSet_as_default = _tmp_2 != 0;
          _item.setSet_as_default(_tmpSet_as_default);
          final boolean _tmpArchive;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
          _tmpArchive = _tmp_3 != 0;
          _item.setArchive(_tmpArchive);
          final boolean _tmpChannelarchive;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
          _tmpChannelarchive = _tmp_4 != 0;
          _item.setChannelarchive(_tmpChannelarchive);
        }
        // A channel with a NULL epg_channel_id gets a fresh empty list, so epg_list is never null
        // even when liveTVModel is.
        ArrayList<EPGModel> _tmpEpgListCollection = null;
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
          // This is the shared list from the first pass. Changing it through one result changes it
          // for every channel with the same EPG id.
          _tmpEpgListCollection = _collectionEpgList.get(_tmpKey_1);
        }
        if (_tmpEpgListCollection == null) {
          _tmpEpgListCollection = new ArrayList<EPGModel>();
        }
        final LiveChannelWithEpgModel _item_1 = new LiveChannelWithEpgModel();
        // May be null when the row matched the all-NULL case above. Callers must check
        // liveTVModel, not just the wrapper.
        _item_1.liveTVModel = _item;
        _item_1.epg_list = _tmpEpgListCollection;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to a shared pool, so _statement must not be used after
      // this line.
      _statement.release();
    }
  }

  /**
   * Removes every row the shared delete-all statement targets, in a single transaction.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // The delete runs inside its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only when the delete did not throw. That is what makes endTransaction commit
      // instead of roll back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement goes back to its holder only after the transaction has ended, so the next
      // caller gets a statement that is not in use.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns the channels of one connection and category whose stream_type is exactly
   * radio_streams. The same two-pass EPG attachment and all-NULL handling apply as in
   * getArchivedByGroup.
   */
  @Override
  public List<LiveChannelWithEpgModel> getRadioByGroup(final long connectionId,
      final String groupName) {
    // The stream type is a literal in the SQL, not a parameter. SQLite's default = comparison is
    // case-sensitive, so only the exact text radio_streams matches.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND stream_type='radio_streams'";
    // Only two placeholders, connection_id and category_name, so the count here is 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // As above, a null group binds NULL and matches no rows.
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.e(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.e(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.e(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.e(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.e(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.e(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.e(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.e(_cursor, "stream_icon");
      final int _cursorIndexOfEpgChannelId = CursorUtil.e(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.e(_cursor, "user_agent");
      final int _cursorIndexOfAdded = CursorUtil.e(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.e(_cursor, "custom_sid");
      final int _cursorIndexOfTvArchive = CursorUtil.e(_cursor, "tv_archive");
      final int _cursorIndexOfDirectSource = CursorUtil.e(_cursor, "direct_source");
      final int _cursorIndexOfTvArchiveDuration = CursorUtil.e(_cursor, "tv_archive_duration");
      final int _cursorIndexOfParentalControl = CursorUtil.e(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.e(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.e(_cursor, "channel_count_per_group");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.e(_cursor, "default_category_index");
      final int _cursorIndexOfSetAsDefault = CursorUtil.e(_cursor, "set_as_default");
      final int _cursorIndexOfArchive = CursorUtil.e(_cursor, "archive");
      final int _cursorIndexOfChannelarchive = CursorUtil.e(_cursor, "channelarchive");
      // First pass: collect the EPG channel ids so their programmes can be loaded at once
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpRelation = _collectionEpgList.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<EPGModel>();
            _collectionEpgList.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewind needed for the same reason as in getArchivedByGroup: the second pass must start
      // again at row 0.
      _cursor.moveToPosition(-1);
      // Must run before the second pass so the lists it fills are the ones attached to the
      // channels.
      attachEpgToChannels(_collectionEpgList);
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveChannelModel _item;
        if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive)) {
          _item = null;
        } else {
          _item = new LiveChannelModel();
          final long _tmpUid;
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
          _item.setUid(_tmpUid);
          final long _tmpConnection_id;
          _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
          _item.setConnection_id(_tmpConnection_id);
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
          final long _tmpNum;
          _tmpNum = _cursor.getLong(_cursorIndexOfNum);
          _item.setNum(_tmpNum);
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
          final String _tmpTv_archive;
          if (_cursor.isNull(_cursorIndexOfTvArchive)) {
            _tmpTv_archive = null;
          } else {
            _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
          }
          _item.setTv_archive(_tmpTv_archive);
          final String _tmpDirect_source;
          if (_cursor.isNull(_cursorIndexOfDirectSource)) {
            _tmpDirect_source = null;
          } else {
            _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
          }
          _item.setDirect_source(_tmpDirect_source);
          final String _tmpTv_archive_duration;
          if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
            _tmpTv_archive_duration = null;
          } else {
            _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
          }
          _item.setTv_archive_duration(_tmpTv_archive_duration);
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
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _item.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _item.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
          _tmpSet_as_default = _tmp_2 != 0;
          _item.setSet_as_default(_tmpSet_as_default);
          final boolean _tmpArchive;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
          _tmpArchive = _tmp_3 != 0;
          _item.setArchive(_tmpArchive);
          final boolean _tmpChannelarchive;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
          _tmpChannelarchive = _tmp_4 != 0;
          _item.setChannelarchive(_tmpChannelarchive);
        }
        // Same fallback: channels without an EPG id get their own empty list, while channels
        // sharing an id share one list.
        ArrayList<EPGModel> _tmpEpgListCollection = null;
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
          _tmpEpgListCollection = _collectionEpgList.get(_tmpKey_1);
        }
        if (_tmpEpgListCollection == null) {
          _tmpEpgListCollection = new ArrayList<EPGModel>();
        }
        final LiveChannelWithEpgModel _item_1 = new LiveChannelWithEpgModel();
        _item_1.liveTVModel = _item;
        _item_1.epg_list = _tmpEpgListCollection;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes by connection id through the shared statement, bound at index 1, in its own
   * transaction with rollback on failure.
   */
  @Override
  public void deleteByConnection(final long connectionID) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByConnectionStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, connectionID);
    // The bind happens before the transaction starts, and a failed bind never opens one.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, as in deleteAll, so the statement is never handed out
      // mid-transaction.
      deleteByConnectionStatement.release(_stmt);
    }
  }

  /**
   * Returns the channels of one connection and category whose channelarchive equals isarchive and
   * whose tv_archive is the text 1. Unlike getArchivedByGroup, this ignores the archive column.
   */
  @Override
  public List<LiveChannelWithEpgModel> getArchivedTvByGroup(final long connectionId,
      final String groupName, final boolean isarchive) {
    // tv_archive is compared with the string '1' and read back as a String. Only the third
    // placeholder is bound, and the tv_archive condition is fixed in the SQL.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND channelarchive=? AND tv_archive = '1'";
    // Three placeholders: connection_id, category_name, channelarchive.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    _argIndex = 3;
    // Bound as 1 or 0 against channelarchive. As with archive, other nonzero stored values match
    // neither flag value.
    final int _tmpFlag = isarchive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpFlag);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.e(_cursor, "uid");
      final int _cursorIndexOfConnectionId = CursorUtil.e(_cursor, "connection_id");
      final int _cursorIndexOfCategoryId = CursorUtil.e(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.e(_cursor, "category_name");
      final int _cursorIndexOfNum = CursorUtil.e(_cursor, "num");
      final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
      final int _cursorIndexOfStreamType = CursorUtil.e(_cursor, "stream_type");
      final int _cursorIndexOfStreamId = CursorUtil.e(_cursor, "stream_id");
      final int _cursorIndexOfStreamIcon = CursorUtil.e(_cursor, "stream_icon");
      final int _cursorIndexOfEpgChannelId = CursorUtil.e(_cursor, "epg_channel_id");
      final int _cursorIndexOfUserAgent = CursorUtil.e(_cursor, "user_agent");
      final int _cursorIndexOfAdded = CursorUtil.e(_cursor, "added");
      final int _cursorIndexOfCustomSid = CursorUtil.e(_cursor, "custom_sid");
      final int _cursorIndexOfTvArchive = CursorUtil.e(_cursor, "tv_archive");
      final int _cursorIndexOfDirectSource = CursorUtil.e(_cursor, "direct_source");
      final int _cursorIndexOfTvArchiveDuration = CursorUtil.e(_cursor, "tv_archive_duration");
      final int _cursorIndexOfParentalControl = CursorUtil.e(_cursor, "parental_control");
      final int _cursorIndexOfFavourite = CursorUtil.e(_cursor, "favourite");
      final int _cursorIndexOfChannelCountPerGroup = CursorUtil.e(_cursor, "channel_count_per_group");
      final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.e(_cursor, "default_category_index");
      final int _cursorIndexOfSetAsDefault = CursorUtil.e(_cursor, "set_as_default");
      final int _cursorIndexOfArchive = CursorUtil.e(_cursor, "archive");
      final int _cursorIndexOfChannelarchive = CursorUtil.e(_cursor, "channelarchive");
      // First pass: collect the EPG channel ids so their programmes can be loaded at once
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
          ArrayList<EPGModel> _tmpRelation = _collectionEpgList.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<EPGModel>();
            _collectionEpgList.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewind required before the second pass, exactly as in the other two queries.
      _cursor.moveToPosition(-1);
      // Fills the shared EPG lists before they are attached to channels.
      attachEpgToChannels(_collectionEpgList);
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveChannelModel _item;
        if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive)) {
          _item = null;
        } else {
          _item = new LiveChannelModel();
          final long _tmpUid;
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
          _item.setUid(_tmpUid);
          final long _tmpConnection_id;
          _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
          _item.setConnection_id(_tmpConnection_id);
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
          final long _tmpNum;
          _tmpNum = _cursor.getLong(_cursorIndexOfNum);
          _item.setNum(_tmpNum);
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
          final String _tmpTv_archive;
          if (_cursor.isNull(_cursorIndexOfTvArchive)) {
            _tmpTv_archive = null;
          } else {
            _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
          }
          _item.setTv_archive(_tmpTv_archive);
          final String _tmpDirect_source;
          if (_cursor.isNull(_cursorIndexOfDirectSource)) {
            _tmpDirect_source = null;
          } else {
            _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
          }
          _item.setDirect_source(_tmpDirect_source);
          final String _tmpTv_archive_duration;
          if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
            _tmpTv_archive_duration = null;
          } else {
            _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
          }
          _item.setTv_archive_duration(_tmpTv_archive_duration);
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
          final int _tmpChannel_count_per_group;
          _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
          _item.setChannel_count_per_group(_tmpChannel_count_per_group);
          final int _tmpDefault_category_index;
          _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
          _item.setDefault_category_index(_tmpDefault_category_index);
          final boolean _tmpSet_as_default;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
          _tmpSet_as_default = _tmp_2 != 0;
          _item.setSet_as_default(_tmpSet_as_default);
          final boolean _tmpArchive;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
          _tmpArchive = _tmp_3 != 0;
          _item.setArchive(_tmpArchive);
          final boolean _tmpChannelarchive;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
          _tmpChannelarchive = _tmp_4 != 0;
          _item.setChannelarchive(_tmpChannelarchive);
        }
        // A null EPG id falls back to a new empty list, so epg_list is never null in this result
        // either.
        ArrayList<EPGModel> _tmpEpgListCollection = null;
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
          _tmpEpgListCollection = _collectionEpgList.get(_tmpKey_1);
        }
        if (_tmpEpgListCollection == null) {
          _tmpEpgListCollection = new ArrayList<EPGModel>();
        }
        final LiveChannelWithEpgModel _item_1 = new LiveChannelWithEpgModel();
        _item_1.liveTVModel = _item;
        _item_1.epg_list = _tmpEpgListCollection;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes through the shared by-category statement, with connectionID at index 1 and categoryID
   * at index 2, in its own transaction.
   */
  @Override
  public void deleteByCategory(final long connectionID, final String categoryID) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByCategoryStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, connectionID);
    _argIndex = 2;
    // A null categoryID is bound explicitly as SQL NULL, so parameter 2 is always set before the
    // statement runs.
    if (categoryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categoryID);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Returned to its holder only after the transaction ends, matching the other delete methods.
      deleteByCategoryStatement.release(_stmt);
    }
  }
}
