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

import java.util.ArrayList;
import java.util.List;

// Live channel data access: queries that group live channels by category, archive availability
// and lock state, plus the archive and category name updates.
public final class LiveChannelDao extends Daos.ChannelDaoBase {
    public final RoomDatabase database;
    public final SharedSQLiteStatement categoryNameStatement;
    public final SharedSQLiteStatement secondSharedStatement;
    public final SharedSQLiteStatement thirdSharedStatement;
    public final SharedSQLiteStatement fourthSharedStatement;
    public final SharedSQLiteStatement fifthSharedStatement;
    /**
     * Shared statement behind both archive updates. Its placeholders are bound in the order flag,
     * connection id, stream id, so that order must match its SQL.
     */
    public final SharedSQLiteStatement clearAdapter;
    public final SharedSQLiteStatement seventhSharedStatement;

    /**
     * Returns the channels of one category on one connection that have tv_archive set, each paired
     * with an EPG list keyed by its epg_channel_id. The rows are read in two passes over the same
     * cursor.
     */
    @Override
    @SuppressWarnings({"deprecation", "unchecked"})
    public List<LiveChannelWithEpgModel> getTvArchiveInGroup(final long connectionId, final String groupName) {
        // tv_archive is compared with the text literal '1', so a row only matches when its stored
        // value equals that literal. A null groupName binds NULL, and category_name = NULL matches
        // no row, so the result is then an empty list.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND tv_archive = '1'";
        // The argument count (2) must equal the number of '?' placeholders. The query object is
        // released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);
        _argIndex = 2;
        if (groupName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupName);
        }
        database.assertNotSuspendingTransaction();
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
            final int ChannelArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");

