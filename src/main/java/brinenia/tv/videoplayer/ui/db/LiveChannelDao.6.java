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
import io.neun.RoomStatementAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps LiveChannelModel rows onto model objects by column name. Every query except getAll is
 * limited to one connection_id. Each method acquires a pooled statement and opens a cursor, and
 * gives both back in a finally block.
 */
public final class LiveChannelDao extends AppDatabase.ChannelDaoBase {
    public final RoomDatabase database;
    public final RoomStatementAdapter clearAdapter;
    public final RoomStatementAdapter insertionAdapter;

    @Override
    public List<LiveChannelWithEpgModel> getArchiveChannelsWithEpg(final long connectionId, final boolean islock, final boolean israchive) {
        // Returns only rows whose parental_control and channelarchive equal the bound 1/0 values
        // and whose tv_archive equals the text '1'.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND parental_control=? AND channelarchive=? AND tv_archive= '1'";
        // The argument count 3 must match the number of ? placeholders. Bind indexes start at 1,
        // not 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);
        _argIndex = 2;
        // Booleans are bound as 1 or 0. This is the same encoding the reader below decodes with !=
        // 0.
        final int _tmpLock = islock ? 1 : 0;
        _statement.bindLong(_argIndex, (long) _tmpLock);
        _argIndex = 3;
        final int _tmpArchive = israchive ? 1 : 0;
        _statement.bindLong(_argIndex, (long) _tmpArchive);

        database.assertNotSuspendingTransaction();
        // The cursor is walked twice, once to collect keys and once to build items, so it has to
        // support moving back with moveToPosition.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            // Column indexes are looked up by name once per query, and a missing column throws
            // here before any row is read. With SELECT *, every column named in this list must
            // exist in LiveChannelModel; adding a column only means it is not read until it is
            // added here and below.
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
            // Collect every distinct epg_channel_id, then load its EPG entries in one pass
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
            // First pass: only non-NULL epg_channel_id values become keys, and a key already
            // present keeps its list. For example, ten channels with the same id produce one
            // entry, not ten.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    if (_collectionEpgList.get(_tmpKey) == null) {
                        _collectionEpgList.put(_tmpKey, new ArrayList<EPGModel>());
                    }
                }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0. Without this the first loop has already reached the end, the second loop would
            // see no rows, and the result would be empty.
            _cursor.moveToPosition(-1);
            // The map is handed over after every key is gathered and before any item is built. The
            // second loop reads lists from this map, so each channel gets whatever list this call
            // leaves under its id.
            fetchEpgRelation(_collectionEpgList);
            // Sized to the row count. Every cursor row yields exactly one item, including rows
            // whose model is null.
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // A model is built unless every listed column is NULL. A row with only some NULL
                // columns still gets a model, and its numeric and flag columns are read with
                // getLong/getInt without a NULL check.
                if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    final long _tmpUid;
                    // uid, connection_id and num are read with no NULL check. Only the string
                    // columns keep a NULL as null.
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
                    // Any non-zero stored value reads as true, not only 1. The same rule applies
                    // to favourite, set_as_default, archive and channelarchive.
                    _tmpParental_control = _tmp != 0;
                    _tmpLiveTVModel.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _tmpLiveTVModel.setFavourite(_tmpFavourite);
                    final int _tmpChannel_count_per_group;
                    // In this method channel_count_per_group is the stored column value. Only
                    // getArchiveCategories computes it from a count.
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
                    final boolean _tmpArchive_1;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
                    _tmpArchive_1 = _tmp_3 != 0;
                    _tmpLiveTVModel.setArchive(_tmpArchive_1);
                    final boolean _tmpChannelarchive;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
                    _tmpChannelarchive = _tmp_4 != 0;
                    _tmpLiveTVModel.setChannelarchive(_tmpChannelarchive);
                } else {
                    // The item is still added with a null liveTVModel. Callers of this list must
                    // handle a null model paired with a non-null epg_list.
                    _tmpLiveTVModel = null;
                }
                ArrayList<EPGModel> _tmpEpgListCollection;
                // Channels that share an epg_channel_id get the same list object from the map, so
                // changing one channel's epg_list changes it for the others too. A NULL
                // epg_channel_id, or a key with no list, gets a new empty list, so epg_list is
                // never null.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    _tmpEpgListCollection = _collectionEpgList.get(_cursor.getString(_cursorIndexOfEpgChannelId));
                } else {
                    _tmpEpgListCollection = null;
                }
                if (_tmpEpgListCollection == null) {
                    _tmpEpgListCollection = new ArrayList<EPGModel>();
                }
                final LiveChannelWithEpgModel _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpgListCollection;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both calls sit in finally, so an exception during column lookup or row mapping still
            // closes the cursor and releases the statement. The cursor is closed before its
            // statement goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long countFavourites(final long connectionID) {
        // Counts this connection's rows whose favourite equals '1'. connection_id is matched with
        // LIKE against the bound number rather than with =.
        final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND favourite = '1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionID);

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            long _result;
            // COUNT(*) always yields exactly one row, so a connection with no favourites gets 0
            // from the count itself. The else branch only covers a cursor with no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllArchiveChannelsWithEpg(final long connectionId) {
        // Same mapping as getArchiveChannelsWithEpg, but without the parental_control and
        // channelarchive filters. It returns every channel of the connection with tv_archive '1'.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND tv_archive= '1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);

        database.assertNotSuspendingTransaction();
        // This cursor is also walked twice, so it has to allow rewinding.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
            // Collect every distinct epg_channel_id, then load its EPG entries in one pass
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
            // Same key collection as above: NULL ids are skipped and repeated ids share one entry.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    if (_collectionEpgList.get(_tmpKey) == null) {
                        _collectionEpgList.put(_tmpKey, new ArrayList<EPGModel>());
                    }
                }
            }
            // Rewind before the second pass. Without it, the result would be empty.
            _cursor.moveToPosition(-1);
            // Runs before any item is built, so every item reads its list from the map after this
            // call.
            fetchEpgRelation(_collectionEpgList);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // A model is built unless all listed columns are NULL. Otherwise the item gets a
                // null model but still gets an EPG list.
                if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive))) {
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
                    _tmpParental_control = _tmp != 0;
                    _tmpLiveTVModel.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _tmpLiveTVModel.setFavourite(_tmpFavourite);
                    final int _tmpChannel_count_per_group;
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
                } else {
                    // Such items are still added, so callers must allow a null liveTVModel.
                    _tmpLiveTVModel = null;
                }
                ArrayList<EPGModel> _tmpEpgListCollection;
                // Channels with equal epg_channel_id share one list object. A NULL id gets a fresh
                // empty list.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    _tmpEpgListCollection = _collectionEpgList.get(_cursor.getString(_cursorIndexOfEpgChannelId));
                } else {
                    _tmpEpgListCollection = null;
                }
                if (_tmpEpgListCollection == null) {
                    _tmpEpgListCollection = new ArrayList<EPGModel>();
                }
                final LiveChannelWithEpgModel _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpgListCollection;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on every exit path, including exceptions thrown while mapping rows.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long countAll(final long connectionID) {
        // Counts every channel row of the connection, whatever its flags. It uses the same LIKE
        // match on the bound id as countFavourites.
        final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionID);

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            long _result;
            // COUNT(*) returns one row even for a connection with no channels, so the result is 0
            // in that case.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LiveChannelModel> getArchiveCategories(final long connection_id) {
        // GROUP BY category_id gives one row per category for this connection. The non-aggregated
        // columns (uid, name, stream fields and so on) come from one row of the group that SQLite
        // picks, so they describe some channel of the category, not a fixed one. All rows with a
        // NULL category_id fall into a single group. ORDER BY default_category_index leaves
        // categories with equal indexes in no fixed order.
        final String _sql = "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND tv_archive = '1' GROUP BY category_id ORDER BY default_category_index";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);

        database.assertNotSuspendingTransaction();
        // Single pass over the cursor; there is no rewind here.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // The COUNT(*) alias shares the entity column's name
            final int _cursorIndexOfChannelCountPerGroup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            // Unlike the EPG queries, there is no all-NULL check here. Every grouped row becomes a
            // model, so the list holds one entry per category.
            final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item;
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
                // This value is overwritten below by the grouped count.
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
                final int _tmpChannel_count_per_group_1;
                // Both channel_count_per_group lookups pass the same name. This set runs after the
                // one above, so the value read here is the one the item keeps.
                _tmpChannel_count_per_group_1 = _cursor.getInt(_cursorIndexOfChannelCountPerGroup_1);
                _item.setChannel_count_per_group(_tmpChannel_count_per_group_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LiveChannelModel> getAll() {
        // No WHERE clause and no ORDER BY, so rows of all connections are returned in no
        // guaranteed order.
        final String _sql = "SELECT * FROM LiveChannelModel ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // One model per row. There is no all-NULL check, so a row never maps to null here.
            final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item;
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
                // Any non-zero stored value reads as true, matching the other queries.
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
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the statement on every exit path, as in the other
            // queries.
            _cursor.close();
            _statement.release();
        }
    }

}
