/*
 * Implements the connection DAO by hand on top of Room. The constructor builds three entity
 * adapters that hold the INSERT, UPDATE and DELETE statements and bind each model field by
 * position. The query-style methods pass SQL and arguments to DaoQueries, which binds, runs and
 * closes them. Reads of whole rows all go through readRows, which turns each cursor row into a new
 * ConnectionInfoModel. The column order in the adapters and the column names in readRows must
 * match the ConnectionInfoModel table, or binding and reading shift to the wrong fields.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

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
 * Reads and writes ConnectionInfoModel rows, one per saved portal login.
 */
public final class ConnectionInfoDaoImpl extends DatabaseDaos.ConnectionInfoDao {
    /**
     * Every statement of this DAO runs on this database, and it also opens the transactions.
     */
    public final RoomDatabase __db;

    /**
     * Binds all 18 columns, uid included, for each model passed to insert.
     */
    public final EntityInsertionAdapter<ConnectionInfoModel> __insertionAdapterOfConnectionInfoModel;

    /**
     * Also binds all 18 columns, and then uid a second time for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<ConnectionInfoModel> __updateAdapterOfConnectionInfoModel;

    /**
     * Binds only uid; the other fields of the model are ignored when deleting.
     */
    public final EntityDeletionOrUpdateAdapter<ConnectionInfoModel> __deletionAdapterOfConnectionInfoModel;

