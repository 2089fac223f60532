package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.fz0;
import io.neun.nn6;
import io.neun.ol;
import io.neun.sb6;
import io.neun.vb6;
import io.neun.yx0;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads live channels for one connection_id and pairs each row with an EPG list keyed by its
 * epg_channel_id. Every query follows the same shape: bind the arguments, walk the cursor once to
 * collect the distinct epg_channel_id keys, rewind, let attachEpgToChannels run on the collected
 * keys, then walk again to build one LiveChannelWithEpgModel per row. The cursor and statement are
 * released in finally, so every value is read into new model objects before the method returns.
 */
public final class LiveChannelDao extends AppDaos.ChannelDaoBase {

    public final sb6 database;

    public final nn6 clearAdapter;

    public final nn6 insertionAdapter;

    

    /**
     * Returns the channels of one category for a connection that have a usable epg_channel_id and
     * whose channelarchive flag equals isarchive. Results follow cursor order. A query with no
     * matching rows gives an empty list, not null.
     */
    @Override
    public java.util.List<LiveChannelWithEpgModel> getByGroupWithEpgAndArchive(final long connection_id, final String category_name, final boolean isarchive) {
        // The != tests drop rows whose epg_channel_id is the four-letter text 'null' or the empty
        // string. A SQL NULL epg_channel_id is dropped too, because NULL != 'null' is not true in
        // a WHERE clause. So in this method every row that reaches the loops has a non-null key.
        final java.lang.String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND  channelarchive=?";
        // The second argument equals the number of ? placeholders in _sql. Adding a condition with
        // a placeholder means raising it and binding the new position.
        final vb6 _statement = vb6.e(_sql, 3);
        // Positions are 1-based and follow placeholder order: 1 is connection_id, 2 is
        // category_name, 3 is channelarchive.
        int _argIndex = 1;
        _statement.l1(_argIndex, connection_id);
        _argIndex = 2;
        // Under category_name = ?, a row whose category_name is NULL never matches, whatever is
        // bound at this position.
        if (category_name == null) {
            _statement.A1(_argIndex);
        } else {
            _statement.V0(_argIndex, category_name);
        }
        _argIndex = 3;
        // channelarchive is compared as an integer. true selects rows stored as 1 and false
        // selects rows stored as 0. A row stored as 2 matches neither, even though it would read
        // back as true below.
        _statement.l1(_argIndex, isarchive ? 1L : 0L);
        database.d();
        final Cursor _cursor = fz0.f(database, _statement, true, null);
        try {
            final int _cursorIndexOfUid = yx0.e(_cursor, "uid");
            final int _cursorIndexOfConnectionId = yx0.e(_cursor, "connection_id");
            final int _cursorIndexOfCategoryId = yx0.e(_cursor, "category_id");
            final int _cursorIndexOfCategoryName = yx0.e(_cursor, "category_name");
            final int _cursorIndexOfNum = yx0.e(_cursor, "num");
            final int _cursorIndexOfName = yx0.e(_cursor, "name");
            final int _cursorIndexOfStreamType = yx0.e(_cursor, "stream_type");
            final int _cursorIndexOfStreamId = yx0.e(_cursor, "stream_id");
            final int _cursorIndexOfStreamIcon = yx0.e(_cursor, "stream_icon");
            final int _cursorIndexOfEpgChannelId = yx0.e(_cursor, "epg_channel_id");
            final int _cursorIndexOfUserAgent = yx0.e(_cursor, "user_agent");
            final int _cursorIndexOfAdded = yx0.e(_cursor, "added");
            final int _cursorIndexOfCustomSid = yx0.e(_cursor, "custom_sid");
            final int _cursorIndexOfTvArchive = yx0.e(_cursor, "tv_archive");
            final int _cursorIndexOfDirectSource = yx0.e(_cursor, "direct_source");
            final int _cursorIndexOfTvArchiveDuration = yx0.e(_cursor, "tv_archive_duration");
            final int _cursorIndexOfParentalControl = yx0.e(_cursor, "parental_control");
            final int _cursorIndexOfFavourite = yx0.e(_cursor, "favourite");
            final int _cursorIndexOfChannelCountPerGroup = yx0.e(_cursor, "channel_count_per_group");
            final int _cursorIndexOfDefaultCategoryIndex = yx0.e(_cursor, "default_category_index");
            final int _cursorIndexOfSetAsDefault = yx0.e(_cursor, "set_as_default");
            final int _cursorIndexOfArchive = yx0.e(_cursor, "archive");
            final int _cursorIndexOfChannelarchive = yx0.e(_cursor, "channelarchive");
            // Holds one entry per distinct epg_channel_id, so rows sharing a key also share the
            // entry collected for it.
            final ol<String, ArrayList<EPGModel>> _collectionEpgList = new ol<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                // Rows with a NULL key get no entry here and end up with a fresh empty list in the
                // second pass.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _tmpTmpEpgList = _collectionEpgList.get(_tmpKey);
                    // A list is created only when get returns null for the key. A second row with
                    // the same key reuses the first row's list instead of replacing it.
                    if (_tmpTmpEpgList == null) {
                        _tmpTmpEpgList = new ArrayList<EPGModel>();
                        _collectionEpgList.put(_tmpKey, _tmpTmpEpgList);
                    }
                }
            }
            // Rewinds to before the first row, so the next moveToNext lands on row 0. Without this
            // the build loop would start past the end and return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the per-channel EPG lists collected above
            attachEpgToChannels(_collectionEpgList);
            // attachEpgToChannels runs between the two passes: after every key has an entry and
            // before any list is handed to a result. The list is sized to the row count because
            // each row yields exactly one entry, including rows whose channel part is null.
            final java.util.List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item_1;
                // liveTVModel is null only when all 23 columns are NULL. A row with any non-null
                // column gets a LiveChannelModel, and its NULL text columns stay null.
                if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive)) {
                    _item_1 = null;
                } else {
                    _item_1 = new LiveChannelModel();
                    final long _tmpUid;
                    // uid, connection_id and num are read as primitives with no null check, unlike
                    // the text columns below.
                    _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                    _item_1.setUid(_tmpUid);
                    final long _tmpConnection_id;
                    _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                    _item_1.setConnection_id(_tmpConnection_id);
                    // Each text column maps SQL NULL to Java null rather than to an empty string.
                    final String _tmpCategory_id;
                    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                        _tmpCategory_id = null;
                    } else {
                        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                    }
                    _item_1.setCategory_id(_tmpCategory_id);
                    final String _tmpCategory_name;
                    if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                        _tmpCategory_name = null;
                    } else {
                        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                    }
                    _item_1.setCategory_name(_tmpCategory_name);
                    final long _tmpNum;
                    _tmpNum = _cursor.getLong(_cursorIndexOfNum);
                    _item_1.setNum(_tmpNum);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item_1.setName(_tmpName);
                    final String _tmpStream_type;
                    if (_cursor.isNull(_cursorIndexOfStreamType)) {
                        _tmpStream_type = null;
                    } else {
                        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                    }
                    _item_1.setStream_type(_tmpStream_type);
                    final String _tmpStream_id;
                    if (_cursor.isNull(_cursorIndexOfStreamId)) {
                        _tmpStream_id = null;
                    } else {
                        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                    }
                    _item_1.setStream_id(_tmpStream_id);
                    final String _tmpStream_icon;
                    if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
                        _tmpStream_icon = null;
                    } else {
                        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
                    }
                    _item_1.setStream_icon(_tmpStream_icon);
                    final String _tmpEpg_channel_id;
                    if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                        _tmpEpg_channel_id = null;
                    } else {
                        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                    }
                    _item_1.setEpg_channel_id(_tmpEpg_channel_id);
                    final String _tmpUser_agent;
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUser_agent = null;
                    } else {
                        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    _item_1.setUser_agent(_tmpUser_agent);
                    final String _tmpAdded;
                    if (_cursor.isNull(_cursorIndexOfAdded)) {
                        _tmpAdded = null;
                    } else {
                        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
                    }
                    _item_1.setAdded(_tmpAdded);
                    final String _tmpCustom_sid;
                    if (_cursor.isNull(_cursorIndexOfCustomSid)) {
                        _tmpCustom_sid = null;
                    } else {
                        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
                    }
                    _item_1.setCustom_sid(_tmpCustom_sid);
                    final String _tmpTv_archive;
                    if (_cursor.isNull(_cursorIndexOfTvArchive)) {
                        _tmpTv_archive = null;
                    } else {
                        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
                    }
                    _item_1.setTv_archive(_tmpTv_archive);
                    final String _tmpDirect_source;
                    if (_cursor.isNull(_cursorIndexOfDirectSource)) {
                        _tmpDirect_source = null;
                    } else {
                        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
                    }
                    _item_1.setDirect_source(_tmpDirect_source);
                    final String _tmpTv_archive_duration;
                    if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
                        _tmpTv_archive_duration = null;
                    } else {
                        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
                    }
                    _item_1.setTv_archive_duration(_tmpTv_archive_duration);
                    final boolean _tmpParental_control;
                    // Flags are stored as integers and any nonzero value reads as true. For
                    // example, 0 gives false, while 1 or 2 give true.
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                    _tmpParental_control = _tmp != 0;
                    _item_1.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _item_1.setFavourite(_tmpFavourite);
                    // Counts and indexes are read as int with no null check.
                    final int _tmpChannel_count_per_group;
                    _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
                    _item_1.setChannel_count_per_group(_tmpChannel_count_per_group);
                    final int _tmpDefault_category_index;
                    _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
                    _item_1.setDefault_category_index(_tmpDefault_category_index);
                    final boolean _tmpSet_as_default;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
                    _tmpSet_as_default = _tmp_2 != 0;
                    _item_1.setSet_as_default(_tmpSet_as_default);
                    final boolean _tmpArchive;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
                    _tmpArchive = _tmp_3 != 0;
                    _item_1.setArchive(_tmpArchive);
                    final boolean _tmpChannelarchive;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
                    _tmpChannelarchive = _tmp_4 != 0;
                    _item_1.setChannelarchive(_tmpChannelarchive);
                }
                // The key is read again for each row so the result gets the list collected under
                // that key in the first pass. This happens even when liveTVModel is null.
                final ArrayList<EPGModel> _tmpEpgList;
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgList = _collectionEpgList.get(_tmpKey_1);
                } else {
                    _tmpEpgList = null;
                }
                final ArrayList<EPGModel> _tmpEpgList_1;
                // epg_list is never null. A null key, or a key with no entry, gets a new empty
                // list that no other row shares.
                if (_tmpEpgList == null) {
                    _tmpEpgList_1 = new ArrayList<EPGModel>();
                } else {
                    _tmpEpgList_1 = _tmpEpgList;
                }
                final LiveChannelWithEpgModel _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _item_1;
                _item.epg_list = _tmpEpgList_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            // finally runs on both the return and an exception, so each call closes its cursor and
            // releases its statement once.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a connection's channels whose tv_archive and favourite both equal '1'. Unlike the
     * other two queries, it does not filter on epg_channel_id, and category and channelarchive
     * play no part.
     */
    @Override
    public java.util.List<LiveChannelWithEpgModel> getArchivedFavourites(final long connection_id) {
        // Both flags are compared with the text '1', and only connection_id is bound, hence one
        // placeholder. Because epg_channel_id is not filtered, NULL, empty and 'null' values all
        // reach the loops here.
        final java.lang.String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND tv_archive = '1' AND favourite='1'";
        final vb6 _statement = vb6.e(_sql, 1);
        int _argIndex = 1;
        // Position 1 is the only placeholder, connection_id.
        _statement.l1(_argIndex, connection_id);
        database.d();
        final Cursor _cursor = fz0.f(database, _statement, true, null);
        try {
            final int _cursorIndexOfUid = yx0.e(_cursor, "uid");
            final int _cursorIndexOfConnectionId = yx0.e(_cursor, "connection_id");
            final int _cursorIndexOfCategoryId = yx0.e(_cursor, "category_id");
            final int _cursorIndexOfCategoryName = yx0.e(_cursor, "category_name");
            final int _cursorIndexOfNum = yx0.e(_cursor, "num");
            final int _cursorIndexOfName = yx0.e(_cursor, "name");
            final int _cursorIndexOfStreamType = yx0.e(_cursor, "stream_type");
            final int _cursorIndexOfStreamId = yx0.e(_cursor, "stream_id");
            final int _cursorIndexOfStreamIcon = yx0.e(_cursor, "stream_icon");
            final int _cursorIndexOfEpgChannelId = yx0.e(_cursor, "epg_channel_id");
            final int _cursorIndexOfUserAgent = yx0.e(_cursor, "user_agent");
            final int _cursorIndexOfAdded = yx0.e(_cursor, "added");
            final int _cursorIndexOfCustomSid = yx0.e(_cursor, "custom_sid");
            final int _cursorIndexOfTvArchive = yx0.e(_cursor, "tv_archive");
            final int _cursorIndexOfDirectSource = yx0.e(_cursor, "direct_source");
            final int _cursorIndexOfTvArchiveDuration = yx0.e(_cursor, "tv_archive_duration");
            final int _cursorIndexOfParentalControl = yx0.e(_cursor, "parental_control");
            final int _cursorIndexOfFavourite = yx0.e(_cursor, "favourite");
            final int _cursorIndexOfChannelCountPerGroup = yx0.e(_cursor, "channel_count_per_group");
            final int _cursorIndexOfDefaultCategoryIndex = yx0.e(_cursor, "default_category_index");
            final int _cursorIndexOfSetAsDefault = yx0.e(_cursor, "set_as_default");
            final int _cursorIndexOfArchive = yx0.e(_cursor, "archive");
            final int _cursorIndexOfChannelarchive = yx0.e(_cursor, "channelarchive");
            final ol<String, ArrayList<EPGModel>> _collectionEpgList = new ol<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                // In this method NULL keys do occur and are skipped. Empty and 'null' keys are
                // ordinary strings, so all rows with an empty epg_channel_id share one entry under
                // the empty key.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _tmpTmpEpgList = _collectionEpgList.get(_tmpKey);
                    if (_tmpTmpEpgList == null) {
                        _tmpTmpEpgList = new ArrayList<EPGModel>();
                        _collectionEpgList.put(_tmpKey, _tmpTmpEpgList);
                    }
                }
            }
            // The same rewind as in getByGroupWithEpgAndArchive. The build loop below depends on
            // it to see any rows.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpgList);
            // One result per row, built only after attachEpgToChannels has run on the collected
            // keys.
            final java.util.List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item_1;
                // Here a row can have a NULL epg_channel_id while its other columns are set. It
                // still gets a LiveChannelModel, with epg_channel_id left null.
                if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive)) {
                    _item_1 = null;
                } else {
                    _item_1 = new LiveChannelModel();
                    final long _tmpUid;
                    _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                    _item_1.setUid(_tmpUid);
                    final long _tmpConnection_id;
                    _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                    _item_1.setConnection_id(_tmpConnection_id);
                    final String _tmpCategory_id;
                    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                        _tmpCategory_id = null;
                    } else {
                        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                    }
                    _item_1.setCategory_id(_tmpCategory_id);
                    final String _tmpCategory_name;
                    if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                        _tmpCategory_name = null;
                    } else {
                        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                    }
                    _item_1.setCategory_name(_tmpCategory_name);
                    final long _tmpNum;
                    _tmpNum = _cursor.getLong(_cursorIndexOfNum);
                    _item_1.setNum(_tmpNum);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item_1.setName(_tmpName);
                    final String _tmpStream_type;
                    if (_cursor.isNull(_cursorIndexOfStreamType)) {
                        _tmpStream_type = null;
                    } else {
                        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                    }
                    _item_1.setStream_type(_tmpStream_type);
                    final String _tmpStream_id;
                    if (_cursor.isNull(_cursorIndexOfStreamId)) {
                        _tmpStream_id = null;
                    } else {
                        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                    }
                    _item_1.setStream_id(_tmpStream_id);
                    final String _tmpStream_icon;
                    if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
                        _tmpStream_icon = null;
                    } else {
                        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
                    }
                    _item_1.setStream_icon(_tmpStream_icon);
                    final String _tmpEpg_channel_id;
                    if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                        _tmpEpg_channel_id = null;
                    } else {
                        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                    }
                    _item_1.setEpg_channel_id(_tmpEpg_channel_id);
                    final String _tmpUser_agent;
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUser_agent = null;
                    } else {
                        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    _item_1.setUser_agent(_tmpUser_agent);
                    final String _tmpAdded;
                    if (_cursor.isNull(_cursorIndexOfAdded)) {
                        _tmpAdded = null;
                    } else {
                        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
                    }
                    _item_1.setAdded(_tmpAdded);
                    final String _tmpCustom_sid;
                    if (_cursor.isNull(_cursorIndexOfCustomSid)) {
                        _tmpCustom_sid = null;
                    } else {
                        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
                    }
                    _item_1.setCustom_sid(_tmpCustom_sid);
                    final String _tmpTv_archive;
                    if (_cursor.isNull(_cursorIndexOfTvArchive)) {
                        _tmpTv_archive = null;
                    } else {
                        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
                    }
                    _item_1.setTv_archive(_tmpTv_archive);
                    final String _tmpDirect_source;
                    if (_cursor.isNull(_cursorIndexOfDirectSource)) {
                        _tmpDirect_source = null;
                    } else {
                        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
                    }
                    _item_1.setDirect_source(_tmpDirect_source);
                    final String _tmpTv_archive_duration;
                    if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
                        _tmpTv_archive_duration = null;
                    } else {
                        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
                    }
                    _item_1.setTv_archive_duration(_tmpTv_archive_duration);
                    final boolean _tmpParental_control;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                    _tmpParental_control = _tmp != 0;
                    _item_1.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _item_1.setFavourite(_tmpFavourite);
                    final int _tmpChannel_count_per_group;
                    _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
                    _item_1.setChannel_count_per_group(_tmpChannel_count_per_group);
                    final int _tmpDefault_category_index;
                    _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
                    _item_1.setDefault_category_index(_tmpDefault_category_index);
                    final boolean _tmpSet_as_default;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
                    _tmpSet_as_default = _tmp_2 != 0;
                    _item_1.setSet_as_default(_tmpSet_as_default);
                    final boolean _tmpArchive;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
                    _tmpArchive = _tmp_3 != 0;
                    _item_1.setArchive(_tmpArchive);
                    final boolean _tmpChannelarchive;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
                    _tmpChannelarchive = _tmp_4 != 0;
                    _item_1.setChannelarchive(_tmpChannelarchive);
                }
                final ArrayList<EPGModel> _tmpEpgList;
                // Rows skipped in the first pass for a NULL key take the else branch and fall
                // through to a fresh empty list.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgList = _collectionEpgList.get(_tmpKey_1);
                } else {
                    _tmpEpgList = null;
                }
                final ArrayList<EPGModel> _tmpEpgList_1;
                // This is the path every NULL-key row takes in this method. Its list is new and
                // unshared, so EPG data never reaches it.
                if (_tmpEpgList == null) {
                    _tmpEpgList_1 = new ArrayList<EPGModel>();
                } else {
                    _tmpEpgList_1 = _tmpEpgList;
                }
                final LiveChannelWithEpgModel _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _item_1;
                _item.epg_list = _tmpEpgList_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed on every path, including an exception thrown while mapping a row.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a connection's favourite channels that have a usable epg_channel_id, across all
     * categories and regardless of either archive flag.
     */
    @Override
    public java.util.List<LiveChannelWithEpgModel> getFavouritesWithEpg(final long connection_id) {
        // Uses the same epg_channel_id filter as getByGroupWithEpgAndArchive, so NULL, empty and
        // 'null' keys are all excluded. favourite is compared with the text '1'.
        final java.lang.String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != '' AND favourite = '1'";
        // One placeholder, for connection_id only.
        final vb6 _statement = vb6.e(_sql, 1);
        int _argIndex = 1;
        _statement.l1(_argIndex, connection_id);
        database.d();
        final Cursor _cursor = fz0.f(database, _statement, true, null);
        try {
            final int _cursorIndexOfUid = yx0.e(_cursor, "uid");
            final int _cursorIndexOfConnectionId = yx0.e(_cursor, "connection_id");
            final int _cursorIndexOfCategoryId = yx0.e(_cursor, "category_id");
            final int _cursorIndexOfCategoryName = yx0.e(_cursor, "category_name");
            final int _cursorIndexOfNum = yx0.e(_cursor, "num");
            final int _cursorIndexOfName = yx0.e(_cursor, "name");
            final int _cursorIndexOfStreamType = yx0.e(_cursor, "stream_type");
            final int _cursorIndexOfStreamId = yx0.e(_cursor, "stream_id");
            final int _cursorIndexOfStreamIcon = yx0.e(_cursor, "stream_icon");
            final int _cursorIndexOfEpgChannelId = yx0.e(_cursor, "epg_channel_id");
            final int _cursorIndexOfUserAgent = yx0.e(_cursor, "user_agent");
            final int _cursorIndexOfAdded = yx0.e(_cursor, "added");
            final int _cursorIndexOfCustomSid = yx0.e(_cursor, "custom_sid");
            final int _cursorIndexOfTvArchive = yx0.e(_cursor, "tv_archive");
            final int _cursorIndexOfDirectSource = yx0.e(_cursor, "direct_source");
            final int _cursorIndexOfTvArchiveDuration = yx0.e(_cursor, "tv_archive_duration");
            final int _cursorIndexOfParentalControl = yx0.e(_cursor, "parental_control");
            final int _cursorIndexOfFavourite = yx0.e(_cursor, "favourite");
            final int _cursorIndexOfChannelCountPerGroup = yx0.e(_cursor, "channel_count_per_group");
            final int _cursorIndexOfDefaultCategoryIndex = yx0.e(_cursor, "default_category_index");
            final int _cursorIndexOfSetAsDefault = yx0.e(_cursor, "set_as_default");
            final int _cursorIndexOfArchive = yx0.e(_cursor, "archive");
            final int _cursorIndexOfChannelarchive = yx0.e(_cursor, "channelarchive");
            final ol<String, ArrayList<EPGModel>> _collectionEpgList = new ol<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                // Because of the SQL filter this check never fails here, so every row contributes
                // its key.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _tmpTmpEpgList = _collectionEpgList.get(_tmpKey);
                    if (_tmpTmpEpgList == null) {
                        _tmpTmpEpgList = new ArrayList<EPGModel>();
                        _collectionEpgList.put(_tmpKey, _tmpTmpEpgList);
                    }
                }
            }
            // Rewinds so the build loop starts at row 0. Dropping it would return an empty list
            // for every call.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpgList);
            // attachEpgToChannels has already run on every collected key by this point, so no list
            // is handed out before that call.
            final java.util.List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item_1;
                // Rows passing the filter have a non-null epg_channel_id, so at least one column
                // is set and liveTVModel is never null in this method.
                if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive)) {
                    _item_1 = null;
                } else {
                    _item_1 = new LiveChannelModel();
                    final long _tmpUid;
                    _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                    _item_1.setUid(_tmpUid);
                    final long _tmpConnection_id;
                    _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                    _item_1.setConnection_id(_tmpConnection_id);
                    final String _tmpCategory_id;
                    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                        _tmpCategory_id = null;
                    } else {
                        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                    }
                    _item_1.setCategory_id(_tmpCategory_id);
                    final String _tmpCategory_name;
                    if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                        _tmpCategory_name = null;
                    } else {
                        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                    }
                    _item_1.setCategory_name(_tmpCategory_name);
                    final long _tmpNum;
                    _tmpNum = _cursor.getLong(_cursorIndexOfNum);
                    _item_1.setNum(_tmpNum);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item_1.setName(_tmpName);
                    final String _tmpStream_type;
                    if (_cursor.isNull(_cursorIndexOfStreamType)) {
                        _tmpStream_type = null;
                    } else {
                        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                    }
                    _item_1.setStream_type(_tmpStream_type);
                    final String _tmpStream_id;
                    if (_cursor.isNull(_cursorIndexOfStreamId)) {
                        _tmpStream_id = null;
                    } else {
                        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                    }
                    _item_1.setStream_id(_tmpStream_id);
                    final String _tmpStream_icon;
                    if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
                        _tmpStream_icon = null;
                    } else {
                        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
                    }
                    _item_1.setStream_icon(_tmpStream_icon);
                    final String _tmpEpg_channel_id;
                    if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                        _tmpEpg_channel_id = null;
                    } else {
                        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                    }
                    _item_1.setEpg_channel_id(_tmpEpg_channel_id);
                    final String _tmpUser_agent;
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUser_agent = null;
                    } else {
                        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    _item_1.setUser_agent(_tmpUser_agent);
                    final String _tmpAdded;
                    if (_cursor.isNull(_cursorIndexOfAdded)) {
                        _tmpAdded = null;
                    } else {
                        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
                    }
                    _item_1.setAdded(_tmpAdded);
                    final String _tmpCustom_sid;
                    if (_cursor.isNull(_cursorIndexOfCustomSid)) {
                        _tmpCustom_sid = null;
                    } else {
                        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
                    }
                    _item_1.setCustom_sid(_tmpCustom_sid);
                    final String _tmpTv_archive;
                    if (_cursor.isNull(_cursorIndexOfTvArchive)) {
                        _tmpTv_archive = null;
                    } else {
                        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
                    }
                    _item_1.setTv_archive(_tmpTv_archive);
                    final String _tmpDirect_source;
                    if (_cursor.isNull(_cursorIndexOfDirectSource)) {
                        _tmpDirect_source = null;
                    } else {
                        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
                    }
                    _item_1.setDirect_source(_tmpDirect_source);
                    final String _tmpTv_archive_duration;
                    if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
                        _tmpTv_archive_duration = null;
                    } else {
                        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
                    }
                    _item_1.setTv_archive_duration(_tmpTv_archive_duration);
                    final boolean _tmpParental_control;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                    _tmpParental_control = _tmp != 0;
                    _item_1.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _item_1.setFavourite(_tmpFavourite);
                    final int _tmpChannel_count_per_group;
                    _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
                    _item_1.setChannel_count_per_group(_tmpChannel_count_per_group);
                    final int _tmpDefault_category_index;
                    _tmpDefault_category_index = _cursor.getInt(_cursorIndexOfDefaultCategoryIndex);
                    _item_1.setDefault_category_index(_tmpDefault_category_index);
                    final boolean _tmpSet_as_default;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSetAsDefault);
                    _tmpSet_as_default = _tmp_2 != 0;
                    _item_1.setSet_as_default(_tmpSet_as_default);
                    final boolean _tmpArchive;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfArchive);
                    _tmpArchive = _tmp_3 != 0;
                    _item_1.setArchive(_tmpArchive);
                    final boolean _tmpChannelarchive;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfChannelarchive);
                    _tmpChannelarchive = _tmp_4 != 0;
                    _item_1.setChannelarchive(_tmpChannelarchive);
                }
                final ArrayList<EPGModel> _tmpEpgList;
                // The key is non-null for every row here, so this branch is always taken.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgList = _collectionEpgList.get(_tmpKey_1);
                } else {
                    _tmpEpgList = null;
                }
                final ArrayList<EPGModel> _tmpEpgList_1;
                // A new list is made only when no entry is found under the key.
                if (_tmpEpgList == null) {
                    _tmpEpgList_1 = new ArrayList<EPGModel>();
                } else {
                    _tmpEpgList_1 = _tmpEpgList;
                }
                final LiveChannelWithEpgModel _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _item_1;
                _item.epg_list = _tmpEpgList_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released on both the return and an exception path.
            _cursor.close();
            _statement.release();
        }
    }

    
}
