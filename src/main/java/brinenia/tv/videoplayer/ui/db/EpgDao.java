/*
 * Implements programme-guide storage on Room. The constructor builds three adapters that turn an
 * EPGModel into bound INSERT or UPDATE statements. The insert and update methods run their adapter
 * call inside a transaction that commits only once setTransactionSuccessful is reached. Read
 * methods build a query with DaoQueries.acquire and pass it to readRows, which maps each cursor
 * row back into an EPGModel and then closes the cursor and releases the query. Single-row lookups
 * take the first element of that list, or return null when it is empty, and upsertEpgList runs the
 * inherited DatabaseDaos.EpgDao logic inside one transaction of its own.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.EPGModel;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Reads and writes the programme guide rows (EPGModel).
 */
public final class EpgDao extends DatabaseDaos.EpgDao {
    /**
     * Database that every adapter was created against; the transaction calls below are made on it,
     * so they also cover the adapter statements.
     */
    public final RoomDatabase __db;

    /**
     * Aborting insert: a row whose uid already exists makes the statement fail with a constraint
     * error instead of replacing the stored row.
     */
    public final EntityInsertionAdapter<EPGModel> __insertionAdapterOfEPGModel;

    /**
     * Same statement as the aborting adapter but with OR IGNORE, so a clashing row is skipped
     * silently and the rest of a batch still goes in.
     */
    public final EntityInsertionAdapter<EPGModel> __insertionAdapterOfEPGModelIgnoring;

    /**
     * Updates the row whose uid equals the model's uid; a model with no matching row changes
     * nothing.
     */
    public final EntityDeletionOrUpdateAdapter<EPGModel> __updateAdapterOfEPGModel;