    public ConnectionInfoDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConnectionInfoModel = new EntityInsertionAdapter<ConnectionInfoModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a uid of 0 into NULL, so a model whose uid was never set is
                // not inserted with the literal key 0. OR ABORT makes a conflicting row fail the
                // statement with an exception instead of replacing the existing row.
                return "INSERT OR ABORT INTO `ConnectionInfoModel` (`uid`,`friendly_name`,`type`,`online`,`domain_url`,`epg_url`,`vod_url`,`username`,`password`,`epg_mode`,`expire_date`,`epg_offset`,`group_channel_numbering`,`last_live_updated_time`,`last_vod_updated_time`,`last_series_updated_time`,`last_login`,`user_agent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ConnectionInfoModel value) {
                // Placeholder positions follow the column list above: 1 is uid, 2 is
                // friendly_name, and so on up to 18 for user_agent.
                statement.bindLong(1, value.getUid());
                if (value.getFriendly_name() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFriendly_name());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                // Stored as 1 or 0; readRows turns any nonzero value back into true.
                statement.bindLong(4, value.isOnline() ? 1 : 0);
                if (value.getDomain_url() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDomain_url());
                }
                if (value.getEpg_url() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEpg_url());
                }
                if (value.getVod_url() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVod_url());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getUsername());
                }
                if (value.getPassword() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPassword());
                }
                if (value.getEpg_mode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getEpg_mode());
                }
                // Primitive long fields such as this one are always bound as numbers and never as
                // NULL.
                statement.bindLong(11, value.getExpire_date());
                if (value.getEpg_offset() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getEpg_offset());
                }
                if (value.getGroup_channel_numbering() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getGroup_channel_numbering());
                }
                // The last_*_updated_time columns use -1 as the reset mark written by the reset
                // methods below.
                statement.bindLong(14, value.getLast_live_updated_time());
                statement.bindLong(15, value.getLast_vod_updated_time());
                statement.bindLong(16, value.getLast_series_updated_time());
                statement.bindLong(17, value.getLast_login());
                if (value.getUser_agent() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getUser_agent());
                }
            }
        };
        this.__updateAdapterOfConnectionInfoModel = new EntityDeletionOrUpdateAdapter<ConnectionInfoModel>(__db) {
            @Override
            public String createQuery() {
                // uid is both set and matched; since the same value is bound to positions 1 and
                // 19, the key never changes through this statement.
                return "UPDATE OR ABORT `ConnectionInfoModel` SET `uid` = ?,`friendly_name` = ?,`type` = ?,`online` = ?,`domain_url` = ?,`epg_url` = ?,`vod_url` = ?,`username` = ?,`password` = ?,`epg_mode` = ?,`expire_date` = ?,`epg_offset` = ?,`group_channel_numbering` = ?,`last_live_updated_time` = ?,`last_vod_updated_time` = ?,`last_series_updated_time` = ?,`last_login` = ?,`user_agent` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ConnectionInfoModel value) {
                statement.bindLong(1, value.getUid());
                if (value.getFriendly_name() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFriendly_name());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                statement.bindLong(4, value.isOnline() ? 1 : 0);
                if (value.getDomain_url() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDomain_url());
                }
                if (value.getEpg_url() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEpg_url());
                }
                if (value.getVod_url() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVod_url());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getUsername());
                }
                if (value.getPassword() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPassword());
                }
                if (value.getEpg_mode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getEpg_mode());
                }
                statement.bindLong(11, value.getExpire_date());
                if (value.getEpg_offset() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getEpg_offset());
                }
                if (value.getGroup_channel_numbering() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getGroup_channel_numbering());
                }
                statement.bindLong(14, value.getLast_live_updated_time());
                statement.bindLong(15, value.getLast_vod_updated_time());
                statement.bindLong(16, value.getLast_series_updated_time());
                statement.bindLong(17, value.getLast_login());
                if (value.getUser_agent() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getUser_agent());
                }
                // The 19th placeholder is the WHERE uid; a model whose uid matches no row updates
                // nothing, and no error is raised.
                statement.bindLong(19, value.getUid());
            }
        };
        this.__deletionAdapterOfConnectionInfoModel = new EntityDeletionOrUpdateAdapter<ConnectionInfoModel>(__db) {
            @Override
            public String createQuery() {
                // Matches on the key alone, so a model that only has its uid filled in is enough
                // to delete a row.
                return "DELETE FROM `ConnectionInfoModel` WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ConnectionInfoModel value) {
                statement.bindLong(1, value.getUid());
            }
        };
    }

    /**
     * The DAO needs no type converters, since every column is bound as a long or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final ConnectionInfoModel... connectionInfoModels) {
        // Room's check that this blocking call is not made inside a coroutine (suspending)
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All models go in under one transaction. If, say, the third of three inserts aborts,
            // the exception skips setTransactionSuccessful, and endTransaction rolls back the
            // first two as well.
            __insertionAdapterOfConnectionInfoModel.insert(connectionInfoModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateLiveUpdatedMillis(final long uid, final long milli) {
        // DaoQueries binds arguments in placeholder order, so milli must come before uid here.
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_live_updated_time=? WHERE uid =?", milli, uid);
    }

    @Override
    public void resetLiveUpdatedTimes() {
        // No WHERE clause: every row's live time is reset, whatever its uid.
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_live_updated_time='-1'");
    }

    @Override
    public ConnectionInfoModel findLiveUpdated() {
        // Compares with the text '-1', while findLiveUpdatedNumeric compares with the number -1.
        // Both return only the first matching row, or null when none matches.
        final List<ConnectionInfoModel> _result = readRows(DaoQueries.acquire("SELECT * From ConnectionInfoModel WHERE last_live_updated_time != '-1'"));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public ConnectionInfoModel findLiveUpdatedNumeric() {
        final List<ConnectionInfoModel> _result = readRows(DaoQueries.acquire("SELECT * From ConnectionInfoModel WHERE last_live_updated_time != -1"));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<ConnectionInfoModel> getByType(final String type) {
        // LIKE treats % and _ in type as wildcards and, by SQLite's default, compares ASCII
        // letters without regard to case, so "live" also matches "LIVE".
        return readRows(DaoQueries.acquire("SELECT * From ConnectionInfoModel WHERE type LIKE ?", type));
    }

    @Override
    public ConnectionInfoModel getFirstByType(final String type) {
        // Exact comparison with =, unlike getByType; LIMIT 1 keeps the result to a single row.
        final List<ConnectionInfoModel> _result = readRows(DaoQueries.acquire("SELECT * From ConnectionInfoModel WHERE type =? LIMIT 1 ", type));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<ConnectionInfoModel> getAll() {
        return readRows(DaoQueries.acquire("SELECT * From ConnectionInfoModel"));
    }

    @Override
    public void deleteConnection(final ConnectionInfoModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes the row with the model's uid; when no row has that uid, nothing changes and
            // no error is raised.
            __deletionAdapterOfConnectionInfoModel.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByNameAndUrl(final String friendly_name, final String url) {
        // Both values must match. A null argument binds as NULL, and "= NULL" is never true in
        // SQL, so a null name or URL deletes nothing.
        DaoQueries.execute(__db, "DELETE From ConnectionInfoModel WHERE friendly_name =? AND domain_url =?", friendly_name, url);
    }

    @Override
    public void deleteByDomain(final String domain_url) {
        // Removes every connection with this domain, whatever its name.
        DaoQueries.execute(__db, "DELETE From ConnectionInfoModel WHERE domain_url=?", domain_url);
    }

    @Override
    public ConnectionInfoModel getByNameAndUrl(final String friendly_name, final String domain_url) {
        // With no ORDER BY, when several rows share a name and URL, SQLite decides which one is
        // returned.
        final List<ConnectionInfoModel> _result = readRows(DaoQueries.acquire("SELECT * From ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ?", friendly_name, domain_url));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void updateSeriesUpdatedTime(final long uid, final long time) {
        // uid is bound as a number and LIKE compares the text forms; digits hold no wildcards, so
        // uid 12 matches only the row whose uid is 12.
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_series_updated_time = ? WHERE uid LIKE ?", time, uid);
    }

    @Override
    public void resetSeriesUpdatedTime(final long uid) {
        // -1 is the same mark that the resets of the live and VOD times write.
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_series_updated_time = -1 WHERE uid LIKE ?", uid);
    }

    @Override
    public void resetLiveUpdatedTime(final long uid) {
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_live_updated_time = -1 WHERE uid LIKE ?", uid);
    }

    @Override
    public void resetVodUpdatedTime(final long uid) {
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_vod_updated_time = -1 WHERE uid LIKE ?", uid);
    }

    @Override
    public void updateLiveUpdatedTime(final long uid, final long time) {
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_live_updated_time = ? WHERE uid LIKE ?", time, uid);
    }

    @Override
    public void updateVodUpdatedTime(final long uid, final long time) {
        DaoQueries.execute(__db, "UPDATE ConnectionInfoModel SET last_vod_updated_time = ? WHERE uid LIKE ?", time, uid);
    }

    @Override
    public void updateConnection(final ConnectionInfoModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes every column of the row whose uid matches the model's uid, in its own
            // transaction.
            __updateAdapterOfConnectionInfoModel.handle(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Empties the table; afterwards getAll returns an empty list.
        DaoQueries.execute(__db, "DELETE From ConnectionInfoModel");
    }

    @Override
    public long getUidByNameAndUrl(final String friendly_name, final String domain_url) {
        // queryLong returns 0 when no row matches, so a result of 0 means no such connection.
        return DaoQueries.queryLong(__db, DaoQueries.acquire("SELECT uid From ConnectionInfoModel WHERE friendly_name = ? AND domain_url = ?", friendly_name, domain_url));
    }

    @Override
    public void saveIfAbsent(final ConnectionInfoModel connectionInfoModel) {
        // The inherited saveIfAbsent runs in one transaction. An exception from it skips
        // setTransactionSuccessful, so endTransaction rolls back everything it wrote.
        __db.beginTransaction();
        try {
            super.saveIfAbsent(connectionInfoModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void markLiveUpdated(final ConnectionInfoModel connectionInfoModel) {
        __db.beginTransaction();
        try {
            // Same pattern as saveIfAbsent: the inherited logic commits as a whole or not at all.
            super.markLiveUpdated(connectionInfoModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * getColumnIndexOrThrow throws when a column is missing, so every statement passed here must
     * select all 18 columns, as the SELECT * queries do. A query selecting only uid would fail at
     * this point.
     */
    private List<ConnectionInfoModel> readRows(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendly_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfDomainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_url");
            final int _cursorIndexOfEpgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_url");
            final int _cursorIndexOfVodUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_url");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfEpgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_mode");
            final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
            final int _cursorIndexOfEpgOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_offset");
            final int _cursorIndexOfGroupChannelNumbering = CursorUtil.getColumnIndexOrThrow(_cursor, "group_channel_numbering");
            final int _cursorIndexOfLastLiveUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_live_updated_time");
            final int _cursorIndexOfLastVodUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_vod_updated_time");
            final int _cursorIndexOfLastSeriesUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_series_updated_time");
            final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            // Sized to the row count, so the list does not grow while rows are added.
            final List<ConnectionInfoModel> _result = new ArrayList<ConnectionInfoModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConnectionInfoModel _item = new ConnectionInfoModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                // Text columns that are NULL stay null in the model instead of becoming empty
                // strings.
                _item.setFriendly_name(_cursor.isNull(_cursorIndexOfFriendlyName) ? null : _cursor.getString(_cursorIndexOfFriendlyName));
                _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
                _item.setOnline(_cursor.getInt(_cursorIndexOfOnline) != 0);
                _item.setDomain_url(_cursor.isNull(_cursorIndexOfDomainUrl) ? null : _cursor.getString(_cursorIndexOfDomainUrl));
                _item.setEpg_url(_cursor.isNull(_cursorIndexOfEpgUrl) ? null : _cursor.getString(_cursorIndexOfEpgUrl));
                _item.setVod_url(_cursor.isNull(_cursorIndexOfVodUrl) ? null : _cursor.getString(_cursorIndexOfVodUrl));
                _item.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
                _item.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                _item.setEpg_mode(_cursor.isNull(_cursorIndexOfEpgMode) ? null : _cursor.getString(_cursorIndexOfEpgMode));
                _item.setExpire_date(_cursor.getLong(_cursorIndexOfExpireDate));
                _item.setEpg_offset(_cursor.isNull(_cursorIndexOfEpgOffset) ? null : _cursor.getString(_cursorIndexOfEpgOffset));
                _item.setGroup_channel_numbering(_cursor.isNull(_cursorIndexOfGroupChannelNumbering) ? null : _cursor.getString(_cursorIndexOfGroupChannelNumbering));
                _item.setLast_live_updated_time(_cursor.getLong(_cursorIndexOfLastLiveUpdatedTime));
                _item.setLast_vod_updated_time(_cursor.getLong(_cursorIndexOfLastVodUpdatedTime));
                _item.setLast_series_updated_time(_cursor.getLong(_cursorIndexOfLastSeriesUpdatedTime));
                _item.setLast_login(_cursor.getLong(_cursorIndexOfLastLogin));
                _item.setUser_agent(_cursor.isNull(_cursorIndexOfUserAgent) ? null : _cursor.getString(_cursorIndexOfUserAgent));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and releases the query even when reading throws;
            // the released query returns to Room's pool and must not be used again.
            _cursor.close();
            _statement.release();
        }
    }
}