            // First pass: collect each distinct non-null epg_channel_id as a key with its own
            // empty list. No channel objects are built yet.
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgTv = new ArrayMap<>();
            while (_cursor.moveToNext()) {
                // Rows with a NULL epg_channel_id add no key. They get a fresh empty list in the
                // second pass.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _epgTvCollection = _collectionEpgTv.get(_tmpKey);
                    // A second row with the same epg_channel_id reuses the list already in the
                    // map, so each key ends up with exactly one list.
                    if (_epgTvCollection == null) {
                        _epgTvCollection = new ArrayList<EPGModel>();
                        _collectionEpgTv.put(_tmpKey, _epgTvCollection);
                    }
                }
            }
            // Rewinds to before the first row so the second moveToNext loop starts at row 0 again.
            // Without it the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Called after all keys are known and before any result item exists. Any lists it
            // fills through the map are the same instances handed to the items below.
            attachEpgToChannels(_collectionEpgTv);
            // Sized by the row count, since every row yields exactly one item.
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpChannel;
                // The channel is left null only when every one of the 23 columns is NULL in this
                // row. A single non-null column builds a full model.
                if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(ChannelArchive)) {
                    _tmpChannel = null;
                } else {
                    _tmpChannel = new LiveChannelModel();
                    // uid, connection_id and num are read with getLong, and the flags with getInt,
                    // without a null check. Only the String columns keep NULL as Java null.
                    _tmpChannel.setUid(_cursor.getLong(_cursorIndexOfUid));
                    _tmpChannel.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                    final String _tmpCategory_id;
                    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                        _tmpCategory_id = null;
                    } else {
                        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                    }
                    _tmpChannel.setCategory_id(_tmpCategory_id);
                    final String _tmpCategory_name;
                    if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                        _tmpCategory_name = null;
                    } else {
                        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                    }
                    _tmpChannel.setCategory_name(_tmpCategory_name);
                    _tmpChannel.setNum(_cursor.getLong(_cursorIndexOfNum));
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpChannel.setName(_tmpName);
                    final String _tmpStream_type;
                    if (_cursor.isNull(_cursorIndexOfStreamType)) {
                        _tmpStream_type = null;
                    } else {
                        _tmpStream_type = _cursor.getString(_cursorIndexOfStreamType);
                    }
                    _tmpChannel.setStream_type(_tmpStream_type);
                    final String _tmpStream_id;
                    if (_cursor.isNull(_cursorIndexOfStreamId)) {
                        _tmpStream_id = null;
                    } else {
                        _tmpStream_id = _cursor.getString(_cursorIndexOfStreamId);
                    }
                    _tmpChannel.setStream_id(_tmpStream_id);
                    final String _tmpStream_icon;
                    if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
                        _tmpStream_icon = null;
                    } else {
                        _tmpStream_icon = _cursor.getString(_cursorIndexOfStreamIcon);
                    }
                    _tmpChannel.setStream_icon(_tmpStream_icon);
                    final String _tmpEpg_channel_id;
                    if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                        _tmpEpg_channel_id = null;
                    } else {
                        _tmpEpg_channel_id = _cursor.getString(_cursorIndexOfEpgChannelId);
                    }
                    _tmpChannel.setEpg_channel_id(_tmpEpg_channel_id);
                    final String _tmpUser_agent;
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpUser_agent = null;
                    } else {
                        _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
                    }
                    _tmpChannel.setUser_agent(_tmpUser_agent);
                    final String _tmpAdded;
                    if (_cursor.isNull(_cursorIndexOfAdded)) {
                        _tmpAdded = null;
                    } else {
                        _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
                    }
                    _tmpChannel.setAdded(_tmpAdded);
                    final String _tmpCustom_sid;
                    if (_cursor.isNull(_cursorIndexOfCustomSid)) {
                        _tmpCustom_sid = null;
                    } else {
                        _tmpCustom_sid = _cursor.getString(_cursorIndexOfCustomSid);
                    }
                    _tmpChannel.setCustom_sid(_tmpCustom_sid);
                    final String _tmpTv_archive;
                    if (_cursor.isNull(_cursorIndexOfTvArchive)) {
                        _tmpTv_archive = null;
                    } else {
                        _tmpTv_archive = _cursor.getString(_cursorIndexOfTvArchive);
                    }
                    _tmpChannel.setTv_archive(_tmpTv_archive);
                    final String _tmpDirect_source;
                    if (_cursor.isNull(_cursorIndexOfDirectSource)) {
                        _tmpDirect_source = null;
                    } else {
                        _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
                    }
                    _tmpChannel.setDirect_source(_tmpDirect_source);
                    final String _tmpTv_archive_duration;
                    if (_cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
                        _tmpTv_archive_duration = null;
                    } else {
                        _tmpTv_archive_duration = _cursor.getString(_cursorIndexOfTvArchiveDuration);
                    }
                    _tmpChannel.setTv_archive_duration(_tmpTv_archive_duration);
                    // Booleans are stored as integers: any non-zero value reads as true and 0
                    // reads as false.
                    final boolean _tmpParental_control;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                    _tmpParental_control = _tmp != 0;
                    _tmpChannel.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _tmpChannel.setFavourite(_tmpFavourite);
                    final int _tmpChannel_count_per_group;
                    _tmpChannel_count_per_group = _cursor.getInt(_cursorIndexOfChannelCountPerGroup);
                    _tmpChannel.setChannel_count_per_group(_tmpChannel_count_per_group);

                    _tmpChannel.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));

                    final boolean _tmpSet_as_default;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfSetAsDefault);
                    _tmpSet_as_default = _tmp_4 != 0;
                    _tmpChannel.setSet_as_default(_tmpSet_as_default);

                    final boolean _tmpArchive;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfArchive);
                    _tmpArchive = _tmp_5 != 0;
                    _tmpChannel.setArchive(_tmpArchive);

                    final boolean _tmpChannelArchive;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(ChannelArchive);
                    _tmpChannelArchive = _tmp_6 != 0;
                    _tmpChannel.setChannelarchive(_tmpChannelArchive);
                }
                final ArrayList<EPGModel> _tmpEpgTvCollection;
                // The lookup uses the same key as the first pass. Channels sharing an
                // epg_channel_id therefore share one list object, and a change through one item is
                // visible through the others.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgTvCollection = _collectionEpgTv.get(_tmpKey_1);
                } else {
                    _tmpEpgTvCollection = null;
                }
                ArrayList<EPGModel> _tmpEpgTvCollection_1 = _tmpEpgTvCollection;
                // epg_list is never null. A channel without an epg_channel_id, or with a key
                // missing from the map, gets its own empty list.
                if (_tmpEpgTvCollection_1 == null) {
                    _tmpEpgTvCollection_1 = new ArrayList<EPGModel>();
                }
                final LiveChannelWithEpgModel _item;
                _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpChannel;
                _item.epg_list = _tmpEpgTvCollection_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts channels whose category_id matches the argument as a LIKE pattern, not by equality.
     * '%' and '_' in category_id act as wildcards, and SQLite's LIKE ignores ASCII case. A null
     * argument binds NULL, which matches nothing, so the count is 0.
     */
    @Override
    public int countByCategory(String category_id) {
        String _sql = "SELECT COUNT(*) from LiveChannelModel WHERE category_id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category_id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) without GROUP BY always yields one row, so the fallback of 0 only applies
            // to an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    /**
     * Returns one row per category for the connection and stream type, ordered by
     * default_category_index. Each row carries the columns of one channel from that category plus
     * the number of channels in it. For example, 12 channels spread 4/4/4 over three categories
     * give 3 items, each with a count of 4.
     */
    @Override
    public List<LiveChannelModel> getGroupedByType(long connection_id, String stream_type) {
        // category_id != 'null' drops rows holding the text 'null'. Rows whose category_id is SQL
        // NULL also drop out, because the comparison is NULL. A null stream_type binds NULL, and
        // stream_type = NULL matches nothing, so the list is empty. With GROUP BY, the
        // non-aggregated columns come from one row of each group, so per-channel fields such as
        // name or uid describe only that one channel.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? GROUP BY category_id ORDER BY default_category_index", 2);
        _statement.bindLong(1, connection_id);
        if (stream_type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, stream_type);
        }
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");

            int _cursorIndexOfCategory_id = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");

            int _cursorIndexOfCategory_name = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");

            int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");

            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");

            int _cursorIndexOfStream_type = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");

            int _cursorIndexOfStream_id = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");

            int _cursorIndexOfStream_icon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");

            int _cursorIndexOfEpg_channel_id = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");

            int _cursorIndexOfUser_agent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");

            int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");

            int _cursorIndexOfCustom_sid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");

            int _cursorIndexOfTv_archive = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");

            int _cursorIndexOfDirect_source = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");

            int _cursorIndexOfTv_archive_duration = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");

            int _cursorIndexOfParental_control = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");

            int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");

            int _cursorIndexOfChannel_count_per_group = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");

            int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");

            int _cursorIndexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
            int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            int ChannelArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");

            // This looks up the same name as the index above, so both resolve to the same column.
            // The COUNT alias shares its name with the table's own channel_count_per_group column.
            int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            // Sized by the number of category groups, not by the number of channels.
            List<LiveChannelModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                LiveChannelModel _item = new LiveChannelModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                String categoryid;
                if (_cursor.isNull(_cursorIndexOfCategory_id)) {
                    categoryid = null;
                } else {
                    categoryid = _cursor.getString(_cursorIndexOfCategory_id);
                }
                _item.setCategory_id(categoryid);

                String categoryname;
                if (_cursor.isNull(_cursorIndexOfCategory_name)) {
                    categoryname = null;
                } else {
                    categoryname = _cursor.getString(_cursorIndexOfCategory_name);
                }
                _item.setCategory_name(categoryname);

                _item.setNum(_cursor.getLong(_cursorIndexOfNum));
                String name;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    name = null;
                } else {
                    name = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(name);
                String streamtype;
                if (_cursor.isNull(_cursorIndexOfStream_type)) {
                    streamtype = null;
                } else {
                    streamtype = _cursor.getString(_cursorIndexOfStream_type);
                }
                _item.setStream_type(streamtype);
                String streamid;
                if (_cursor.isNull(_cursorIndexOfStream_id)) {
                    streamid = null;
                } else {
                    streamid = _cursor.getString(_cursorIndexOfStream_id);
                }
                _item.setStream_id(streamid);
                String streamicon;
                if (_cursor.isNull(_cursorIndexOfStream_icon)) {
                    streamicon = null;
                } else {
                    streamicon = _cursor.getString(_cursorIndexOfStream_icon);
                }
                _item.setStream_icon(streamicon);
                String epgchanneid;
                if (_cursor.isNull(_cursorIndexOfEpg_channel_id)) {
                    epgchanneid = null;
                } else {
                    epgchanneid = _cursor.getString(_cursorIndexOfEpg_channel_id);
                }
                _item.setEpg_channel_id(epgchanneid);
                String userageng;
                if (_cursor.isNull(_cursorIndexOfUser_agent)) {
                    userageng = null;
                } else {
                    userageng = _cursor.getString(_cursorIndexOfUser_agent);
                }
                _item.setUser_agent(userageng);
                String added;
                if (_cursor.isNull(_cursorIndexOfAdded)) {
                    added = null;
                } else {
                    added = _cursor.getString(_cursorIndexOfAdded);
                }
                _item.setAdded(added);
                String customid;
                if (_cursor.isNull(_cursorIndexOfCustom_sid)) {
                    customid = null;
                } else {
                    customid = _cursor.getString(_cursorIndexOfCustom_sid);
                }
                _item.setCustom_sid(customid);
                String tarchive;
                if (_cursor.isNull(_cursorIndexOfTv_archive)) {
                    tarchive = null;
                } else {
                    tarchive = _cursor.getString(_cursorIndexOfTv_archive);
                }
                _item.setTv_archive(tarchive);
                String directsource;
                if (_cursor.isNull(_cursorIndexOfDirect_source)) {
                    directsource = null;
                } else {
                    directsource = _cursor.getString(_cursorIndexOfDirect_source);
                }
                _item.setDirect_source(directsource);

                String tv_archive_duration;
                if (_cursor.isNull(_cursorIndexOfTv_archive_duration)) {
                    tv_archive_duration = null;
                } else {
                    tv_archive_duration = _cursor.getString(_cursorIndexOfTv_archive_duration);
                }
                _item.setTv_archive_duration(tv_archive_duration);
                _item.setParental_control(_cursor.getInt(_cursorIndexOfParental_control) != 0);
                _item.setFavourite(_cursor.getInt(_cursorIndexOfFavourite) != 0);
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannel_count_per_group));
                _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
                _item.setSet_as_default(_cursor.getInt(_cursorIndexOfSetAsDefault) != 0);

                _item.setArchive(_cursor.getInt(_cursorIndexOfArchive) != 0);

                _item.setChannelarchive(_cursor.getInt(ChannelArchive) != 0);
                // Same index as the setter a few lines up, so this writes the value again
                // unchanged.
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    /**
     * Sets the archive flag for the channel with this stream id on this connection. true is bound
     * as 1 and false as 0. A null stream_id binds NULL.
     */
    @Override
    public void updateChannelArchiveState(final long connectionId, final String stream_id, final boolean isarchive) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearAdapter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isarchive ? 1 : 0);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, connectionId);
        _argIndex = 3;
        if (stream_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, stream_id);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped, and endTransaction
        // then ends the transaction without committing the update.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Returns the statement to clearAdapter after the transaction has ended, including on
            // failure, so the next caller can acquire it.
            clearAdapter.release(_stmt);
        }
    }

    /**
     * Same grouping as getGroupedByType, limited to channels whose parental_control matches
     * islock. The filter runs before GROUP BY, so channel_count_per_group counts only the matching
     * channels in each category, not the category's full size.
     */
    @Override
    public List<LiveChannelModel> getGroupedByTypeAndLock(long connection_id, String stream_type, boolean islock) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? GROUP BY category_id ORDER BY default_category_index", 3);
        _statement.bindLong(1, connection_id);
        if (stream_type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, stream_type);
        }
        // Bound as 1 or 0, so only rows storing exactly 1 or 0 in parental_control can match.
        _statement.bindLong(3, islock ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");

            int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");

            int _cursorIndexOfCategory_id = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");

            int _cursorIndexOfCategory_name = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");

            int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");

            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");

            int _cursorIndexOfStream_type = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");

            int _cursorIndexOfStream_id = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");

            int _cursorIndexOfStream_icon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");

            int _cursorIndexOfEpg_channel_id = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");

            int _cursorIndexOfUser_agent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");

            int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");

            int _cursorIndexOfCustom_sid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");

            int _cursorIndexOfTv_archive = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");

            int _cursorIndexOfDirect_source = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");

            int _cursorIndexOfTv_archive_duration = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");

            int _cursorIndexOfParental_control = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");

            int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");

            int _cursorIndexOfChannel_count_per_group = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");

            int _cursorIndexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");

            int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");

            int ChannelArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");

            int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");

            List<LiveChannelModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                LiveChannelModel _item = new LiveChannelModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                String categoryid;
                if (_cursor.isNull(_cursorIndexOfCategory_id)) {
                    categoryid = null;
                } else {
                    categoryid = _cursor.getString(_cursorIndexOfCategory_id);
                }
                _item.setCategory_id(categoryid);
                String categoryname;
                if (_cursor.isNull(_cursorIndexOfCategory_name)) {
                    categoryname = null;
                } else {
                    categoryname = _cursor.getString(_cursorIndexOfCategory_name);
                }
                _item.setCategory_name(categoryname);
                _item.setNum(_cursor.getLong(_cursorIndexOfNum));
                String name;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    name = null;
                } else {
                    name = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(name);
                String streamtype;
                if (_cursor.isNull(_cursorIndexOfStream_type)) {
                    streamtype = null;
                } else {
                    streamtype = _cursor.getString(_cursorIndexOfStream_type);
                }
                _item.setStream_type(streamtype);
                String streamid;
                if (_cursor.isNull(_cursorIndexOfStream_id)) {
                    streamid = null;
                } else {
                    streamid = _cursor.getString(_cursorIndexOfStream_id);
                }
                _item.setStream_id(streamid);
                String streamicon;
                if (_cursor.isNull(_cursorIndexOfStream_icon)) {
                    streamicon = null;
                } else {
                    streamicon = _cursor.getString(_cursorIndexOfStream_icon);
                }
                _item.setStream_icon(streamicon);
                String epgchanneid;
                if (_cursor.isNull(_cursorIndexOfEpg_channel_id)) {
                    epgchanneid = null;
                } else {
                    epgchanneid = _cursor.getString(_cursorIndexOfEpg_channel_id);
                }
                _item.setEpg_channel_id(epgchanneid);
                String userageng;
                if (_cursor.isNull(_cursorIndexOfUser_agent)) {
                    userageng = null;
                } else {
                    userageng = _cursor.getString(_cursorIndexOfUser_agent);
                }
                _item.setUser_agent(userageng);
                String added;
                if (_cursor.isNull(_cursorIndexOfAdded)) {
                    added = null;
                } else {
                    added = _cursor.getString(_cursorIndexOfAdded);
                }
                _item.setAdded(added);
                String customid;
                if (_cursor.isNull(_cursorIndexOfCustom_sid)) {
                    customid = null;
                } else {
                    customid = _cursor.getString(_cursorIndexOfCustom_sid);
                }
                _item.setCustom_sid(customid);
                String tarchive;
                if (_cursor.isNull(_cursorIndexOfTv_archive)) {
                    tarchive = null;
                } else {
                    tarchive = _cursor.getString(_cursorIndexOfTv_archive);
                }
                _item.setTv_archive(tarchive);
                String directsource;
                if (_cursor.isNull(_cursorIndexOfDirect_source)) {
                    directsource = null;
                } else {
                    directsource = _cursor.getString(_cursorIndexOfDirect_source);
                }
                _item.setDirect_source(directsource);
                String tv_archive_duration;
                if (_cursor.isNull(_cursorIndexOfTv_archive_duration)) {
                    tv_archive_duration = null;
                } else {
                    tv_archive_duration = _cursor.getString(_cursorIndexOfTv_archive_duration);
                }
                _item.setTv_archive_duration(tv_archive_duration);
                _item.setParental_control(_cursor.getInt(_cursorIndexOfParental_control) != 0);
                _item.setFavourite(_cursor.getInt(_cursorIndexOfFavourite) != 0);
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannel_count_per_group));
                _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
                _item.setSet_as_default(_cursor.getInt(_cursorIndexOfSetAsDefault) != 0);
                _item.setArchive(_cursor.getInt(_cursorIndexOfArchive) != 0);
                _item.setChannelarchive(_cursor.getInt(ChannelArchive) != 0);
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same statement and the same binding order as updateChannelArchiveState: flag,
     * connection id, stream id.
     */
    @Override
    public void updateChannelArchive(final long connectionId, final String stream_id, final boolean isarchive) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearAdapter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isarchive ? 1 : 0);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, connectionId);
        _argIndex = 3;
        if (stream_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, stream_id);
        }
        // A failed update skips setTransactionSuccessful, so endTransaction ends the transaction
        // without committing it.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAdapter.release(_stmt);
        }
    }

    /**
     * Same grouping as getGroupedByTypeAndLock, with an extra filter on the archive column;
     * tv_archive is not used here. Both flags are applied before grouping, so each category's
     * count covers only channels matching both.
     */
    @Override
    public List<LiveChannelModel> getGroupedByTypeLockArchive(long connection_id, String stream_type, boolean islock, boolean isarchive) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? AND archive=? GROUP BY category_id ORDER BY default_category_index", 4);
        _statement.bindLong(1, connection_id);
        if (stream_type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, stream_type);
        }
        _statement.bindLong(3, islock ? 1 : 0);
        // archive is matched against 1 or 0, the same integer form in which the update methods
        // write it.
        _statement.bindLong(4, isarchive ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");

            int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");

            int _cursorIndexOfCategory_id = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");

            int _cursorIndexOfCategory_name = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");

            int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");

            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");

            int _cursorIndexOfStream_type = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");

            int _cursorIndexOfStream_id = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");

            int _cursorIndexOfStream_icon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");

            int _cursorIndexOfEpg_channel_id = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");

            int _cursorIndexOfUser_agent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");

            int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");

            int _cursorIndexOfCustom_sid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");

            int _cursorIndexOfTv_archive = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");

            int _cursorIndexOfDirect_source = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");

            int _cursorIndexOfTv_archive_duration = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");

            int _cursorIndexOfParental_control = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");

            int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");

            int _cursorIndexOfChannel_count_per_group = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");

            int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");

            int _cursorIndexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
            int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            int ChannelArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Same name as the earlier channel_count_per_group lookup, so the same index. The
            // setter below writes the value a second time.
            int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            List<LiveChannelModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                LiveChannelModel _item = new LiveChannelModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                String categoryid;
                if (_cursor.isNull(_cursorIndexOfCategory_id)) {
                    categoryid = null;
                } else {
                    categoryid = _cursor.getString(_cursorIndexOfCategory_id);
                }
                _item.setCategory_id(categoryid);
                String categoryname;
                if (_cursor.isNull(_cursorIndexOfCategory_name)) {
                    categoryname = null;
                } else {
                    categoryname = _cursor.getString(_cursorIndexOfCategory_name);
                }
                _item.setCategory_name(categoryname);
                _item.setNum(_cursor.getLong(_cursorIndexOfNum));
                String name;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    name = null;
                } else {
                    name = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(name);
                String streamtype;
                if (_cursor.isNull(_cursorIndexOfStream_type)) {
                    streamtype = null;
                } else {
                    streamtype = _cursor.getString(_cursorIndexOfStream_type);
                }
                _item.setStream_type(streamtype);
                String streamid;
                if (_cursor.isNull(_cursorIndexOfStream_id)) {
                    streamid = null;
                } else {
                    streamid = _cursor.getString(_cursorIndexOfStream_id);
                }
                _item.setStream_id(streamid);
                String streamicon;
                if (_cursor.isNull(_cursorIndexOfStream_icon)) {
                    streamicon = null;
                } else {
                    streamicon = _cursor.getString(_cursorIndexOfStream_icon);
                }
                _item.setStream_icon(streamicon);
                String epgchanneid;
                if (_cursor.isNull(_cursorIndexOfEpg_channel_id)) {
                    epgchanneid = null;
                } else {
                    epgchanneid = _cursor.getString(_cursorIndexOfEpg_channel_id);
                }
                _item.setEpg_channel_id(epgchanneid);
                String userageng;
                if (_cursor.isNull(_cursorIndexOfUser_agent)) {
                    userageng = null;
                } else {
                    userageng = _cursor.getString(_cursorIndexOfUser_agent);
                }
                _item.setUser_agent(userageng);
                String added;
                if (_cursor.isNull(_cursorIndexOfAdded)) {
                    added = null;
                } else {
                    added = _cursor.getString(_cursorIndexOfAdded);
                }
                _item.setAdded(added);
                String customid;
                if (_cursor.isNull(_cursorIndexOfCustom_sid)) {
                    customid = null;
                } else {
                    customid = _cursor.getString(_cursorIndexOfCustom_sid);
                }
                _item.setCustom_sid(customid);
                String tarchive;
                if (_cursor.isNull(_cursorIndexOfTv_archive)) {
                    tarchive = null;
                } else {
                    tarchive = _cursor.getString(_cursorIndexOfTv_archive);
                }
                _item.setTv_archive(tarchive);
                String directsource;
                if (_cursor.isNull(_cursorIndexOfDirect_source)) {
                    directsource = null;
                } else {
                    directsource = _cursor.getString(_cursorIndexOfDirect_source);
                }
                _item.setDirect_source(directsource);
                String tv_archive_duration;
                if (_cursor.isNull(_cursorIndexOfTv_archive_duration)) {
                    tv_archive_duration = null;
                } else {
                    tv_archive_duration = _cursor.getString(_cursorIndexOfTv_archive_duration);
                }
                _item.setTv_archive_duration(tv_archive_duration);
                _item.setParental_control(_cursor.getInt(_cursorIndexOfParental_control) != 0);
                _item.setFavourite(_cursor.getInt(_cursorIndexOfFavourite) != 0);
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannel_count_per_group));
                _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
                _item.setSet_as_default(_cursor.getInt(_cursorIndexOfSetAsDefault) != 0);
                _item.setArchive(_cursor.getInt(_cursorIndexOfArchive) != 0);
                _item.setChannelarchive(_cursor.getInt(ChannelArchive) != 0);
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));


                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds name first and categoryID second. That order must match the placeholders in
     * categoryNameStatement's SQL. Either argument may be null and is then bound as NULL.
     */
    @Override
    public void updateCategoryName(String name, String categoryID) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.categoryNameStatement.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        if (categoryID == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, categoryID);
        }
        // The update runs in its own transaction. On failure, endTransaction ends it without a
        // commit, and the statement is still released in finally.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.categoryNameStatement.release(_stmt);
        }
    }

    /**
     * Calls the Daos.ChannelDaoBase implementation directly, skipping any override of
     * insertChannelsForConnection in this class.
     */
    private void super$insertChannelsForConnection(List channels, long connectionId) {
        super.insertChannelsForConnection(channels, connectionId);
    }

    /**
     * Calls the Daos.ChannelDaoBase implementation of insertChannels directly, skipping any
     * override in this class.
     */
    private void super$insertChannels(List channels) {
        super.insertChannels(channels);
    }

    /**
     * Calls the Daos.ChannelDaoBase implementation of updateChannelsForConnection directly,
     * skipping any override in this class.
     */
    private void super$updateChannelsForConnection(long connectionId, String value) {
        super.updateChannelsForConnection(connectionId, value);
    }
}
