/*
 * Stores scheduled recordings per connection. A single aborting insert adapter writes all ten
 * columns. Lookups filter by connection_id together with channel, show and start time, or with a
 * URL. List and single-row reads go through readRows, while the scalar reads, the status update
 * and the delete use DaoQueries helpers with their arguments in placeholder order. Only insert is
 * wrapped in a transaction here; the update and delete run directly against the database.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.RecordingScheduleModel;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes scheduled recordings.
 */
public final class RecordingScheduleDaoImpl extends DatabaseDaos.RecordingScheduleDao {
    public final RoomDatabase __db;

    /**
     * A uid of 0 is turned into NULL by nullif so SQLite assigns a new key; an existing non-zero
     * uid aborts the insert.
     */
    public final EntityInsertionAdapter<RecordingScheduleModel> __insertionAdapterOfRecordingScheduleModel;

    public RecordingScheduleDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordingScheduleModel = new EntityInsertionAdapter<RecordingScheduleModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `RecordingScheduleModel` (`uid`,`connection_id`,`showName`,`channelName`,`startTime`,`endTime`,`status`,`url`,`pkgname`,`recordpath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders 1 to 10 follow the column list in createQuery; startTime and endTime
            // are always bound as longs, and the six text fields become NULL when absent.
            @Override
            public void bind(final SupportSQLiteStatement statement, final RecordingScheduleModel value) {
                statement.bindLong(1, value.getUid());
                statement.bindLong(2, value.getConnection_id());
                if (value.getShowName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getShowName());
                }
                if (value.getChannelName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getChannelName());
                }
                statement.bindLong(5, value.getStartTime());
                statement.bindLong(6, value.getEndTime());
                if (value.getStatus() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getStatus());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getUrl());
                }
                if (value.getPkgname() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPkgname());
                }
                if (value.getRecordpath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getRecordpath());
                }
            }
        };
    }

    /**
     * Reports that no Room type converters are needed, since every column is a long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final RecordingScheduleModel recordingScheduleModel) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecordingScheduleModel.insert(recordingScheduleModel);
            // Reached only if the insert did not throw; otherwise endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<RecordingScheduleModel> getRecordings(final long connectionId) {
        // Highest key first: rows with uids 3, 7 and 5 come back as 7, 5, 3. Only recordings of
        // the given connection are returned.
        return readRows(DaoQueries.acquire("SELECT * From RecordingScheduleModel WHERE connection_id =? ORDER BY uid DESC", connectionId));
    }

    @Override
    public RecordingScheduleModel getRecording(final long connectionId, final String channel_name, final String show_name, final long start_time) {
        // Identifies one recording by connection, channel, show and start time together; returns
        // null if none matches, and the first match if several do.
        final List<RecordingScheduleModel> _result = readRows(DaoQueries.acquire("SELECT * From RecordingScheduleModel WHERE connection_id =? AND channelName = ? AND showName = ? AND startTime = ?", connectionId, channel_name, show_name, start_time));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public long getUidByUrl(final long connectionId, final String url) {
        // Arguments follow placeholder order, connection first and URL second; what is returned
        // when no row matches is decided by DaoQueries.queryLong.
        return DaoQueries.queryLong(__db, DaoQueries.acquire("SELECT uid From RecordingScheduleModel WHERE connection_id =? AND url=?", connectionId, url));
    }

    @Override
    public String getRecordingChannelName(final long connectionId, final String channel_name, final String show_name, final long start_time) {
        // The WHERE clause requires channelName to equal channel_name, so a matching row can only
        // give back that same name; the call in effect tells whether such a recording exists.
        return DaoQueries.queryString(__db, DaoQueries.acquire("SELECT channelName From RecordingScheduleModel WHERE connection_id =? AND channelName = ? AND showName = ? AND startTime = ?", connectionId, channel_name, show_name, start_time));
    }

    @Override
    public String getChannelName(final long connectionId, final String channel_name) {
        // Same idea without show and start time, so any recording on that channel for the
        // connection counts as a match.
        return DaoQueries.queryString(__db, DaoQueries.acquire("SELECT channelName From RecordingScheduleModel WHERE connection_id =? AND channelName = ?", connectionId, channel_name));
    }

    @Override
    public void updateStatus(final long connectionId, final long uid, final String status) {
        // status comes first because the SET placeholder precedes the WHERE ones; reordering the
        // arguments would write the connection id into status. Requiring connection_id as well as
        // uid means a uid belonging to another connection updates nothing.
        DaoQueries.execute(__db, "UPDATE RecordingScheduleModel SET status = ? WHERE connection_id = ? AND uid = ?", status, connectionId, uid);
    }

    @Override
    public void deleteByUid(final long uid) {
        // Deletes by uid alone, without checking connection_id.
        DaoQueries.execute(__db, "DELETE From RecordingScheduleModel WHERE uid = ?", uid);
    }

    /**
     * Reads the ten columns by name, keeping NULL text as null, and closes the cursor and releases
     * the query in finally so neither outlives the call.
     */
    private List<RecordingScheduleModel> readRows(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
            final int _cursorIndexOfShowName = CursorUtil.getColumnIndexOrThrow(_cursor, "showName");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfPkgname = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgname");
            final int _cursorIndexOfRecordpath = CursorUtil.getColumnIndexOrThrow(_cursor, "recordpath");
            // Sized from the row count so the list does not have to grow while it fills.
            final List<RecordingScheduleModel> _result = new ArrayList<RecordingScheduleModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecordingScheduleModel _item = new RecordingScheduleModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                _item.setShowName(_cursor.isNull(_cursorIndexOfShowName) ? null : _cursor.getString(_cursorIndexOfShowName));
                _item.setChannelName(_cursor.isNull(_cursorIndexOfChannelName) ? null : _cursor.getString(_cursorIndexOfChannelName));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _item.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
                _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
                _item.setPkgname(_cursor.isNull(_cursorIndexOfPkgname) ? null : _cursor.getString(_cursorIndexOfPkgname));
                _item.setRecordpath(_cursor.isNull(_cursorIndexOfRecordpath) ? null : _cursor.getString(_cursorIndexOfRecordpath));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
