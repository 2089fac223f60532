/*
 * Saves, updates, deletes and reads rows of the LiveChannelModelforsc table on one RoomDatabase
 * passed to the constructor. The constructor builds an insertion adapter and two reusable update
 * and delete statements, all tied to that database and kept in final fields. Each write method
 * first checks it is not inside a suspending transaction, runs its statement inside a transaction
 * and marks it successful only once the statement has finished. The two read methods bind their
 * arguments to a pooled RoomSQLiteQuery and map cursor rows column by column, and they always
 * close the cursor and release the query in a finally block. The object only needs an open
 * database; its methods can be called in any order.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract DAO methods against __db, reusing the three helper objects built once in
 * the constructor on every call instead of building new ones.
 */
public final class LiveChannelDao2 extends DatabaseDaos.LiveChannelForScDao {
    /**
     * Database that every query and transaction here runs on; all three helper objects below are
     * bound to this same instance.
     */
    public final RoomDatabase __db;
    /**
     * Turns one model into one INSERT per insert call, using the SQL and bind order set up in the
     * constructor.
     */
    public final EntityInsertionAdapter<LiveChannelModelforsc> __insertionAdapterOfLiveChannelModelforsc;
    /**
     * Hands out one compiled UPDATE statement at a time; each acquire must be matched by a
     * release, or later callers cannot reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateChannelStatus;
    /**
     * Same acquire and release contract as the update statement, for the DELETE by uid.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

    public LiveChannelDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLiveChannelModelforsc = new EntityInsertionAdapter<LiveChannelModelforsc>(__db) {
            @Override
            public String createQuery() {
                // Lists 28 columns whose order must match the bind positions 1 to 28 below.
                // nullif(?, 0) turns an ids of 0 into NULL, so a new model with ids left at 0 lets
                // SQLite pick the key if ids is the integer primary key. OR ABORT makes a
                // constraint conflict fail the statement with an exception rather than replace the
                // row.
                return "INSERT OR ABORT INTO `LiveChannelModelforsc` (`ids`,`uid`,`connection_id`,`category_id`,`category_name`,`num`,`name`,`stream_type`,`stream_id`,`stream_icon`,`epg_channel_id`,`user_agent`,`added`,`custom_sid`,`tv_archive`,`direct_source`,`tv_archive_duration`,`parental_control`,`favourite`,`channel_count_per_group`,`default_category_index`,`set_as_default`,`archive`,`programme_title`,`programme_desc`,`start_time`,`end_time`,`channelstatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LiveChannelModelforsc value) {
                // Position 1 feeds the nullif above, so ids 0 becomes NULL and any other value,
                // such as 42, is stored as given.
                stmt.bindLong(1, value.getIds());
                stmt.bindLong(2, value.getUid());
                stmt.bindLong(3, value.getConnection_id());
                // Each nullable text field takes this branch because bindString does not accept
                // null, so a null getter result is stored as SQL NULL instead.
                if (value.getCategory_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory_id());
                }
                if (value.getCategory_name() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCategory_name());
                }
                stmt.bindLong(6, value.getNum());
                if (value.getName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getName());
                }
                if (value.getStream_type() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStream_type());
                }
                if (value.getStream_id() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStream_id());
                }
                if (value.getStream_icon() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getStream_icon());
                }
                if (value.getEpg_channel_id() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEpg_channel_id());
                }
                if (value.getUser_agent() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUser_agent());
                }
                if (value.getAdded() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAdded());
                }
                if (value.getCustom_sid() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCustom_sid());
                }
                if (value.getTv_archive() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getTv_archive());
                }
                if (value.getDirect_source() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDirect_source());
                }
                if (value.getTv_archive_duration() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getTv_archive_duration());
                }
                // Booleans are stored as 1 or 0; getAll reads any non-zero value back as true.
                stmt.bindLong(18, value.isParental_control() ? 1L : 0L);
                stmt.bindLong(19, value.isFavourite() ? 1L : 0L);
                stmt.bindLong(20, value.getChannel_count_per_group());
                stmt.bindLong(21, value.getDefault_category_index());
                stmt.bindLong(22, value.isSet_as_default() ? 1L : 0L);
                stmt.bindLong(23, value.isArchive() ? 1L : 0L);
                if (value.getProgramme_title() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getProgramme_title());
                }
                if (value.getProgramme_desc() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getProgramme_desc());
                }
                // Times are stored as raw longs with no unit conversion; getIdByProgramme later
                // matches them by exact equality, so callers must pass the same values back.
                stmt.bindLong(26, value.getStart_time());
                stmt.bindLong(27, value.getEnd_time());
                if (value.getChannelstatus() == null) {
                    stmt.bindNull(28);
                } else {
                    // Position 28 is the last column in the list, so a new column must be added to
                    // both the SQL and this method in the same place.
                    stmt.bindString(28, value.getChannelstatus());
                }
            }
        };
        this.__preparedStmtOfUpdateChannelStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The status placeholder comes first and the ids placeholder second, so
                // updateChannelStatus binds status at 1 and the id at 2.
                final String _query = "UPDATE LiveChannelModelforsc SET channelstatus=? WHERE ids=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row that shares the given uid, not a single row, because uid is
                // not the ids key used elsewhere.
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
        // Throws if this blocking call runs while a suspending Room transaction is active on a
        // thread that does not own it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If OR ABORT hits a conflict, this throws, setTransactionSuccessful is skipped, and
            // endTransaction rolls the insert back before the exception reaches the caller.
            __insertionAdapterOfLiveChannelModelforsc.insert(live);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateChannelStatus(final long channel_id, final String status) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared statement; it stays held until the release in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelStatus.acquire();
        int _argIndex = 1;
        // A null status clears channelstatus to SQL NULL rather than leaving the old value.
        if (status == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        // channel_id is matched against the ids column, so passing 7 updates only the row whose
        // ids is 7; no match changes nothing and raises no error.
        _stmt.bindLong(_argIndex, channel_id);
        __db.beginTransaction();
        try {
            // The number of changed rows is discarded, so the caller cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally returns the statement even when the update throws, so the next
            // call can acquire it again.
            __preparedStmtOfUpdateChannelStatus.release(_stmt);
        }
    }

    @Override
    public void deleteByUid(final long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
        int _argIndex = 1;
        // Fills the only placeholder, so an id of 3 deletes every row whose uid is 3.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUid.release(_stmt);
        }
    }

    @Override
    public List<LiveChannelModelforsc> getAll() {
        // No WHERE or ORDER BY, so every row is returned in whatever order SQLite gives.
        final String _sql = "SELECT * From LiveChannelModelforsc";
        // Borrows a pooled query with zero arguments; it must be released in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than a copy, and null means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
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
            final int _cursorIndexOfProgrammeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programme_title");
            final int _cursorIndexOfProgrammeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "programme_desc");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfChannelstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "channelstatus");
            // Sized to the row count up front; an empty table yields an empty list, never null.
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
                final String _tmpCategory_id;
                // Text columns are checked for NULL first, so a stored NULL reaches the model as
                // null rather than through getString.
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
                // Numeric columns are read directly without a NULL check, with the same long or
                // int width as the matching insert bind.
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
                // Reverses the 1 or 0 encoding from insert: stored 1 becomes true, 0 becomes
                // false, and any other non-zero value also becomes true.
                _tmpParental_control = _tmp != 0;
                _item.setParental_control(_tmpParental_control);
                final boolean _tmpFavourite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                _tmpFavourite = _tmp_1 != 0;
                _item.setFavourite(_tmpFavourite);
                final int _tmpChannel_count_per_group;
                // Read with getInt, matching the int getter bound at position 20 during insert.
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
                // Each row yields a fresh model object, so changing one item never affects
                // another.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the pooled query is
            // returned on every path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long getIdByProgramme(final long connection_id, final String stream_id,
                                 final String programme_title, final long start_time,
                                 final long end_time) {
        // All five conditions use plain equality, so only a row matching connection, stream, title
        // and both exact times is found.
        final String _sql = "SELECT ids From LiveChannelModelforsc WHERE connection_id =? AND stream_id=? AND programme_title=? AND start_time=? AND end_time=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);
        _argIndex = 2;
        // Binding NULL here makes stream_id=NULL evaluate to unknown in SQL, so a null stream_id
        // never matches and the method returns 0.
        if (stream_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stream_id);
        }
        _argIndex = 3;
        // The same NULL comparison rule applies, so a null programme_title also always produces 0.
        if (programme_title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, programme_title);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, start_time);
        _argIndex = 5;
        _statement.bindLong(_argIndex, end_time);
        __db.assertNotSuspendingTransaction();
        // Same uncopied, uncancellable cursor as in getAll, read here only for its first column.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // Only the first row is read; if several rows match, which one's ids is returned is
            // unspecified because there is no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // 0 means no match; with the nullif in the insert SQL, a stored ids of 0 is not
                // expected from insert.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the five-argument query to Room's pool after the cursor is closed, in the
            // same order as getAll.
            _statement.release();
        }
    }

}