    public EpgDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEPGModel = new EntityInsertionAdapter<EPGModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns the next key: a new
                // EPGModel with uid 0 gets a fresh id, while one with uid 42 is stored as 42.
                return "INSERT OR ABORT INTO `EPGModel` (`uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            // Placeholders 1 to 7 follow the column order in createQuery; nullable text fields are
            // bound as NULL so bindString never receives null, and the long fields are always
            // bound.
            @Override
            public void bind(final SupportSQLiteStatement statement, final EPGModel value) {
                statement.bindLong(1, value.getUid());
                statement.bindLong(2, value.getConnection_id());
                if (value.getProgramme_title() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getProgramme_title());
                }
                if (value.getProgramme_desc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getProgramme_desc());
                }
                if (value.getEpg_channel_id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getEpg_channel_id());
                }
                statement.bindLong(6, value.getStart_time());
                statement.bindLong(7, value.getEnd_time());
            }
        };
        this.__insertionAdapterOfEPGModelIgnoring = new EntityInsertionAdapter<EPGModel>(__db) {
            @Override
            public String createQuery() {
                // Its bind body matches the aborting adapter field for field, so both must change
                // together if EPGModel gains a column.
                return "INSERT OR IGNORE INTO `EPGModel` (`uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final EPGModel value) {
                statement.bindLong(1, value.getUid());
                statement.bindLong(2, value.getConnection_id());
                if (value.getProgramme_title() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getProgramme_title());
                }
                if (value.getProgramme_desc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getProgramme_desc());
                }
                if (value.getEpg_channel_id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getEpg_channel_id());
                }
                statement.bindLong(6, value.getStart_time());
                statement.bindLong(7, value.getEnd_time());
            }
        };
        this.__updateAdapterOfEPGModel = new EntityDeletionOrUpdateAdapter<EPGModel>(__db) {
            @Override
            public String createQuery() {
                // uid is both assigned and used as the WHERE key, so bind supplies it twice, at
                // positions 1 and 8, and the row keeps its key.
                return "UPDATE OR ABORT `EPGModel` SET `uid` = ?,`connection_id` = ?,`programme_title` = ?,`programme_desc` = ?,`epg_channel_id` = ?,`start_time` = ?,`end_time` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final EPGModel value) {
                statement.bindLong(1, value.getUid());
                statement.bindLong(2, value.getConnection_id());
                if (value.getProgramme_title() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getProgramme_title());
                }
                if (value.getProgramme_desc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getProgramme_desc());
                }
                if (value.getEpg_channel_id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getEpg_channel_id());
                }
                statement.bindLong(6, value.getStart_time());
                statement.bindLong(7, value.getEnd_time());
                statement.bindLong(8, value.getUid());
            }
        };
    }

    /**
     * Reports that this DAO needs no Room type converters, since every column maps directly to a
     * long or a String.
     */
    public static List<Class<?>> getConverterTypes() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final EPGModel epgModel) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEPGModel.insert(epgModel);
            // Reached only when insert did not throw; if it threw, endTransaction in finally rolls
            // the transaction back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final ArrayList<EPGModel> epgList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go through one transaction: if any uid clashes, the abort throws,
            // setTransactionSuccessful is skipped, and rows already inserted from the same list
            // are rolled back too.
            __insertionAdapterOfEPGModel.insert(epgList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAllIgnoring(final ArrayList<EPGModel> epgList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With OR IGNORE a clash does not throw, so for a list with uids 5, 5 and 6 the second
            // 5 is skipped and the other two rows commit.
            __insertionAdapterOfEPGModelIgnoring.insert(epgList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final EPGModel epgModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle executes the UPDATE once for the model; the count of changed rows it produces
            // is not used here.
            __updateAdapterOfEPGModel.handle(epgModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<EPGModel> getAll() {
        // Returns the guide rows of every connection, in no defined order since the query has no
        // ORDER BY.
        return readRows(DaoQueries.acquire("SELECT * From EPGModel"));
    }

    @Override
    public EPGModel getCurrent(final String epg_channel_id, final long currentTime) {
        // Both bounds are strict: for a programme from 1000 to 2000, currentTime 1500 matches but
        // 1000 and 2000 do not. At an exact boundary neither neighbouring programme is returned.
        // When several rows overlap, the first one the cursor yields is returned.
        final List<EPGModel> _result = readRows(DaoQueries.acquire("SELECT * From EPGModel WHERE epg_channel_id = ? AND start_time < ? AND end_time > ?", epg_channel_id, currentTime, currentTime));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<EPGModel> getByChannelId(final String epg_channel_id) {
        // LIKE compares as a pattern, so % or _ inside epg_channel_id act as wildcards, and SQLite
        // matches ASCII letters without regard to case.
        return readRows(DaoQueries.acquire("SELECT * From EPGModel WHERE epg_channel_id LIKE ?", epg_channel_id));
    }

    @Override
    public List<EPGModel> getUpcoming(final String epg_channel_id, final long currentTime) {
        // end_time > currentTime keeps the programme now airing as well as later ones; rows come
        // back without a defined order.
        return readRows(DaoQueries.acquire("SELECT * From EPGModel WHERE epg_channel_id = ? AND end_time > ?", epg_channel_id, currentTime));
    }

    @Override
    public EPGModel getByChannelAndStart(final String epg_channel_id, final long startTime) {
        // Exact match on start time; if the same channel and start appear in several rows, only
        // the first is returned.
        final List<EPGModel> _result = readRows(DaoQueries.acquire("SELECT * From EPGModel WHERE epg_channel_id = ? AND start_time= ?", epg_channel_id, startTime));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public EPGModel getLatest() {
        // Sorting by uid descending with LIMIT 1 yields the row with the highest key, or null when
        // the table is empty.
        final List<EPGModel> _result = readRows(DaoQueries.acquire("SELECT * FROM EPGModel ORDER BY uid DESC LIMIT 1"));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void deleteAll() {
        // Not wrapped in a transaction here, and clears guide rows of every connection, not just
        // one.
        DaoQueries.execute(__db, "DELETE FROM EPGModel");
    }

    @Override
    public void deleteByConnection(final long connectionID) {
        // Removes only the given connection's guide rows and leaves other connections' guides in
        // place.
        DaoQueries.execute(__db, "DELETE From EPGModel WHERE connection_id LIKE ?", connectionID);
    }

    @Override
    public void upsertEpgList(final List<EPGModel> epg_list) {
        // Opens one transaction around the inherited upsert so every statement it runs commits
        // together, or rolls back together if it throws.
        __db.beginTransaction();
        try {
            super.upsertEpgList(epg_list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Shared by every list and single-row query: runs the statement, maps rows in cursor order,
     * and in finally closes the cursor and releases the RoomSQLiteQuery, so a statement passed in
     * must not be used again afterwards.
     */
    private List<EPGModel> readRows(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory, and the null cancellation signal
        // means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once by name, so SELECT * results map correctly whatever the
            // table's column order; a missing column throws before any row is read.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
            final int _cursorIndexOfProgrammeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programme_title");
            final int _cursorIndexOfProgrammeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "programme_desc");
            final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            // Sized from the row count so the list does not have to grow while it fills.
            final List<EPGModel> _result = new ArrayList<EPGModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EPGModel _item = new EPGModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                // Text columns are checked with isNull first so a stored NULL stays null in the
                // model instead of being read as a string.
                _item.setProgramme_title(_cursor.isNull(_cursorIndexOfProgrammeTitle) ? null : _cursor.getString(_cursorIndexOfProgrammeTitle));
                _item.setProgramme_desc(_cursor.isNull(_cursorIndexOfProgrammeDesc) ? null : _cursor.getString(_cursorIndexOfProgrammeDesc));
                _item.setEpg_channel_id(_cursor.isNull(_cursorIndexOfEpgChannelId) ? null : _cursor.getString(_cursorIndexOfEpgChannelId));
                _item.setStart_time(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEnd_time(_cursor.getLong(_cursorIndexOfEndTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
