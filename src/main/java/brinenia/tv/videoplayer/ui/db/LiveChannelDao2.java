package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;

import io.neun.fz0;
import io.neun.g97;
import io.neun.mp1;
import io.neun.nn6;
import io.neun.sb6;
import io.neun.vb6;
import io.neun.yx0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the LiveChannelModelforsc table. The insert SQL lists 28 columns, and the insert
 * binder below must fill placeholders 1 to 28 in that same order; adding, removing or reordering a
 * column means changing both together.
 */
public final class LiveChannelDao2 extends DatabaseDaos.LiveChannelForScDao {
    public final sb6 __db;
    public final mp1<LiveChannelModelforsc> __insertionAdapterOfLiveChannelModelforsc;
    public final nn6 __preparedStmtOfUpdateChannelStatus;
    public final nn6 __preparedStmtOfDeleteByUid;

    public LiveChannelDao2(sb6 __db) {
        this.__db = __db;
        this.__insertionAdapterOfLiveChannelModelforsc = new mp1<LiveChannelModelforsc>(__db) {
            @Override
            public String d() {
                // The nullif(?, 0) wrapper stores an ids of 0 as NULL in place of 0, and any other
                // ids goes in as given. With OR ABORT, a row that breaks a table constraint makes
                // the statement fail with an error instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `LiveChannelModelforsc` (`ids`,`uid`,`connection_id`,`category_id`,`category_name`,`num`,`name`,`stream_type`,`stream_id`,`stream_icon`,`epg_channel_id`,`user_agent`,`added`,`custom_sid`,`tv_archive`,`direct_source`,`tv_archive_duration`,`parental_control`,`favourite`,`channel_count_per_group`,`default_category_index`,`set_as_default`,`archive`,`programme_title`,`programme_desc`,`start_time`,`end_time`,`channelstatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(g97 stmt, LiveChannelModelforsc value) {
                // Placeholder indices start at 1 and follow the column list, so ids is 1 and
                // channelstatus is 28.
                stmt.l1(1, value.getIds());
                stmt.l1(2, value.getUid());
                stmt.l1(3, value.getConnection_id());
                // Each nullable text field binds SQL NULL when its getter returns null, and the
                // text otherwise. The same pattern repeats for every String column.
                if (value.getCategory_id() == null) {
                    stmt.A1(4);
                } else {
                    stmt.V0(4, value.getCategory_id());
                }
                if (value.getCategory_name() == null) {
                    stmt.A1(5);
                } else {
                    stmt.V0(5, value.getCategory_name());
                }
                stmt.l1(6, value.getNum());
                if (value.getName() == null) {
                    stmt.A1(7);
                } else {
                    stmt.V0(7, value.getName());
                }
                if (value.getStream_type() == null) {
                    stmt.A1(8);
                } else {
                    stmt.V0(8, value.getStream_type());
                }
                if (value.getStream_id() == null) {
                    stmt.A1(9);
                } else {
                    stmt.V0(9, value.getStream_id());
                }
                if (value.getStream_icon() == null) {
                    stmt.A1(10);
                } else {
                    stmt.V0(10, value.getStream_icon());
                }
                if (value.getEpg_channel_id() == null) {
                    stmt.A1(11);
                } else {
                    stmt.V0(11, value.getEpg_channel_id());
                }
                if (value.getUser_agent() == null) {
                    stmt.A1(12);
                } else {
                    stmt.V0(12, value.getUser_agent());
                }
                if (value.getAdded() == null) {
                    stmt.A1(13);
                } else {
                    stmt.V0(13, value.getAdded());
                }
                if (value.getCustom_sid() == null) {
                    stmt.A1(14);
                } else {
                    stmt.V0(14, value.getCustom_sid());
                }
                if (value.getTv_archive() == null) {
                    stmt.A1(15);
                } else {
                    stmt.V0(15, value.getTv_archive());
                }
                if (value.getDirect_source() == null) {
                    stmt.A1(16);
                } else {
                    stmt.V0(16, value.getDirect_source());
                }
                if (value.getTv_archive_duration() == null) {
                    stmt.A1(17);
                } else {
                    stmt.V0(17, value.getTv_archive_duration());
                }
                // Booleans are stored as 1 or 0. The read side treats any nonzero value as true,
                // so a stored 2 also reads back as true.
                stmt.l1(18, value.isParental_control() ? 1L : 0L);
                stmt.l1(19, value.isFavourite() ? 1L : 0L);
                stmt.l1(20, value.getChannel_count_per_group());
                stmt.l1(21, value.getDefault_category_index());
                stmt.l1(22, value.isSet_as_default() ? 1L : 0L);
                stmt.l1(23, value.isArchive() ? 1L : 0L);
                if (value.getProgramme_title() == null) {
                    stmt.A1(24);
                } else {
                    stmt.V0(24, value.getProgramme_title());
                }
                if (value.getProgramme_desc() == null) {
                    stmt.A1(25);
                } else {
                    stmt.V0(25, value.getProgramme_desc());
                }
                // The start and end times are bound as plain integers. The programme lookup
                // matches them with exact equality, so they must be stored and queried in the same
                // unit.
                stmt.l1(26, value.getStart_time());
                stmt.l1(27, value.getEnd_time());
                if (value.getChannelstatus() == null) {
                    stmt.A1(28);
                } else {
                    stmt.V0(28, value.getChannelstatus());
                }
            }
        };
        this.__preparedStmtOfUpdateChannelStatus = new nn6(__db) {
            @Override
            public String d() {
                // This matches on ids, not uid. A null status sets channelstatus to NULL.
                final String _query = "UPDATE LiveChannelModelforsc SET channelstatus=? WHERE ids=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUid = new nn6(__db) {
            @Override
            public String d() {
                // This removes every row with that uid, which may be several rows or none.
                final String _query = "DELETE From LiveChannelModelforsc WHERE uid = ?";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final LiveChannelModelforsc live) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfLiveChannelModelforsc.i(live);
            __db.K();
        } finally {
            __db.k();
        }
    }

    @Override
    public void updateChannelStatus(final long channel_id, final String status) {
        __db.d();
        final g97 _stmt = __preparedStmtOfUpdateChannelStatus.a();
        int _argIndex = 1;
        // A null status is bound as SQL NULL, so the column is cleared rather than left unchanged.
        if (status == null) {
            _stmt.A1(_argIndex);
        } else {
            _stmt.V0(_argIndex, status);
        }
        _argIndex = 2;
        _stmt.l1(_argIndex, channel_id);
        __db.e();
        // The finally block runs even when execution throws, so neither of its two calls is
        // skipped.
        try {
            _stmt.N();
            __db.K();
        } finally {
            __db.k();
            __preparedStmtOfUpdateChannelStatus.f(_stmt);
        }
    }

    @Override
    public void deleteByUid(final long id) {
        __db.d();
        final g97 _stmt = __preparedStmtOfDeleteByUid.a();
        int _argIndex = 1;
        _stmt.l1(_argIndex, id);
        __db.e();
        try {
            _stmt.N();
            __db.K();
        } finally {
            __db.k();
            __preparedStmtOfDeleteByUid.f(_stmt);
        }
    }

    @Override
    public List<LiveChannelModelforsc> getAll() {
        // This reads the whole table with no ORDER BY, so row order is not fixed. An empty table
        // gives an empty list, never null.
        final String _sql = "SELECT * From LiveChannelModelforsc";
        // The second argument is 0 because the query has no placeholders.
        final vb6 _statement = vb6.e(_sql, 0);
        __db.d();
        final Cursor _cursor = fz0.f(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the result does not depend on the column
            // order that SELECT * returns.
            final int _cursorIndexOfIds = yx0.e(_cursor, "ids");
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
            final int _cursorIndexOfProgrammeTitle = yx0.e(_cursor, "programme_title");
            final int _cursorIndexOfProgrammeDesc = yx0.e(_cursor, "programme_desc");
            final int _cursorIndexOfStartTime = yx0.e(_cursor, "start_time");
            final int _cursorIndexOfEndTime = yx0.e(_cursor, "end_time");
            final int _cursorIndexOfChannelstatus = yx0.e(_cursor, "channelstatus");
            // The list is pre-sized to the row count, so it does not need to grow while the rows
            // are read.
            final List<LiveChannelModelforsc> _result = new ArrayList<LiveChannelModelforsc>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModelforsc _item;
                _item = new LiveChannelModelforsc();
                final long _tmpIds;
                _tmpIds = _cursor.getLong(_cursorIndexOfIds);
                _item.setIds(_tmpIds);
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                _item.setUid(_tmpUid);
                final long _tmpConnection_id;
                _tmpConnection_id = _cursor.getLong(_cursorIndexOfConnectionId);
                _item.setConnection_id(_tmpConnection_id);
                // Text columns are checked with isNull before reading, so a stored NULL stays null
                // on the model instead of becoming some other value.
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
                // Each boolean is read as an int and compared against 0, matching the 1/0 written
                // on insert.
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
                final String _tmpProgramme_title;
                if (_cursor.isNull(_cursorIndexOfProgrammeTitle)) {
                    _tmpProgramme_title = null;
                } else {
                    _tmpProgramme_title = _cursor.getString(_cursorIndexOfProgrammeTitle);
                }
                _item.setProgramme_title(_tmpProgramme_title);
                final String _tmpProgramme_desc;
                if (_cursor.isNull(_cursorIndexOfProgrammeDesc)) {
                    _tmpProgramme_desc = null;
                } else {
                    _tmpProgramme_desc = _cursor.getString(_cursorIndexOfProgrammeDesc);
                }
                _item.setProgramme_desc(_tmpProgramme_desc);
                final long _tmpStart_time;
                _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
                _item.setStart_time(_tmpStart_time);
                final long _tmpEnd_time;
                _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
                _item.setEnd_time(_tmpEnd_time);
                final String _tmpChannelstatus;
                if (_cursor.isNull(_cursorIndexOfChannelstatus)) {
                    _tmpChannelstatus = null;
                } else {
                    _tmpChannelstatus = _cursor.getString(_cursorIndexOfChannelstatus);
                }
                _item.setChannelstatus(_tmpChannelstatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // This runs on both normal return and exception. The cursor is closed first, then the
            // statement is released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long getIdByProgramme(final long connection_id, final String stream_id,
                                 final String programme_title, final long start_time,
                                 final long end_time) {
        // The comparisons use =, and in SQL a comparison with NULL is never true. A null stream_id
        // or programme_title therefore matches no row, and the method returns 0.
        final String _sql = "SELECT ids From LiveChannelModelforsc WHERE connection_id =? AND stream_id=? AND programme_title=? AND start_time=? AND end_time=?";
        // The 5 is the number of placeholders in the query above. It must change if the WHERE
        // clause gains or loses a condition.
        final vb6 _statement = vb6.e(_sql, 5);
        int _argIndex = 1;
        // Arguments are bound in the order the placeholders appear: connection_id, stream_id,
        // programme_title, start_time, end_time.
        _statement.l1(_argIndex, connection_id);
        _argIndex = 2;
        if (stream_id == null) {
            _statement.A1(_argIndex);
        } else {
            _statement.V0(_argIndex, stream_id);
        }
        _argIndex = 3;
        if (programme_title == null) {
            _statement.A1(_argIndex);
        } else {
            _statement.V0(_argIndex, programme_title);
        }
        _argIndex = 4;
        _statement.l1(_argIndex, start_time);
        _argIndex = 5;
        _statement.l1(_argIndex, end_time);
        __db.d();
        final Cursor _cursor = fz0.f(__db, _statement, false, null);
        try {
            final long _result;
            // Only the first row is read. When several rows match, the query has no ORDER BY, so
            // which ids is returned is not fixed.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // 0 signals "not found". Because insert turns an ids of 0 into NULL, a row is
                // never written with ids 0 through this DAO.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
