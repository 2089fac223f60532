/*
 * Reads and writes the LiveChannelModel table through Room's SQLite classes, and joins EPGModel
 * programme rows onto channels for the methods that return LiveChannelWithEpgModel. Each query
 * method acquires a pooled RoomSQLiteQuery, binds its arguments in placeholder order, walks a
 * Cursor mapping each row column by column into a LiveChannelModel, then closes the cursor and
 * releases the query in finally. Methods that return channels with programmes first collect the
 * distinct epg_channel_id values into a map of empty lists, let attachEpgToChannels fill those
 * lists, then build the result from them. Writes go through precompiled shared statements or the
 * insertion adapter, and each write runs in its own transaction that commits only if the statement
 * returns without throwing.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Concrete DAO over one RoomDatabase. Every method runs on the calling thread and opens whatever
 * transaction it needs, so a caller does not have to wrap a single call. The overrides of
 * insertChannelList, replaceChannels and setDefaultChannel only add a transaction around the
 * inherited logic; the other overrides carry their own SQL.
 */
public final class LiveChannelDao extends DatabaseDaos.LiveChannelDao {
    /**
     * Shared by every query, shared statement and transaction in this class. Every transaction
     * here begins and ends on this object, and attachEpgToChannels queries it directly for the
     * EPGModel rows.
     */
    public final RoomDatabase database;
    /**
     * Binds a LiveChannelModel into the 23-column INSERT defined below. insert and insertAll use
     * it, and both own the transaction around it, so a failed insert rolls back with the rest of
     * that call.
     */
    public final EntityInsertionAdapter<LiveChannelModel> insertionAdapterOfLiveChannelModel;
    /**
     * Sets category_name for rows whose category_id matches the bound pattern. The SQL has no
     * connection_id condition, so rows in every connection are renamed. Only updateCategoryName
     * acquires it.
     */
    public final SharedSQLiteStatement updateCategoryNameStatement;
    /**
     * Sets stream_type for one category of one connection. runStatement binds it from
     * updateStreamType in SQL order: the new stream_type, then the connection id, then the
     * category id.
     */
    public final SharedSQLiteStatement updateStreamTypeStatement;
    /**
     * Deletes every LiveChannelModel row of every connection; deleteAll is its only user.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Deletes one category of one connection, matching both connection_id and category_id exactly;
     * used by deleteByCategory.
     */
    public final SharedSQLiteStatement deleteByCategoryStatement;
    /**
     * Deletes every row of one connection; used by deleteByConnection.
     */
    public final SharedSQLiteStatement deleteByConnectionStatement;
    /**
     * Sets the favourite flag of the single channel picked by connection id and stream_id; used by
     * updateFavourite.
     */
    public final SharedSQLiteStatement updateFavouriteStatement;
    /**
     * Sets the per-channel channelarchive flag for one connection id and stream_id. Both
     * updateChannelArchiveState and updateChannelArchive acquire this same statement.
     */
    public final SharedSQLiteStatement updateChannelArchiveStatement;
    /**
     * Sets parental_control on every channel of one category in one connection;
     * updateParentalControl runs it through runStatement.
     */
    public final SharedSQLiteStatement updateParentalControlStatement;
    /**
     * Sets the category-level archive column of LiveChannelModel, which is a different column from
     * the per-channel channelarchive; updateArchive runs it through runStatement.
     */
    public final SharedSQLiteStatement updateCategoryArchiveStatement;
    /**
     * Writes to the VodModel table, not LiveChannelModel, setting archive for one category of one
     * connection; used by updateVodArchive.
     */
    public final SharedSQLiteStatement updateVodArchiveStatement;
    /**
     * Same shape as updateVodArchiveStatement but on the SeriesModel table; used by
     * updateSeriesArchive.
     */
    public final SharedSQLiteStatement updateSeriesArchiveStatement;
    /**
     * Writes the text '1' into set_as_default for one stream of one connection. Other rows keep
     * whatever they hold; resetting them is done separately through clearDefaultStatement. Used by
     * setDefault.
     */
    public final SharedSQLiteStatement setDefaultStatement;
    /**
     * Writes '0' into set_as_default on every row of one connection; used by clearDefaultChannels.
     */
    public final SharedSQLiteStatement clearDefaultStatement;

    /**
     * Only builds the adapter and the shared statement objects; no SQL runs here. Each shared
     * statement is compiled on its first acquire and the compiled form is reused by later callers.
     */
    public LiveChannelDao(RoomDatabase __db) {
        database = __db;
        insertionAdapterOfLiveChannelModel = new EntityInsertionAdapter<LiveChannelModel>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, LiveChannelModel value) {
                // Parameter 1 feeds nullif(?, 0) in the INSERT, so a uid of 0 is written as NULL
                // while any other uid is written as given. Example: a new model with uid 0 inserts
                // NULL into uid; a model with uid 42 inserts 42.
                stmt.bindLong(1, value.getUid());
                stmt.bindLong(2, value.getConnection_id());
                // Each nullable String is bound with bindNull when it is null, because bindString
                // does not accept a null value. The same pattern covers parameter 4 and parameters
                // 6 to 16.
                if (value.getCategory_id() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory_id());
                }
                if (value.getCategory_name() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory_name());
                }
                // num is a primitive long, so it is bound directly and the row always receives a
                // number for it.
                stmt.bindLong(5, value.getNum());
                if (value.getName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getName());
                }
                if (value.getStream_type() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStream_type());
                }
                if (value.getStream_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStream_id());
                }
                if (value.getStream_icon() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStream_icon());
                }
                if (value.getEpg_channel_id() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEpg_channel_id());
                }
                if (value.getUser_agent() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUser_agent());
                }
                if (value.getAdded() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAdded());
                }
                if (value.getCustom_sid() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCustom_sid());
                }
                if (value.getTv_archive() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTv_archive());
                }
                if (value.getDirect_source() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDirect_source());
                }
                if (value.getTv_archive_duration() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTv_archive_duration());
                }
                // Booleans are stored as 1 or 0. Every reader in this class turns any non-zero
                // integer back into true, so true written here is read back as true.
                stmt.bindLong(17, value.isParental_control() ? 1 : 0);
                stmt.bindLong(18, value.isFavourite() ? 1 : 0);
                // Written as the model carries it. The grouped readers alias COUNT(*) under this
                // same column name, so the number they report is computed per query rather than
                // taken from what was stored here.
                stmt.bindLong(19, value.getChannel_count_per_group());
                stmt.bindLong(20, value.getDefault_category_index());
                stmt.bindLong(21, value.isSet_as_default() ? 1 : 0);
                stmt.bindLong(22, value.isArchive() ? 1 : 0);
                stmt.bindLong(23, value.isChannelarchive() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict throw and undo that statement.
                // Because insert and insertAll hold a transaction, the throw also rolls back rows
                // already written in the same call. The 23 column names and 23 placeholders must
                // stay in the order the bind method uses.
                return "INSERT OR ABORT INTO `LiveChannelModel` (`uid`,`connection_id`,`category_id`,`category_name`,`num`,`name`,`stream_type`,`stream_id`,`stream_icon`,`epg_channel_id`,`user_agent`,`added`,`custom_sid`,`tv_archive`,`direct_source`,`tv_archive_duration`,`parental_control`,`favourite`,`channel_count_per_group`,`default_category_index`,`set_as_default`,`archive`,`channelarchive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        updateCategoryNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With a bound id that has no % or _ in it, LIKE matches the same text,
                // case-insensitively for ASCII letters. A % or _ inside the id acts as a wildcard.
                // There is no connection_id condition, so every connection is affected.
                return "UPDATE LiveChannelModel SET category_name = ? WHERE category_id LIKE ?";
            }
        };
        updateStreamTypeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // connection_id is compared with LIKE; a bound number is compared as text, so 5
                // matches 5 but not 15. category_id uses exact equality. Parameter order is
                // stream_type, connection id, category id.
                return "UPDATE LiveChannelModel SET stream_type = ? WHERE connection_id LIKE ? AND category_id = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: the table is emptied for all connections at once.
                return "DELETE FROM LiveChannelModel";
            }
        };
        deleteByCategoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Exact matches on both columns. A NULL category id bound here deletes nothing,
                // because a comparison with NULL is never true.
                return "DELETE From LiveChannelModel WHERE connection_id = ? AND category_id = ?";
            }
        };
        deleteByConnectionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The connection id is bound as a number with no wildcard characters, so LIKE
                // matches only rows whose connection_id reads as the same digits, e.g. 5 matches 5
                // and not 50.
                return "DELETE From LiveChannelModel WHERE connection_id LIKE ?";
            }
        };
        updateFavouriteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Three parameters in this order: the 1 or 0 flag, the connection id, then
                // stream_id.
                return "UPDATE LiveChannelModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?";
            }
        };
        updateChannelArchiveStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Per-channel counterpart of the category archive update: it is keyed by
                // stream_id, not by category_id, so it touches at most the rows of that stream in
                // the connection.
                return "UPDATE LiveChannelModel SET channelarchive = ? WHERE connection_id = ? AND stream_id = ?";
            }
        };
        updateParentalControlStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Affects every channel in the category, so one call locks or unlocks the whole
                // category.
                return "UPDATE LiveChannelModel SET parental_control = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        updateCategoryArchiveStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same parameters as the parental-control statement: flag, connection id, category
                // id; only the archive column changes.
                return "UPDATE LiveChannelModel SET archive = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        updateVodArchiveStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Targets VodModel; the statement lives in this DAO and runs on the same database,
                // inside the transaction runStatement opens.
                return "UPDATE VodModel SET archive = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        updateSeriesArchiveStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Targets SeriesModel with the same flag, connection id, category id parameters as
                // the VodModel statement.
                return "UPDATE SeriesModel SET archive = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        setDefaultStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks one stream as default without touching others; getDefaultChannel later
                // looks for set_as_default = '1'.
                return "UPDATE LiveChannelModel SET set_as_default = '1' WHERE connection_id = ? AND stream_id= ?";
            }
        };
        clearDefaultStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Resets the mark on every row of the connection, not just the one that was
                // previously default.
                return "UPDATE LiveChannelModel SET set_as_default = '0' WHERE connection_id = ?";
            }
        };
    }

    /**
     * Empty: no column in this DAO needs a Room TypeConverter, since each field maps straight to a
     * long, int or String column, with booleans carried as integers.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Lists radio categories across all connections, because the SQL has no connection_id
     * condition; getRadioCategoriesForConnection is the per-connection form of the same query.
     */
    @Override
    public List<LiveChannelModel> getRadioCategories() {
        // GROUP BY category_id yields one row per category. COUNT(*) counts that category's radio
        // channels, and the other columns come from one row of the group. Example: three radio
        // channels in category 7 give one row with channel_count_per_group 3. Rows with a NULL
        // category_id also fail the != 'null' test, because a comparison with NULL is not true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE  category_id != 'null' AND stream_type = 'radio_streams' GROUP BY category_id ORDER BY default_category_index",
                0);
        // Throws when the caller is inside a suspending Room transaction; the blocking read below
        // must not be started from that context.
        database.assertNotSuspendingTransaction();
        // false means the cursor is used as returned, without an in-memory copy. This method reads
        // it in one forward pass, so it never needs to rewind.
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            // Each lookup throws IllegalArgumentException if the column is absent from the result,
            // so a renamed or missing column fails here before any row is mapped.
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfConnectionId = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
            int indexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int indexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int indexOfNum = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOfStreamType = CursorUtil.getColumnIndexOrThrow(cursor, "stream_type");
            int indexOfStreamId = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int indexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int indexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int indexOfUserAgent = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int indexOfAdded = CursorUtil.getColumnIndexOrThrow(cursor, "added");
            int indexOfCustomSid = CursorUtil.getColumnIndexOrThrow(cursor, "custom_sid");
            int indexOfTvArchive = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive");
            int indexOfDirectSource = CursorUtil.getColumnIndexOrThrow(cursor, "direct_source");
            int indexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int indexOfParentalControl = CursorUtil.getColumnIndexOrThrow(cursor, "parental_control");
            int indexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int indexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int indexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_category_index");
            int indexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(cursor, "set_as_default");
            int indexOfArchive = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
            int indexOfChannelArchive = CursorUtil.getColumnIndexOrThrow(cursor, "channelarchive");
            // The COUNT(*) alias is mapped a second time onto the same field.
            int indexOfChannelCount = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            // Presized to the row count, which for this grouped query is the number of categories,
            // not the number of channels.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model = new LiveChannelModel();
                // uid, connection_id and num are read with getLong without a NULL check, so a NULL
                // in those columns arrives in the model as 0.
                model.setUid(cursor.getLong(indexOfUid));
                model.setConnection_id(cursor.getLong(indexOfConnectionId));
                model.setCategory_id(cursor.isNull(indexOfCategoryId) ? null : cursor.getString(indexOfCategoryId));
                model.setCategory_name(cursor.isNull(indexOfCategoryName) ? null : cursor.getString(indexOfCategoryName));
                model.setNum(cursor.getLong(indexOfNum));
                model.setName(cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName));
                model.setStream_type(cursor.isNull(indexOfStreamType) ? null : cursor.getString(indexOfStreamType));
                model.setStream_id(cursor.isNull(indexOfStreamId) ? null : cursor.getString(indexOfStreamId));
                model.setStream_icon(cursor.isNull(indexOfStreamIcon) ? null : cursor.getString(indexOfStreamIcon));
                model.setEpg_channel_id(cursor.isNull(indexOfEpgChannelId) ? null : cursor.getString(indexOfEpgChannelId));
                model.setUser_agent(cursor.isNull(indexOfUserAgent) ? null : cursor.getString(indexOfUserAgent));
                model.setAdded(cursor.isNull(indexOfAdded) ? null : cursor.getString(indexOfAdded));
                model.setCustom_sid(cursor.isNull(indexOfCustomSid) ? null : cursor.getString(indexOfCustomSid));
                model.setTv_archive(cursor.isNull(indexOfTvArchive) ? null : cursor.getString(indexOfTvArchive));
                model.setDirect_source(cursor.isNull(indexOfDirectSource) ? null : cursor.getString(indexOfDirectSource));
                model.setTv_archive_duration(cursor.isNull(indexOfTvArchiveDuration) ? null : cursor.getString(indexOfTvArchiveDuration));
                // Any non-zero integer counts as true; a stored 2 would still set the flag.
                model.setParental_control(cursor.getInt(indexOfParentalControl) != 0);
                model.setFavourite(cursor.getInt(indexOfFavourite) != 0);
                // Set here from the first lookup and set again at the end of the row from
                // indexOfChannelCount. Both lookups use the same name, so the later setter call is
                // the value the model keeps.
                model.setChannel_count_per_group(cursor.getInt(indexOfChannelCountPerGroup));
                model.setDefault_category_index(cursor.getInt(indexOfDefaultCategoryIndex));
                model.setSet_as_default(cursor.getInt(indexOfSetAsDefault) != 0);
                model.setArchive(cursor.getInt(indexOfArchive) != 0);
                model.setChannelarchive(cursor.getInt(indexOfChannelArchive) != 0);
                model.setChannel_count_per_group(cursor.getInt(indexOfChannelCount));
                list.add(model);
            }
        } finally {
            // Runs even when mapping throws. release returns the RoomSQLiteQuery to Room's shared
            // pool, so nothing may use query after this point.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Marks or unmarks one channel as favourite. A null stream_id binds NULL, and stream_id = NULL
     * is never true, so such a call changes no rows.
     */
    @Override
    public void updateFavourite(final long connectionId, final String stream_id, final boolean is_favourite) {
        // Throws if the caller is inside a suspending Room transaction, before any statement is
        // acquired.
        database.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement when it is free, or a new one when
        // another caller holds it; the release in finally gives it back.
        SupportSQLiteStatement stmt = updateFavouriteStatement.acquire();
        // Bound in the SQL's placeholder order: flag, connection, stream_id. Example: connection
        // 7, stream "101", true binds 1, 7, "101".
        stmt.bindLong(1, is_favourite ? 1 : 0);
        stmt.bindLong(2, connectionId);
        if (stream_id == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, stream_id);
        }
        // The update runs in its own transaction. setTransactionSuccessful is reached only if
        // executeUpdateDelete returns, so a throw makes endTransaction roll back.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is returned, on both the success and the
            // failure path.
            database.endTransaction();
            updateFavouriteStatement.release(stmt);
        }
    }

    /**
     * Category list for one connection and stream type, split by the parental_control flag.
     */
    @Override
    public List<LiveChannelModel> getGroupsByTypeAndLock(final long connection_id, final String stream_type, final boolean islock) {
        // One row per category of the connection holding channels of the given stream_type with
        // parental_control equal to the flag, counting only those channels. Example: connection 3,
        // "radio_streams", islock false returns one row per category with unlocked radio channels.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? GROUP BY category_id ORDER BY default_category_index",
                3);
        query.bindLong(1, connection_id);
        // A null stream_type binds NULL; stream_type = NULL is never true, so the list is then
        // empty.
        if (stream_type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, stream_type);
        }
        // Only channels whose parental_control equals the bound 1 or 0 are counted, so a category
        // holding both locked and unlocked channels appears in both results, each with its own
        // count.
        query.bindLong(3, islock ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfConnectionId = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
            int indexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int indexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int indexOfNum = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOfStreamType = CursorUtil.getColumnIndexOrThrow(cursor, "stream_type");
            int indexOfStreamId = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int indexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int indexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int indexOfUserAgent = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int indexOfAdded = CursorUtil.getColumnIndexOrThrow(cursor, "added");
            int indexOfCustomSid = CursorUtil.getColumnIndexOrThrow(cursor, "custom_sid");
            int indexOfTvArchive = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive");
            int indexOfDirectSource = CursorUtil.getColumnIndexOrThrow(cursor, "direct_source");
            int indexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int indexOfParentalControl = CursorUtil.getColumnIndexOrThrow(cursor, "parental_control");
            int indexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int indexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int indexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_category_index");
            int indexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(cursor, "set_as_default");
            int indexOfArchive = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
            int indexOfChannelArchive = CursorUtil.getColumnIndexOrThrow(cursor, "channelarchive");
            int indexOfChannelCount = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model = new LiveChannelModel();
                model.setUid(cursor.getLong(indexOfUid));
                model.setConnection_id(cursor.getLong(indexOfConnectionId));
                model.setCategory_id(cursor.isNull(indexOfCategoryId) ? null : cursor.getString(indexOfCategoryId));
                model.setCategory_name(cursor.isNull(indexOfCategoryName) ? null : cursor.getString(indexOfCategoryName));
                model.setNum(cursor.getLong(indexOfNum));
                model.setName(cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName));
                model.setStream_type(cursor.isNull(indexOfStreamType) ? null : cursor.getString(indexOfStreamType));
                model.setStream_id(cursor.isNull(indexOfStreamId) ? null : cursor.getString(indexOfStreamId));
                model.setStream_icon(cursor.isNull(indexOfStreamIcon) ? null : cursor.getString(indexOfStreamIcon));
                model.setEpg_channel_id(cursor.isNull(indexOfEpgChannelId) ? null : cursor.getString(indexOfEpgChannelId));
                model.setUser_agent(cursor.isNull(indexOfUserAgent) ? null : cursor.getString(indexOfUserAgent));
                model.setAdded(cursor.isNull(indexOfAdded) ? null : cursor.getString(indexOfAdded));
                model.setCustom_sid(cursor.isNull(indexOfCustomSid) ? null : cursor.getString(indexOfCustomSid));
                model.setTv_archive(cursor.isNull(indexOfTvArchive) ? null : cursor.getString(indexOfTvArchive));
                model.setDirect_source(cursor.isNull(indexOfDirectSource) ? null : cursor.getString(indexOfDirectSource));
                model.setTv_archive_duration(cursor.isNull(indexOfTvArchiveDuration) ? null : cursor.getString(indexOfTvArchiveDuration));
                model.setParental_control(cursor.getInt(indexOfParentalControl) != 0);
                model.setFavourite(cursor.getInt(indexOfFavourite) != 0);
                model.setChannel_count_per_group(cursor.getInt(indexOfChannelCountPerGroup));
                model.setDefault_category_index(cursor.getInt(indexOfDefaultCategoryIndex));
                model.setSet_as_default(cursor.getInt(indexOfSetAsDefault) != 0);
                model.setArchive(cursor.getInt(indexOfArchive) != 0);
                model.setChannelarchive(cursor.getInt(indexOfChannelArchive) != 0);
                // Final write of the count for this row, from the second lookup of the shared
                // column name.
                model.setChannel_count_per_group(cursor.getInt(indexOfChannelCount));
                list.add(model);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Returned list holds one model per grouped row; an empty cursor gives an empty list,
        // never null.
        return list;
    }

    /**
     * Runs the inherited insertChannelList inside one transaction, so whatever it writes commits
     * together or, when it throws, rolls back together.
     */
    @Override
    public void insertChannelList(final List<LiveChannelModel> channelList) {
        // beginTransaction nests: a transaction opened on the same database by the inherited code
        // joins this one, and only this outer endTransaction decides the commit.
        database.beginTransaction();
        try {
            // An exception from the inherited call skips setTransactionSuccessful, so
            // endTransaction rolls back everything written during the call.
            super.insertChannelList(channelList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Category list for one connection and stream type, split by the category-level archive column
     * rather than the per-channel channelarchive column.
     */
    @Override
    public List<LiveChannelModel> getGroupsByTypeAndArchive(final long connection_id, final String stream_type, final boolean archivehided) {
        // archive =? compares the stored 1 or 0 with the bound flag. Example: a category with 4
        // channels of which 1 has archive 1 appears with count 1 when archivehided is true and
        // with count 3 when it is false.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND archive =? GROUP BY category_id ORDER BY default_category_index",
                3);
        query.bindLong(1, connection_id);
        if (stream_type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, stream_type);
        }
        // true binds 1 and false binds 0, the same encoding the insert binder and updateArchive
        // write.
        query.bindLong(3, archivehided ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfConnectionId = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
            int indexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int indexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int indexOfNum = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int indexOfStreamType = CursorUtil.getColumnIndexOrThrow(cursor, "stream_type");
            int indexOfStreamId = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int indexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int indexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int indexOfUserAgent = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int indexOfAdded = CursorUtil.getColumnIndexOrThrow(cursor, "added");
            int indexOfCustomSid = CursorUtil.getColumnIndexOrThrow(cursor, "custom_sid");
            int indexOfTvArchive = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive");
            int indexOfDirectSource = CursorUtil.getColumnIndexOrThrow(cursor, "direct_source");
            int indexOfTvArchiveDuration = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int indexOfParentalControl = CursorUtil.getColumnIndexOrThrow(cursor, "parental_control");
            int indexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int indexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int indexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_category_index");
            int indexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(cursor, "set_as_default");
            int indexOfArchive = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
            int indexOfChannelArchive = CursorUtil.getColumnIndexOrThrow(cursor, "channelarchive");
            int indexOfChannelCount = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model = new LiveChannelModel();
                model.setUid(cursor.getLong(indexOfUid));
                model.setConnection_id(cursor.getLong(indexOfConnectionId));
                model.setCategory_id(cursor.isNull(indexOfCategoryId) ? null : cursor.getString(indexOfCategoryId));
                model.setCategory_name(cursor.isNull(indexOfCategoryName) ? null : cursor.getString(indexOfCategoryName));
                model.setNum(cursor.getLong(indexOfNum));
                model.setName(cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName));
                model.setStream_type(cursor.isNull(indexOfStreamType) ? null : cursor.getString(indexOfStreamType));
                model.setStream_id(cursor.isNull(indexOfStreamId) ? null : cursor.getString(indexOfStreamId));
                model.setStream_icon(cursor.isNull(indexOfStreamIcon) ? null : cursor.getString(indexOfStreamIcon));
                model.setEpg_channel_id(cursor.isNull(indexOfEpgChannelId) ? null : cursor.getString(indexOfEpgChannelId));
                model.setUser_agent(cursor.isNull(indexOfUserAgent) ? null : cursor.getString(indexOfUserAgent));
                model.setAdded(cursor.isNull(indexOfAdded) ? null : cursor.getString(indexOfAdded));
                model.setCustom_sid(cursor.isNull(indexOfCustomSid) ? null : cursor.getString(indexOfCustomSid));
                model.setTv_archive(cursor.isNull(indexOfTvArchive) ? null : cursor.getString(indexOfTvArchive));
                model.setDirect_source(cursor.isNull(indexOfDirectSource) ? null : cursor.getString(indexOfDirectSource));
                model.setTv_archive_duration(cursor.isNull(indexOfTvArchiveDuration) ? null : cursor.getString(indexOfTvArchiveDuration));
                model.setParental_control(cursor.getInt(indexOfParentalControl) != 0);
                model.setFavourite(cursor.getInt(indexOfFavourite) != 0);
                model.setChannel_count_per_group(cursor.getInt(indexOfChannelCountPerGroup));
                model.setDefault_category_index(cursor.getInt(indexOfDefaultCategoryIndex));
                model.setSet_as_default(cursor.getInt(indexOfSetAsDefault) != 0);
                model.setArchive(cursor.getInt(indexOfArchive) != 0);
                model.setChannelarchive(cursor.getInt(indexOfChannelArchive) != 0);
                model.setChannel_count_per_group(cursor.getInt(indexOfChannelCount));
                list.add(model);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Runs the inherited replaceChannels for connectionID in one transaction; if it throws part
     * way through, none of its changes from that call remain.
     */
    @Override
    public void replaceChannels(final List<LiveChannelModel> channelList, final long connectionID) {
        database.beginTransaction();
        try {
            // Statements the inherited method runs join this transaction, so it commits only after
            // the whole replacement returns.
            super.replaceChannels(channelList, connectionID);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns channels of one connection and category name that have an EPG id and whose
     * channelarchive matches isarchive, each paired with its programme list.
     */
    @Override
    public java.util.List<LiveChannelWithEpgModel> getByGroupWithEpgAndArchive(final long connection_id, final String category_name, final boolean isarchive) {
        // epg_channel_id != 'null' AND != '' drops rows whose EPG id is the text null or empty; a
        // NULL id is dropped too, since comparing NULL gives no true result. Matching is on
        // category_name, so categories that share a name are returned together.
        final java.lang.String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND  channelarchive=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);
        _argIndex = 2;
        // A null category_name binds NULL, and category_name = NULL matches nothing, so the result
        // is then empty.
        if (category_name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category_name);
        }
        _argIndex = 3;
        // Flag bound as 1L or 0L against channelarchive.
        _statement.bindLong(_argIndex, isarchive ? 1L : 0L);
        database.assertNotSuspendingTransaction();
        // true lets Room copy the rows into memory when the result spans more than one cursor
        // window, so the rewind and second pass below can revisit every row.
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
            // Keys are EPG ids and values start as empty lists. attachEpgToChannels adds EPGModel
            // rows into these same list objects, so the second pass must hand out exactly the
            // lists held here.
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                // NULL ids never become keys. This query already excludes them, but the check
                // keeps null keys out of the map.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _tmpTmpEpgList = _collectionEpgList.get(_tmpKey);
                    // Only the first row with a given id creates a list; later rows with that id
                    // reuse it, so two channels with the same EPG id end up sharing one list
                    // object.
                    if (_tmpTmpEpgList == null) {
                        _tmpTmpEpgList = new ArrayList<EPGModel>();
                        _collectionEpgList.put(_tmpKey, _tmpTmpEpgList);
                    }
                }
            }
            // Puts the cursor before the first row again. After the collecting loop it sits past
            // the last row, where moveToNext returns false and the mapping loop would add nothing.
            _cursor.moveToPosition(-1);
            // Fills the per-channel EPG lists collected above
            attachEpgToChannels(_collectionEpgList);
            // One result item per cursor row, including rows whose channel part turns out null.
            final java.util.List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item_1;
                // The channel part is null only if all 23 columns are NULL at once; a row with any
                // value, even just a uid, gets a full model whose NULL columns read as null, 0 or
                // false.
                if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive)) {
                    _item_1 = null;
                } else {
                    _item_1 = new LiveChannelModel();
                    final long _tmpUid;
                    // getLong on a NULL uid would give 0; primitive fields have no null, so the
                    // null checks below apply only to the String columns.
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
                // Looks up the same EPG id used as a key in the first pass. The list is already
                // filled, and it is empty when no EPGModel row carries that id.
                final ArrayList<EPGModel> _tmpEpgList;
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgList = _collectionEpgList.get(_tmpKey_1);
                } else {
                    _tmpEpgList = null;
                }
                final ArrayList<EPGModel> _tmpEpgList_1;
                // Falls back to a new empty list, so epg_list is never null in the result, even
                // for a row with no EPG id.
                if (_tmpEpgList == null) {
                    _tmpEpgList_1 = new ArrayList<EPGModel>();
                } else {
                    _tmpEpgList_1 = _tmpEpgList;
                }
                final LiveChannelWithEpgModel _item = new LiveChannelWithEpgModel();
                // liveTVModel can be null per the all-NULL check above, so code that reads it must
                // allow for that.
                _item.liveTVModel = _item_1;
                _item.epg_list = _tmpEpgList_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Favourite channels of one connection with tv_archive equal to the text 1, each with its
     * programmes. There is no EPG id filter, so a channel without one comes back with an empty
     * list.
     */
    @Override
    public java.util.List<LiveChannelWithEpgModel> getFavouriteArchivedTv(final long connection_id) {
        // tv_archive and favourite are both compared with the literal '1'; favourite is written as
        // 1 or 0 by the insert binder and by updateFavourite.
        final java.lang.String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND tv_archive = '1' AND favourite='1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);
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
            final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Same two-pass scheme as getByGroupWithEpgAndArchive: collect ids, fill their lists,
            // then map rows.
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _tmpTmpEpgList = _collectionEpgList.get(_tmpKey);
                    if (_tmpTmpEpgList == null) {
                        _tmpTmpEpgList = new ArrayList<EPGModel>();
                        _collectionEpgList.put(_tmpKey, _tmpTmpEpgList);
                    }
                }
            }
            // Needed so the mapping loop starts again from the first row.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpgList);
            final java.util.List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item_1;
                // The channel part is null only when every one of the 23 columns of the row is
                // NULL.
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
                // A channel whose epg_channel_id is NULL skips the lookup and is given a new empty
                // list just below.
                final ArrayList<EPGModel> _tmpEpgList;
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgList = _collectionEpgList.get(_tmpKey_1);
                } else {
                    _tmpEpgList = null;
                }
                final ArrayList<EPGModel> _tmpEpgList_1;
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
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Favourites of one connection that carry a usable EPG id, each with its programmes.
     */
    @Override
    public java.util.List<LiveChannelWithEpgModel> getFavouritesWithEpg(final long connection_id) {
        // The two epg tests exclude NULL as well, so every row returned here has a non-null EPG id
        // and therefore a key in the map built below.
        final java.lang.String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != '' AND favourite = '1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);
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
            final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Keys are the distinct EPG ids among the favourites. Example: favourites with ids a,
            // a and b give keys a and b, and one EPGModel query with two placeholders.
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _tmpTmpEpgList = _collectionEpgList.get(_tmpKey);
                    if (_tmpTmpEpgList == null) {
                        _tmpTmpEpgList = new ArrayList<EPGModel>();
                        _collectionEpgList.put(_tmpKey, _tmpTmpEpgList);
                    }
                }
            }
            // Back to before row 0 so the second loop reads every favourite again.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpgList);
            final java.util.List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item_1;
                // A null channel part needs all 23 columns NULL in the same row.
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
                // The list for this id, filled by attachEpgToChannels; channels sharing the id
                // receive the same list object.
                final ArrayList<EPGModel> _tmpEpgList;
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgList = _collectionEpgList.get(_tmpKey_1);
                } else {
                    _tmpEpgList = null;
                }
                final ArrayList<EPGModel> _tmpEpgList_1;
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
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All favourites of one connection, including ones without an EPG id; those get an empty
     * programme list.
     */
    @Override
    public List<LiveChannelWithEpgModel> getFavourites(long connection_id) {
        // favourite = '1' matches the flag written as 1 by updateFavourite and by the insert
        // binder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1'", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            final int liveTVModel_uidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int liveTVModel_connection_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
            final int liveTVModel_category_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int liveTVModel_category_nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int liveTVModel_numIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
            final int liveTVModel_nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int liveTVModel_stream_typeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int liveTVModel_stream_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
            final int liveTVModel_stream_iconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
            final int liveTVModel_epg_channel_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
            final int liveTVModel_user_agentIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int liveTVModel_addedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
            final int liveTVModel_custom_sidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
            final int liveTVModel_tv_archiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");
            final int liveTVModel_direct_sourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
            final int liveTVModel_tv_archive_durationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");
            final int liveTVModel_parental_controlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
            final int liveTVModel_favouriteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
            final int liveTVModel_channel_count_per_groupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            final int liveTVModel_default_category_indexIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
            final int liveTVModel_set_as_defaultIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
            final int liveTVModel_archiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            final int liveTVModel_channelarchiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Collect the distinct EPG channel ids first, then load their programmes in one pass
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<>();
            // This pass only fills the map's keys and builds no model, so the cursor is read twice
            // in total.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
                    if (_tmpEpg_listCollection == null) {
                        _tmpEpg_listCollection = new ArrayList<>();
                        _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
                    }
                }
            }
            // Rewinds so the mapping loop below starts at the first row.
            _cursor.moveToPosition(-1);
            // All EPGModel queries for these favourites run here, at most one per 999 distinct
            // ids, before any result item exists.
            attachEpgToChannels(_collectionEpg_list);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // Negated all-NULL test: a model is built when at least one column holds a value;
                // otherwise _tmpLiveTVModel is left null.
                if (!(_cursor.isNull(liveTVModel_uidIndex) && _cursor.isNull(liveTVModel_connection_idIndex) && _cursor.isNull(liveTVModel_category_idIndex) && _cursor.isNull(liveTVModel_category_nameIndex) && _cursor.isNull(liveTVModel_numIndex) && _cursor.isNull(liveTVModel_nameIndex) && _cursor.isNull(liveTVModel_stream_typeIndex) && _cursor.isNull(liveTVModel_stream_idIndex) && _cursor.isNull(liveTVModel_stream_iconIndex) && _cursor.isNull(liveTVModel_epg_channel_idIndex) && _cursor.isNull(liveTVModel_user_agentIndex) && _cursor.isNull(liveTVModel_addedIndex) && _cursor.isNull(liveTVModel_custom_sidIndex) && _cursor.isNull(liveTVModel_tv_archiveIndex) && _cursor.isNull(liveTVModel_direct_sourceIndex) && _cursor.isNull(liveTVModel_tv_archive_durationIndex) && _cursor.isNull(liveTVModel_parental_controlIndex) && _cursor.isNull(liveTVModel_favouriteIndex) && _cursor.isNull(liveTVModel_channel_count_per_groupIndex) && _cursor.isNull(liveTVModel_default_category_indexIndex) && _cursor.isNull(liveTVModel_set_as_defaultIndex) && _cursor.isNull(liveTVModel_archiveIndex) && _cursor.isNull(liveTVModel_channelarchiveIndex))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    _tmpLiveTVModel.setUid(_cursor.getLong(liveTVModel_uidIndex));
                    _tmpLiveTVModel.setConnection_id(_cursor.getLong(liveTVModel_connection_idIndex));
                    if (_cursor.isNull(liveTVModel_category_idIndex)) {
                        _tmpLiveTVModel.setCategory_id(null);
                    } else {
                        _tmpLiveTVModel.setCategory_id(_cursor.getString(liveTVModel_category_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_category_nameIndex)) {
                        _tmpLiveTVModel.setCategory_name(null);
                    } else {
                        _tmpLiveTVModel.setCategory_name(_cursor.getString(liveTVModel_category_nameIndex));
                    }
                    _tmpLiveTVModel.setNum(_cursor.getLong(liveTVModel_numIndex));
                    if (_cursor.isNull(liveTVModel_nameIndex)) {
                        _tmpLiveTVModel.setName(null);
                    } else {
                        _tmpLiveTVModel.setName(_cursor.getString(liveTVModel_nameIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_typeIndex)) {
                        _tmpLiveTVModel.setStream_type(null);
                    } else {
                        _tmpLiveTVModel.setStream_type(_cursor.getString(liveTVModel_stream_typeIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_idIndex)) {
                        _tmpLiveTVModel.setStream_id(null);
                    } else {
                        _tmpLiveTVModel.setStream_id(_cursor.getString(liveTVModel_stream_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_iconIndex)) {
                        _tmpLiveTVModel.setStream_icon(null);
                    } else {
                        _tmpLiveTVModel.setStream_icon(_cursor.getString(liveTVModel_stream_iconIndex));
                    }
                    if (_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                        _tmpLiveTVModel.setEpg_channel_id(null);
                    } else {
                        _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(liveTVModel_epg_channel_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_user_agentIndex)) {
                        _tmpLiveTVModel.setUser_agent(null);
                    } else {
                        _tmpLiveTVModel.setUser_agent(_cursor.getString(liveTVModel_user_agentIndex));
                    }
                    if (_cursor.isNull(liveTVModel_addedIndex)) {
                        _tmpLiveTVModel.setAdded(null);
                    } else {
                        _tmpLiveTVModel.setAdded(_cursor.getString(liveTVModel_addedIndex));
                    }
                    if (_cursor.isNull(liveTVModel_custom_sidIndex)) {
                        _tmpLiveTVModel.setCustom_sid(null);
                    } else {
                        _tmpLiveTVModel.setCustom_sid(_cursor.getString(liveTVModel_custom_sidIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archiveIndex)) {
                        _tmpLiveTVModel.setTv_archive(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive(_cursor.getString(liveTVModel_tv_archiveIndex));
                    }
                    if (_cursor.isNull(liveTVModel_direct_sourceIndex)) {
                        _tmpLiveTVModel.setDirect_source(null);
                    } else {
                        _tmpLiveTVModel.setDirect_source(_cursor.getString(liveTVModel_direct_sourceIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archive_durationIndex)) {
                        _tmpLiveTVModel.setTv_archive_duration(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive_duration(_cursor.getString(liveTVModel_tv_archive_durationIndex));
                    }
                    final int _tmp;
                    _tmp = _cursor.getInt(liveTVModel_parental_controlIndex);
                    // Boolean columns: any non-zero integer becomes true, and a NULL reads as 0
                    // and so becomes false.
                    _tmpLiveTVModel.setParental_control(_tmp != 0);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(liveTVModel_favouriteIndex);
                    _tmpLiveTVModel.setFavourite(_tmp_1 != 0);
                    _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(liveTVModel_channel_count_per_groupIndex));
                    _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(liveTVModel_default_category_indexIndex));
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(liveTVModel_set_as_defaultIndex);
                    _tmpLiveTVModel.setSet_as_default(_tmp_2 != 0);
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(liveTVModel_archiveIndex);
                    _tmpLiveTVModel.setArchive(_tmp_3 != 0);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(liveTVModel_channelarchiveIndex);
                    _tmpLiveTVModel.setChannelarchive(_tmp_4 != 0);
                } else {
                    _tmpLiveTVModel = null;
                }
                final ArrayList<EPGModel> _tmpEpg_listCollection_1;
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey_1 = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    _tmpEpg_listCollection_1 = _collectionEpg_list.get(_tmpKey_1);
                } else {
                    _tmpEpg_listCollection_1 = null;
                }
                final ArrayList<EPGModel> _tmpEpg_list;
                // Never null: a row without an EPG id, or whose id got no list, receives its own
                // new empty list.
                _tmpEpg_list = _tmpEpg_listCollection_1 != null ? _tmpEpg_listCollection_1 : new ArrayList<EPGModel>();

                LiveChannelWithEpgModel _item;
                _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpg_list;
                _result.add(_item);
            }
            // Result order follows the cursor order; the SQL has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Favourites of one connection filtered by the per-channel channelarchive flag, each with its
     * programmes.
     */
    @Override
    public List<LiveChannelWithEpgModel> getFavouritesByArchive(long connection_id, boolean archive) {
        // Two placeholders: connection id first, then the channelarchive value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1' AND channelarchive=?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);
        _argIndex = 2;
        // true binds 1 and false binds 0; with archive false the result holds favourites whose
        // channelarchive is 0.
        final int _tmp = archive ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            final int liveTVModel_uidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int liveTVModel_connection_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
            final int liveTVModel_category_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int liveTVModel_category_nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int liveTVModel_numIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
            final int liveTVModel_nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int liveTVModel_stream_typeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int liveTVModel_stream_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
            final int liveTVModel_stream_iconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
            final int liveTVModel_epg_channel_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
            final int liveTVModel_user_agentIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int liveTVModel_addedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
            final int liveTVModel_custom_sidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
            final int liveTVModel_tv_archiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");
            final int liveTVModel_direct_sourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
            final int liveTVModel_tv_archive_durationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");
            final int liveTVModel_parental_controlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
            final int liveTVModel_favouriteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
            final int liveTVModel_channel_count_per_groupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            final int liveTVModel_default_category_indexIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
            final int liveTVModel_set_as_defaultIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
            final int liveTVModel_archiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            final int liveTVModel_channelarchiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Collect the distinct EPG channel ids first, then load their programmes in one pass
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<>();
            // Collects each distinct non-null EPG id once, as the other two-pass readers do.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
                    if (_tmpEpg_listCollection == null) {
                        _tmpEpg_listCollection = new ArrayList<>();
                        _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
                    }
                }
            }
            // Second pass needs the cursor before its first row again.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpg_list);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // Model is built unless all 23 columns of the row are NULL.
                if (!(_cursor.isNull(liveTVModel_uidIndex) && _cursor.isNull(liveTVModel_connection_idIndex) && _cursor.isNull(liveTVModel_category_idIndex) && _cursor.isNull(liveTVModel_category_nameIndex) && _cursor.isNull(liveTVModel_numIndex) && _cursor.isNull(liveTVModel_nameIndex) && _cursor.isNull(liveTVModel_stream_typeIndex) && _cursor.isNull(liveTVModel_stream_idIndex) && _cursor.isNull(liveTVModel_stream_iconIndex) && _cursor.isNull(liveTVModel_epg_channel_idIndex) && _cursor.isNull(liveTVModel_user_agentIndex) && _cursor.isNull(liveTVModel_addedIndex) && _cursor.isNull(liveTVModel_custom_sidIndex) && _cursor.isNull(liveTVModel_tv_archiveIndex) && _cursor.isNull(liveTVModel_direct_sourceIndex) && _cursor.isNull(liveTVModel_tv_archive_durationIndex) && _cursor.isNull(liveTVModel_parental_controlIndex) && _cursor.isNull(liveTVModel_favouriteIndex) && _cursor.isNull(liveTVModel_channel_count_per_groupIndex) && _cursor.isNull(liveTVModel_default_category_indexIndex) && _cursor.isNull(liveTVModel_set_as_defaultIndex) && _cursor.isNull(liveTVModel_archiveIndex) && _cursor.isNull(liveTVModel_channelarchiveIndex))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    _tmpLiveTVModel.setUid(_cursor.getLong(liveTVModel_uidIndex));
                    _tmpLiveTVModel.setConnection_id(_cursor.getLong(liveTVModel_connection_idIndex));
                    if (_cursor.isNull(liveTVModel_category_idIndex)) {
                        _tmpLiveTVModel.setCategory_id(null);
                    } else {
                        _tmpLiveTVModel.setCategory_id(_cursor.getString(liveTVModel_category_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_category_nameIndex)) {
                        _tmpLiveTVModel.setCategory_name(null);
                    } else {
                        _tmpLiveTVModel.setCategory_name(_cursor.getString(liveTVModel_category_nameIndex));
                    }
                    _tmpLiveTVModel.setNum(_cursor.getLong(liveTVModel_numIndex));
                    if (_cursor.isNull(liveTVModel_nameIndex)) {
                        _tmpLiveTVModel.setName(null);
                    } else {
                        _tmpLiveTVModel.setName(_cursor.getString(liveTVModel_nameIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_typeIndex)) {
                        _tmpLiveTVModel.setStream_type(null);
                    } else {
                        _tmpLiveTVModel.setStream_type(_cursor.getString(liveTVModel_stream_typeIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_idIndex)) {
                        _tmpLiveTVModel.setStream_id(null);
                    } else {
                        _tmpLiveTVModel.setStream_id(_cursor.getString(liveTVModel_stream_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_iconIndex)) {
                        _tmpLiveTVModel.setStream_icon(null);
                    } else {
                        _tmpLiveTVModel.setStream_icon(_cursor.getString(liveTVModel_stream_iconIndex));
                    }
                    if (_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                        _tmpLiveTVModel.setEpg_channel_id(null);
                    } else {
                        _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(liveTVModel_epg_channel_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_user_agentIndex)) {
                        _tmpLiveTVModel.setUser_agent(null);
                    } else {
                        _tmpLiveTVModel.setUser_agent(_cursor.getString(liveTVModel_user_agentIndex));
                    }
                    if (_cursor.isNull(liveTVModel_addedIndex)) {
                        _tmpLiveTVModel.setAdded(null);
                    } else {
                        _tmpLiveTVModel.setAdded(_cursor.getString(liveTVModel_addedIndex));
                    }
                    if (_cursor.isNull(liveTVModel_custom_sidIndex)) {
                        _tmpLiveTVModel.setCustom_sid(null);
                    } else {
                        _tmpLiveTVModel.setCustom_sid(_cursor.getString(liveTVModel_custom_sidIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archiveIndex)) {
                        _tmpLiveTVModel.setTv_archive(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive(_cursor.getString(liveTVModel_tv_archiveIndex));
                    }
                    if (_cursor.isNull(liveTVModel_direct_sourceIndex)) {
                        _tmpLiveTVModel.setDirect_source(null);
                    } else {
                        _tmpLiveTVModel.setDirect_source(_cursor.getString(liveTVModel_direct_sourceIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archive_durationIndex)) {
                        _tmpLiveTVModel.setTv_archive_duration(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive_duration(_cursor.getString(liveTVModel_tv_archive_durationIndex));
                    }
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(liveTVModel_parental_controlIndex);
                    _tmpLiveTVModel.setParental_control(_tmp_1 != 0);
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(liveTVModel_favouriteIndex);
                    _tmpLiveTVModel.setFavourite(_tmp_2 != 0);
                    _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(liveTVModel_channel_count_per_groupIndex));
                    _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(liveTVModel_default_category_indexIndex));
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(liveTVModel_set_as_defaultIndex);
                    _tmpLiveTVModel.setSet_as_default(_tmp_3 != 0);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(liveTVModel_archiveIndex);
                    _tmpLiveTVModel.setArchive(_tmp_4 != 0);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(liveTVModel_channelarchiveIndex);
                    _tmpLiveTVModel.setChannelarchive(_tmp_5 != 0);
                } else {
                    _tmpLiveTVModel = null;
                }
                final ArrayList<EPGModel> _tmpEpg_listCollection_1;
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey_1 = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    _tmpEpg_listCollection_1 = _collectionEpg_list.get(_tmpKey_1);
                } else {
                    _tmpEpg_listCollection_1 = null;
                }
                final ArrayList<EPGModel> _tmpEpg_list;
                // Empty list fallback keeps epg_list non-null for every returned item.
                _tmpEpg_list = _tmpEpg_listCollection_1 != null ? _tmpEpg_listCollection_1 : new ArrayList<EPGModel>();

                LiveChannelWithEpgModel _item;
                _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpg_list;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Favourites with a usable EPG id and channelarchive equal to the flag: the conditions of
     * getFavouritesWithEpg and getFavouritesByArchive combined.
     */
    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgArchive(long connection_id, boolean archive) {
        // Two placeholders, connection id then the flag; the epg and favourite tests are literals.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != '' AND favourite = '1' AND channelarchive=?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);
        _argIndex = 2;
        // Flag mapped to 1 or 0 before binding as parameter 2.
        final int _tmp = archive ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            final int liveTVModel_uidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int liveTVModel_connection_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
            final int liveTVModel_category_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int liveTVModel_category_nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int liveTVModel_numIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
            final int liveTVModel_nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int liveTVModel_stream_typeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
            final int liveTVModel_stream_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
            final int liveTVModel_stream_iconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
            final int liveTVModel_epg_channel_idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
            final int liveTVModel_user_agentIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int liveTVModel_addedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
            final int liveTVModel_custom_sidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
            final int liveTVModel_tv_archiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");
            final int liveTVModel_direct_sourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
            final int liveTVModel_tv_archive_durationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");
            final int liveTVModel_parental_controlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
            final int liveTVModel_favouriteIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
            final int liveTVModel_channel_count_per_groupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            final int liveTVModel_default_category_indexIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
            final int liveTVModel_set_as_defaultIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
            final int liveTVModel_archiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            final int liveTVModel_channelarchiveIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Collect the distinct EPG channel ids first, then load their programmes in one pass
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpg_list = new ArrayMap<>();
            // Every row passes the null check here, since the SQL already excludes NULL EPG ids.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
                    if (_tmpEpg_listCollection == null) {
                        _tmpEpg_listCollection = new ArrayList<>();
                        _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            // One EPGModel query per chunk of up to 999 ids fills the lists before mapping.
            attachEpgToChannels(_collectionEpg_list);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // Null channel only for a row whose 23 columns are all NULL.
                if (!(_cursor.isNull(liveTVModel_uidIndex) && _cursor.isNull(liveTVModel_connection_idIndex) && _cursor.isNull(liveTVModel_category_idIndex) && _cursor.isNull(liveTVModel_category_nameIndex) && _cursor.isNull(liveTVModel_numIndex) && _cursor.isNull(liveTVModel_nameIndex) && _cursor.isNull(liveTVModel_stream_typeIndex) && _cursor.isNull(liveTVModel_stream_idIndex) && _cursor.isNull(liveTVModel_stream_iconIndex) && _cursor.isNull(liveTVModel_epg_channel_idIndex) && _cursor.isNull(liveTVModel_user_agentIndex) && _cursor.isNull(liveTVModel_addedIndex) && _cursor.isNull(liveTVModel_custom_sidIndex) && _cursor.isNull(liveTVModel_tv_archiveIndex) && _cursor.isNull(liveTVModel_direct_sourceIndex) && _cursor.isNull(liveTVModel_tv_archive_durationIndex) && _cursor.isNull(liveTVModel_parental_controlIndex) && _cursor.isNull(liveTVModel_favouriteIndex) && _cursor.isNull(liveTVModel_channel_count_per_groupIndex) && _cursor.isNull(liveTVModel_default_category_indexIndex) && _cursor.isNull(liveTVModel_set_as_defaultIndex) && _cursor.isNull(liveTVModel_archiveIndex) && _cursor.isNull(liveTVModel_channelarchiveIndex))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    _tmpLiveTVModel.setUid(_cursor.getLong(liveTVModel_uidIndex));
                    _tmpLiveTVModel.setConnection_id(_cursor.getLong(liveTVModel_connection_idIndex));
                    if (_cursor.isNull(liveTVModel_category_idIndex)) {
                        _tmpLiveTVModel.setCategory_id(null);
                    } else {
                        _tmpLiveTVModel.setCategory_id(_cursor.getString(liveTVModel_category_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_category_nameIndex)) {
                        _tmpLiveTVModel.setCategory_name(null);
                    } else {
                        _tmpLiveTVModel.setCategory_name(_cursor.getString(liveTVModel_category_nameIndex));
                    }
                    _tmpLiveTVModel.setNum(_cursor.getLong(liveTVModel_numIndex));
                    if (_cursor.isNull(liveTVModel_nameIndex)) {
                        _tmpLiveTVModel.setName(null);
                    } else {
                        _tmpLiveTVModel.setName(_cursor.getString(liveTVModel_nameIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_typeIndex)) {
                        _tmpLiveTVModel.setStream_type(null);
                    } else {
                        _tmpLiveTVModel.setStream_type(_cursor.getString(liveTVModel_stream_typeIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_idIndex)) {
                        _tmpLiveTVModel.setStream_id(null);
                    } else {
                        _tmpLiveTVModel.setStream_id(_cursor.getString(liveTVModel_stream_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_iconIndex)) {
                        _tmpLiveTVModel.setStream_icon(null);
                    } else {
                        _tmpLiveTVModel.setStream_icon(_cursor.getString(liveTVModel_stream_iconIndex));
                    }
                    if (_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                        _tmpLiveTVModel.setEpg_channel_id(null);
                    } else {
                        _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(liveTVModel_epg_channel_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_user_agentIndex)) {
                        _tmpLiveTVModel.setUser_agent(null);
                    } else {
                        _tmpLiveTVModel.setUser_agent(_cursor.getString(liveTVModel_user_agentIndex));
                    }
                    if (_cursor.isNull(liveTVModel_addedIndex)) {
                        _tmpLiveTVModel.setAdded(null);
                    } else {
                        _tmpLiveTVModel.setAdded(_cursor.getString(liveTVModel_addedIndex));
                    }
                    if (_cursor.isNull(liveTVModel_custom_sidIndex)) {
                        _tmpLiveTVModel.setCustom_sid(null);
                    } else {
                        _tmpLiveTVModel.setCustom_sid(_cursor.getString(liveTVModel_custom_sidIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archiveIndex)) {
                        _tmpLiveTVModel.setTv_archive(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive(_cursor.getString(liveTVModel_tv_archiveIndex));
                    }
                    if (_cursor.isNull(liveTVModel_direct_sourceIndex)) {
                        _tmpLiveTVModel.setDirect_source(null);
                    } else {
                        _tmpLiveTVModel.setDirect_source(_cursor.getString(liveTVModel_direct_sourceIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archive_durationIndex)) {
                        _tmpLiveTVModel.setTv_archive_duration(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive_duration(_cursor.getString(liveTVModel_tv_archive_durationIndex));
                    }
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(liveTVModel_parental_controlIndex);
                    _tmpLiveTVModel.setParental_control(_tmp_1 != 0);
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(liveTVModel_favouriteIndex);
                    _tmpLiveTVModel.setFavourite(_tmp_2 != 0);
                    _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(liveTVModel_channel_count_per_groupIndex));
                    _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(liveTVModel_default_category_indexIndex));
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(liveTVModel_set_as_defaultIndex);
                    _tmpLiveTVModel.setSet_as_default(_tmp_3 != 0);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(liveTVModel_archiveIndex);
                    _tmpLiveTVModel.setArchive(_tmp_4 != 0);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(liveTVModel_channelarchiveIndex);
                    _tmpLiveTVModel.setChannelarchive(_tmp_5 != 0);
                } else {
                    _tmpLiveTVModel = null;
                }
                final ArrayList<EPGModel> _tmpEpg_listCollection_1;
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey_1 = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    _tmpEpg_listCollection_1 = _collectionEpg_list.get(_tmpKey_1);
                } else {
                    _tmpEpg_listCollection_1 = null;
                }
                final ArrayList<EPGModel> _tmpEpg_list;
                // Lookup result or a new empty list; never null.
                _tmpEpg_list = _tmpEpg_listCollection_1 != null ? _tmpEpg_listCollection_1 : new ArrayList<EPGModel>();

                LiveChannelWithEpgModel _item;
                _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpg_list;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  /**
   * Channels of one connection and category name filtered by the category-level archive column,
   * each paired with its programmes.
   */
  @Override
  public List<LiveChannelWithEpgModel> getByGroupAndArchiveFlag(final long connectionId,
      final String groupName, final boolean isarchive) {
    // Uses archive, not channelarchive: the flag set for a whole category by updateArchive.
    // Example: after updateArchive(3, "12", true), every channel of category 12 in connection 3
    // matches isarchive true here, provided its category_name equals groupName.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND archive=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // A null groupName binds NULL and the result is empty.
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    _argIndex = 3;
    // true becomes 1 and false 0 before binding as parameter 3.
    final int _tmpFlag = isarchive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpFlag);
    database.assertNotSuspendingTransaction();
    // true allows Room to copy the rows into memory, so the rewind and second pass below see every
    // row.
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
      // First pass: collect the EPG channel ids so their programmes can be loaded at once
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      // First pass: one empty list per distinct non-null EPG id.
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
      // Puts the cursor before the first row again. The collecting loop left it after the last
      // row, where moveToNext returns false and the result loop below would add nothing.
      _cursor.moveToPosition(-1);
      attachEpgToChannels(_collectionEpgList);
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveChannelModel _item;
        // Null channel part only when all 23 columns of the row are NULL.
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
        // Starts as null and stays null when the row has no EPG id; the check below then supplies
        // an empty list.
        ArrayList<EPGModel> _tmpEpgListCollection = null;
        if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
          _tmpEpgListCollection = _collectionEpgList.get(_tmpKey_1);
        }
        // Ensures epg_list is never null, even when the id found no list in the map.
        if (_tmpEpgListCollection == null) {
          _tmpEpgListCollection = new ArrayList<EPGModel>();
        }
        final LiveChannelWithEpgModel _item_1 = new LiveChannelWithEpgModel();
        _item_1.liveTVModel = _item;
        _item_1.epg_list = _tmpEpgListCollection;
        _result.add(_item_1);
      }
      // One item per cursor row; an empty cursor returns an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every channel row of every connection in one transaction. This statement does not
   * touch EPGModel, VodModel or SeriesModel.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE; it is returned in finally whether or not the delete
    // succeeds.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method does not use.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // A throw above skips setTransactionSuccessful, so this call rolls the delete back.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns the channels of one connection and category whose stream_type is exactly
   * radio_streams. The same two-pass EPG attachment and all-NULL handling apply as in
   * getByGroupAndArchiveFlag.
   */
  @Override
  public List<LiveChannelWithEpgModel> getRadioByGroup(final long connectionId,
      final String groupName) {
    // No EPG or archive condition: radio channels without an EPG id are included and get an empty
    // programme list.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND stream_type='radio_streams'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // A null groupName binds NULL, which matches no category_name.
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
      final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
      // First pass: collect the EPG channel ids so their programmes can be loaded at once
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      // Collects each distinct EPG id among the group's radio channels.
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
      // Rewind needed for the same reason as in getByGroupAndArchiveFlag: the second pass must start
      // again at row 0.
      _cursor.moveToPosition(-1);
      // Fills the collected lists before any result item is built.
      attachEpgToChannels(_collectionEpgList);
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveChannelModel _item;
        // Null channel part only when all 23 columns are NULL.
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
        // Stays null for a row without an EPG id; the next check turns it into an empty list.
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
   * Removes all channels of one connection in one transaction, leaving other connections' rows in
   * place.
   */
  @Override
  public void deleteByConnection(final long connectionID) {
    database.assertNotSuspendingTransaction();
    // Acquires the shared compiled DELETE; it is released in finally.
    final SupportSQLiteStatement _stmt = deleteByConnectionStatement.acquire();
    int _argIndex = 1;
    // Bound as a number; LIKE compares it as text, so connection 5 removes rows whose
    // connection_id reads 5, not 15 or 50.
    _stmt.bindLong(_argIndex, connectionID);
    database.beginTransaction();
    try {
      // The number of deleted rows is not used.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByConnectionStatement.release(_stmt);
    }
  }

  /**
   * Returns the channels of one connection and category whose channelarchive equals isarchive and
   * whose tv_archive is the text 1. Unlike getByGroupAndArchiveFlag, this ignores the archive column.
   */
  @Override
  public List<LiveChannelWithEpgModel> getArchivedTvByGroup(final long connectionId,
      final String groupName, final boolean isarchive) {
    // Parameter order is connection id, group name, then the channelarchive flag; the tv_archive
    // test is a literal and takes no parameter.
    final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND channelarchive=? AND tv_archive = '1'";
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
    // Flag as 1 or 0 for the channelarchive comparison.
    final int _tmpFlag = isarchive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpFlag);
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
      final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
      // First pass: collect the EPG channel ids so their programmes can be loaded at once
      final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
      // First pass over the cursor to gather distinct EPG ids.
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
      // Rewind; the mapping loop must start again before row 0.
      _cursor.moveToPosition(-1);
      attachEpgToChannels(_collectionEpgList);
      final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveChannelModel _item;
        // Null channel part only for an all-NULL row.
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
        // Null until an EPG id is found; an empty list replaces it below if needed.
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
   * Removes one category of one connection in a transaction; a null categoryID binds NULL and
   * deletes nothing.
   */
  @Override
  public void deleteByCategory(final long connectionID, final String categoryID) {
    database.assertNotSuspendingTransaction();
    // Shared compiled DELETE, released in finally.
    final SupportSQLiteStatement _stmt = deleteByCategoryStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, connectionID);
    _argIndex = 2;
    // Parameter 2 is the category id, bound as NULL when absent.
    if (categoryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categoryID);
    }
    database.beginTransaction();
    try {
      // executeUpdateDelete runs inside the transaction; its row count is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByCategoryStatement.release(_stmt);
    }
  }

    /**
     * Channels of one connection and category name whose tv_archive is '1', regardless of
     * favourite, lock or archive flags, each with its programmes.
     */
    @Override
    public List<LiveChannelWithEpgModel> getTvArchiveByGroup(final long connectionId, final String groupName) {
        // Two placeholders; tv_archive is a literal. getTvArchiveInGroup runs the same SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND tv_archive = '1'",
                2);
        query.bindLong(1, connectionId);
        if (groupName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, groupName);
        }
        database.assertNotSuspendingTransaction();
        // true lets Room copy a large result into memory, which keeps the two passes below
        // consistent.
        Cursor cursor = DBUtil.query(database, query, true, null);
        List<LiveChannelWithEpgModel> list;
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int connectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int streamTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_type");
            int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int epgChannelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
            int customSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_sid");
            int tvArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive");
            int directSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "direct_source");
            int tvArchiveDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int parentalControlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parental_control");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int channelCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_category_index");
            int setAsDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "set_as_default");
            int archiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
            int channelArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelarchive");
            // Collect the EPG channel keys first, then load their EPG lists in one pass.
            ArrayMap<String, ArrayList<EPGModel>> epgByChannel = new ArrayMap<>();
            // First pass: registers each non-null EPG id once, with an empty list, before
            // attachEpgToChannels receives the map.
            while (cursor.moveToNext()) {
                // Null EPG ids are skipped, so a channel without one adds no key and later gets an
                // empty list.
                if (!cursor.isNull(epgChannelIdIndex)) {
                    String epgChannelId = cursor.getString(epgChannelIdIndex);
                    if (epgByChannel.get(epgChannelId) == null) {
                        epgByChannel.put(epgChannelId, new ArrayList<>());
                    }
                }
            }
            // Rewinds so the second loop maps every row from the start.
            cursor.moveToPosition(-1);
            attachEpgToChannels(epgByChannel);
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model;
                // All 23 columns must be NULL for the model to stay null; any value leads to a
                // full model.
                if (cursor.isNull(uidIndex) && cursor.isNull(connectionIdIndex) && cursor.isNull(categoryIdIndex)
                        && cursor.isNull(categoryNameIndex) && cursor.isNull(numIndex) && cursor.isNull(nameIndex)
                        && cursor.isNull(streamTypeIndex) && cursor.isNull(streamIdIndex) && cursor.isNull(streamIconIndex)
                        && cursor.isNull(epgChannelIdIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(addedIndex)
                        && cursor.isNull(customSidIndex) && cursor.isNull(tvArchiveIndex) && cursor.isNull(directSourceIndex)
                        && cursor.isNull(tvArchiveDurationIndex) && cursor.isNull(parentalControlIndex)
                        && cursor.isNull(favouriteIndex) && cursor.isNull(channelCountIndex)
                        && cursor.isNull(defaultCategoryIndexIndex) && cursor.isNull(setAsDefaultIndex)
                        && cursor.isNull(archiveIndex) && cursor.isNull(channelArchiveIndex)) {
                    model = null;
                } else {
                    model = new LiveChannelModel();
                    model.setUid(cursor.getLong(uidIndex));
                    model.setConnection_id(cursor.getLong(connectionIdIndex));
                    model.setCategory_id(cursor.isNull(categoryIdIndex) ? null : cursor.getString(categoryIdIndex));
                    model.setCategory_name(cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex));
                    model.setNum(cursor.getLong(numIndex));
                    model.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                    model.setStream_type(cursor.isNull(streamTypeIndex) ? null : cursor.getString(streamTypeIndex));
                    model.setStream_id(cursor.isNull(streamIdIndex) ? null : cursor.getString(streamIdIndex));
                    model.setStream_icon(cursor.isNull(streamIconIndex) ? null : cursor.getString(streamIconIndex));
                    model.setEpg_channel_id(cursor.isNull(epgChannelIdIndex) ? null : cursor.getString(epgChannelIdIndex));
                    model.setUser_agent(cursor.isNull(userAgentIndex) ? null : cursor.getString(userAgentIndex));
                    model.setAdded(cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex));
                    model.setCustom_sid(cursor.isNull(customSidIndex) ? null : cursor.getString(customSidIndex));
                    model.setTv_archive(cursor.isNull(tvArchiveIndex) ? null : cursor.getString(tvArchiveIndex));
                    model.setDirect_source(cursor.isNull(directSourceIndex) ? null : cursor.getString(directSourceIndex));
                    model.setTv_archive_duration(cursor.isNull(tvArchiveDurationIndex) ? null : cursor.getString(tvArchiveDurationIndex));
                    model.setParental_control(cursor.getInt(parentalControlIndex) != 0);
                    model.setFavourite(cursor.getInt(favouriteIndex) != 0);
                    model.setChannel_count_per_group(cursor.getInt(channelCountIndex));
                    model.setDefault_category_index(cursor.getInt(defaultCategoryIndexIndex));
                    model.setSet_as_default(cursor.getInt(setAsDefaultIndex) != 0);
                    model.setArchive(cursor.getInt(archiveIndex) != 0);
                    model.setChannelarchive(cursor.getInt(channelArchiveIndex) != 0);
                }
                // Lookup in the filled map by this row's EPG id.
                ArrayList<EPGModel> epgList;
                if (!cursor.isNull(epgChannelIdIndex)) {
                    epgList = epgByChannel.get(cursor.getString(epgChannelIdIndex));
                } else {
                    epgList = null;
                }
                // An empty list keeps epg_list non-null.
                if (epgList == null) {
                    epgList = new ArrayList<>();
                }
                LiveChannelWithEpgModel channelWithEpg = new LiveChannelWithEpgModel();
                channelWithEpg.liveTVModel = model;
                channelWithEpg.epg_list = epgList;
                list.add(channelWithEpg);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Grouped categories of one connection and stream type whose name contains the characters 24.
     */
    @Override
    public List<LiveChannelModel> getCategoriesByType(final long connection_id, final String stream_type) {
        // category_name LIKE '%24%' keeps categories whose name contains 24 anywhere; e.g. a name
        // A24B matches and A2 4 does not. GROUP BY then gives one row per category with its
        // channel count.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index",
                2);
        query.bindLong(1, connection_id);
        // A null stream_type binds NULL, and stream_type = NULL is never true, so the list is
        // empty.
        if (stream_type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, stream_type);
        }
        database.assertNotSuspendingTransaction();
        // false: one forward pass, no copy needed.
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int connectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int streamTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_type");
            int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int epgChannelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
            int customSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_sid");
            int tvArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive");
            int directSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "direct_source");
            int tvArchiveDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int parentalControlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parental_control");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int channelCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_category_index");
            int setAsDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "set_as_default");
            int archiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
            int channelArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelarchive");
            // Same name as the earlier lookup; both reads resolve to whichever column the cursor
            // gives for channel_count_per_group, and the later setter decides the model's value.
            int groupCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model = new LiveChannelModel();
                model.setUid(cursor.getLong(uidIndex));
                model.setConnection_id(cursor.getLong(connectionIdIndex));
                model.setCategory_id(cursor.isNull(categoryIdIndex) ? null : cursor.getString(categoryIdIndex));
                model.setCategory_name(cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex));
                model.setNum(cursor.getLong(numIndex));
                model.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                model.setStream_type(cursor.isNull(streamTypeIndex) ? null : cursor.getString(streamTypeIndex));
                model.setStream_id(cursor.isNull(streamIdIndex) ? null : cursor.getString(streamIdIndex));
                model.setStream_icon(cursor.isNull(streamIconIndex) ? null : cursor.getString(streamIconIndex));
                model.setEpg_channel_id(cursor.isNull(epgChannelIdIndex) ? null : cursor.getString(epgChannelIdIndex));
                model.setUser_agent(cursor.isNull(userAgentIndex) ? null : cursor.getString(userAgentIndex));
                model.setAdded(cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex));
                model.setCustom_sid(cursor.isNull(customSidIndex) ? null : cursor.getString(customSidIndex));
                model.setTv_archive(cursor.isNull(tvArchiveIndex) ? null : cursor.getString(tvArchiveIndex));
                model.setDirect_source(cursor.isNull(directSourceIndex) ? null : cursor.getString(directSourceIndex));
                model.setTv_archive_duration(cursor.isNull(tvArchiveDurationIndex) ? null : cursor.getString(tvArchiveDurationIndex));
                model.setParental_control(cursor.getInt(parentalControlIndex) != 0);
                model.setFavourite(cursor.getInt(favouriteIndex) != 0);
                model.setChannel_count_per_group(cursor.getInt(channelCountIndex));
                model.setDefault_category_index(cursor.getInt(defaultCategoryIndexIndex));
                model.setSet_as_default(cursor.getInt(setAsDefaultIndex) != 0);
                model.setArchive(cursor.getInt(archiveIndex) != 0);
                model.setChannelarchive(cursor.getInt(channelArchiveIndex) != 0);
                // Final count written into the model for this category row.
                model.setChannel_count_per_group(cursor.getInt(groupCountIndex));
                list.add(model);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Radio channels in one connection's category whose channelarchive equals the flag, each with
     * its programmes.
     */
    @Override
    public List<LiveChannelWithEpgModel> getRadioArchivedByGroup(final long connectionId, final String groupName, final boolean isarchive) {
        // Parameters: connection id, category name, flag; the radio_streams test is a literal.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND channelarchive=? AND stream_type='radio_streams'",
                3);
        query.bindLong(1, connectionId);
        if (groupName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, groupName);
        }
        // The cast to long follows choosing 1 or 0, giving the same value bindLong would get
        // without it.
        query.bindLong(3, (long) (isarchive ? 1 : 0));
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, true, null);
        List<LiveChannelWithEpgModel> list;
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int connectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int streamTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_type");
            int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int epgChannelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
            int customSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_sid");
            int tvArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive");
            int directSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "direct_source");
            int tvArchiveDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int parentalControlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parental_control");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int channelCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_category_index");
            int setAsDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "set_as_default");
            int archiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
            int channelArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelarchive");
            // Collect the EPG channel keys first, then load their EPG lists in one pass.
            ArrayMap<String, ArrayList<EPGModel>> epgByChannel = new ArrayMap<>();
            // Each distinct non-null EPG id gets one list.
            while (cursor.moveToNext()) {
                if (!cursor.isNull(epgChannelIdIndex)) {
                    String epgChannelId = cursor.getString(epgChannelIdIndex);
                    if (epgByChannel.get(epgChannelId) == null) {
                        epgByChannel.put(epgChannelId, new ArrayList<>());
                    }
                }
            }
            // Rewind before the mapping pass.
            cursor.moveToPosition(-1);
            attachEpgToChannels(epgByChannel);
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model;
                // Model stays null only for an all-NULL row.
                if (cursor.isNull(uidIndex) && cursor.isNull(connectionIdIndex) && cursor.isNull(categoryIdIndex)
                        && cursor.isNull(categoryNameIndex) && cursor.isNull(numIndex) && cursor.isNull(nameIndex)
                        && cursor.isNull(streamTypeIndex) && cursor.isNull(streamIdIndex) && cursor.isNull(streamIconIndex)
                        && cursor.isNull(epgChannelIdIndex) && cursor.isNull(userAgentIndex) && cursor.isNull(addedIndex)
                        && cursor.isNull(customSidIndex) && cursor.isNull(tvArchiveIndex) && cursor.isNull(directSourceIndex)
                        && cursor.isNull(tvArchiveDurationIndex) && cursor.isNull(parentalControlIndex)
                        && cursor.isNull(favouriteIndex) && cursor.isNull(channelCountIndex)
                        && cursor.isNull(defaultCategoryIndexIndex) && cursor.isNull(setAsDefaultIndex)
                        && cursor.isNull(archiveIndex) && cursor.isNull(channelArchiveIndex)) {
                    model = null;
                } else {
                    model = new LiveChannelModel();
                    model.setUid(cursor.getLong(uidIndex));
                    model.setConnection_id(cursor.getLong(connectionIdIndex));
                    model.setCategory_id(cursor.isNull(categoryIdIndex) ? null : cursor.getString(categoryIdIndex));
                    model.setCategory_name(cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex));
                    model.setNum(cursor.getLong(numIndex));
                    model.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                    model.setStream_type(cursor.isNull(streamTypeIndex) ? null : cursor.getString(streamTypeIndex));
                    model.setStream_id(cursor.isNull(streamIdIndex) ? null : cursor.getString(streamIdIndex));
                    model.setStream_icon(cursor.isNull(streamIconIndex) ? null : cursor.getString(streamIconIndex));
                    model.setEpg_channel_id(cursor.isNull(epgChannelIdIndex) ? null : cursor.getString(epgChannelIdIndex));
                    model.setUser_agent(cursor.isNull(userAgentIndex) ? null : cursor.getString(userAgentIndex));
                    model.setAdded(cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex));
                    model.setCustom_sid(cursor.isNull(customSidIndex) ? null : cursor.getString(customSidIndex));
                    model.setTv_archive(cursor.isNull(tvArchiveIndex) ? null : cursor.getString(tvArchiveIndex));
                    model.setDirect_source(cursor.isNull(directSourceIndex) ? null : cursor.getString(directSourceIndex));
                    model.setTv_archive_duration(cursor.isNull(tvArchiveDurationIndex) ? null : cursor.getString(tvArchiveDurationIndex));
                    model.setParental_control(cursor.getInt(parentalControlIndex) != 0);
                    model.setFavourite(cursor.getInt(favouriteIndex) != 0);
                    model.setChannel_count_per_group(cursor.getInt(channelCountIndex));
                    model.setDefault_category_index(cursor.getInt(defaultCategoryIndexIndex));
                    model.setSet_as_default(cursor.getInt(setAsDefaultIndex) != 0);
                    model.setArchive(cursor.getInt(archiveIndex) != 0);
                    model.setChannelarchive(cursor.getInt(channelArchiveIndex) != 0);
                }
                // The filled list for this id, or null when the row has no EPG id.
                ArrayList<EPGModel> epgList;
                if (!cursor.isNull(epgChannelIdIndex)) {
                    epgList = epgByChannel.get(cursor.getString(epgChannelIdIndex));
                } else {
                    epgList = null;
                }
                if (epgList == null) {
                    epgList = new ArrayList<>();
                }
                LiveChannelWithEpgModel channelWithEpg = new LiveChannelWithEpgModel();
                channelWithEpg.liveTVModel = model;
                channelWithEpg.epg_list = epgList;
                list.add(channelWithEpg);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Like getCategoriesByType with an extra parental_control condition.
     */
    @Override
    public List<LiveChannelModel> getCategoriesByTypeAndLock(final long connection_id, final String stream_type, final boolean islock) {
        // Four filters apply before grouping: connection, stream type, lock flag and a name
        // containing 24; COUNT(*) counts only channels passing all four.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index",
                3);
        query.bindLong(1, connection_id);
        if (stream_type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, stream_type);
        }
        // islock becomes 1 or 0 for parameter 3.
        query.bindLong(3, (long) (islock ? 1 : 0));
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int connectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_name");
            int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int streamTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_type");
            int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int epgChannelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
            int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
            int customSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_sid");
            int tvArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive");
            int directSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "direct_source");
            int tvArchiveDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int parentalControlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parental_control");
            int favouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favourite");
            int channelCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "default_category_index");
            int setAsDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "set_as_default");
            int archiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archive");
            int channelArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelarchive");
            // Second lookup of the shared column name, read after all other fields.
            int groupCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model = new LiveChannelModel();
                model.setUid(cursor.getLong(uidIndex));
                model.setConnection_id(cursor.getLong(connectionIdIndex));
                model.setCategory_id(cursor.isNull(categoryIdIndex) ? null : cursor.getString(categoryIdIndex));
                model.setCategory_name(cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex));
                model.setNum(cursor.getLong(numIndex));
                model.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                model.setStream_type(cursor.isNull(streamTypeIndex) ? null : cursor.getString(streamTypeIndex));
                model.setStream_id(cursor.isNull(streamIdIndex) ? null : cursor.getString(streamIdIndex));
                model.setStream_icon(cursor.isNull(streamIconIndex) ? null : cursor.getString(streamIconIndex));
                model.setEpg_channel_id(cursor.isNull(epgChannelIdIndex) ? null : cursor.getString(epgChannelIdIndex));
                model.setUser_agent(cursor.isNull(userAgentIndex) ? null : cursor.getString(userAgentIndex));
                model.setAdded(cursor.isNull(addedIndex) ? null : cursor.getString(addedIndex));
                model.setCustom_sid(cursor.isNull(customSidIndex) ? null : cursor.getString(customSidIndex));
                model.setTv_archive(cursor.isNull(tvArchiveIndex) ? null : cursor.getString(tvArchiveIndex));
                model.setDirect_source(cursor.isNull(directSourceIndex) ? null : cursor.getString(directSourceIndex));
                model.setTv_archive_duration(cursor.isNull(tvArchiveDurationIndex) ? null : cursor.getString(tvArchiveDurationIndex));
                model.setParental_control(cursor.getInt(parentalControlIndex) != 0);
                model.setFavourite(cursor.getInt(favouriteIndex) != 0);
                model.setChannel_count_per_group(cursor.getInt(channelCountIndex));
                model.setDefault_category_index(cursor.getInt(defaultCategoryIndexIndex));
                model.setSet_as_default(cursor.getInt(setAsDefaultIndex) != 0);
                model.setArchive(cursor.getInt(archiveIndex) != 0);
                model.setChannelarchive(cursor.getInt(channelArchiveIndex) != 0);
                // This later setter decides the count the model keeps.
                model.setChannel_count_per_group(cursor.getInt(groupCountIndex));
                list.add(model);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Tv-archive channels of one connection chosen by both parental_control and channelarchive,
     * each with its programmes. No category condition, so all categories are covered.
     */
    @Override
    public List<LiveChannelWithEpgModel> getTvArchiveByParentalLock(final long connectionId, final boolean islock, final boolean israchive) {
        // Three placeholders; the tv_archive test is a literal.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND parental_control=? AND channelarchive=? AND tv_archive= '1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);
        _argIndex = 2;
        // islock is bound as parameter 2 against parental_control.
        final int _tmpLock = islock ? 1 : 0;
        _statement.bindLong(_argIndex, (long) _tmpLock);
        _argIndex = 3;
        // israchive is bound as parameter 3 against channelarchive. Example: connection 4, islock
        // true, israchive false returns locked, unarchived tv-archive channels of connection 4.
        final int _tmpArchive = israchive ? 1 : 0;
        _statement.bindLong(_argIndex, (long) _tmpArchive);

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
            final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Collect every distinct epg_channel_id, then load its EPG entries in one pass
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    // get returning null means the id is new, so exactly one empty list is created
                    // per distinct id.
                    if (_collectionEpgList.get(_tmpKey) == null) {
                        _collectionEpgList.put(_tmpKey, new ArrayList<EPGModel>());
                    }
                }
            }
            // Rewind so the result loop sees every row.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpgList);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // A model is built unless every one of the 23 columns is NULL.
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
                    // In this method channel_count_per_group is the stored column value. Only
                    // getGroupedTvArchive computes it from a count.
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
                    _tmpLiveTVModel = null;
                }
                // Lookup directly by the row's EPG id string.
                ArrayList<EPGModel> _tmpEpgListCollection;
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
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the favourite channels of one connection.
     */
    @Override
    public long countFavourites(final long connectionID) {
        // COUNT(*) always yields one row, holding 0 when nothing matches.
        final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND favourite = '1'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        // Bound as a number; LIKE compares it as text, so 5 counts connection 5 only.
        _statement.bindLong(_argIndex, connectionID);

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            long _result;
            // moveToFirst returning false would mean no row; the 0 fallback covers that case.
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
    public List<LiveChannelWithEpgModel> getTvArchiveChannels(final long connectionId) {
        // Same mapping as getTvArchiveByParentalLock, but without the parental_control and
        // channelarchive filters. It returns every channel of the connection with tv_archive '1'.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND tv_archive= '1'";
        // One placeholder, the connection id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionId);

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
            final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Collect every distinct epg_channel_id, then load its EPG entries in one pass
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    // A new list is created only for an id not yet in the map.
                    if (_collectionEpgList.get(_tmpKey) == null) {
                        _collectionEpgList.put(_tmpKey, new ArrayList<EPGModel>());
                    }
                }
            }
            // Rewinds to before row 0 for the mapping pass.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpgList);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // Model built whenever at least one column of the row holds a value.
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
                    _tmpLiveTVModel = null;
                }
                // Null for a row without an EPG id; replaced by an empty list just below.
                ArrayList<EPGModel> _tmpEpgListCollection;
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
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts all channels of one connection.
     */
    @Override
    public long countAll(final long connectionID) {
        // LIKE with a bound number compares as text; with no wildcard in a number it behaves as
        // equality.
        final String _sql = "SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connectionID);

        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            long _result;
            // A single COUNT(*) row is expected; 0 when the cursor is somehow empty.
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

    /**
     * Categories of one connection that hold tv-archive channels, with their counts. There is no
     * category_id != 'null' test here, so rows with a NULL category_id form one group of their
     * own.
     */
    @Override
    public List<LiveChannelModel> getGroupedTvArchive(final long connection_id) {
        // One row per category_id with tv_archive '1' channels; other columns come from one row of
        // the group, and categories come in ascending default_category_index.
        final String _sql = "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND tv_archive = '1' GROUP BY category_id ORDER BY default_category_index";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, connection_id);

        database.assertNotSuspendingTransaction();
        // false: a single forward pass.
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
            // Presized to the number of grouped rows.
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
                // First read of the shared column name; overwritten at the end of the row by the
                // second lookup's value.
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
                // This read is what the model finally keeps as its count.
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

    /**
     * Every channel of every connection, without EPG data.
     */
    @Override
    public List<LiveChannelModel> getAll() {
        // No WHERE and no ORDER BY, so the list follows the order SQLite returns.
        final String _sql = "SELECT * FROM LiveChannelModel ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        database.assertNotSuspendingTransaction();
        // false: read once, no copy.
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
            // Presized to the full table's row count.
            final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item;
                _item = new LiveChannelModel();
                final long _tmpUid;
                // NULL uid or other primitive columns would read as 0.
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
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same SQL and arguments as getTvArchiveByGroup; rows are mapped with the two-pass EPG scheme.
     */
    @Override
    @SuppressWarnings({"deprecation", "unchecked"})
    public List<LiveChannelWithEpgModel> getTvArchiveInGroup(final long connectionId, final String groupName) {
        // Two placeholders; tv_archive is a literal.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND tv_archive = '1'";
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
            // Index of channelarchive, used both in the all-NULL test and for the flag read.
            final int ChannelArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");

            // Keys are EPG ids, values start empty and are filled by attachEpgToChannels.
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgTv = new ArrayMap<>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    ArrayList<EPGModel> _epgTvCollection = _collectionEpgTv.get(_tmpKey);
                    if (_epgTvCollection == null) {
                        _epgTvCollection = new ArrayList<EPGModel>();
                        _collectionEpgTv.put(_tmpKey, _epgTvCollection);
                    }
                }
            }
            // Rewind; without it the second loop would produce no items.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpgTv);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpChannel;
                // Null channel only when all 23 columns of the row are NULL.
                if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(ChannelArchive)) {
                    _tmpChannel = null;
                } else {
                    _tmpChannel = new LiveChannelModel();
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
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgTvCollection = _collectionEpgTv.get(_tmpKey_1);
                } else {
                    _tmpEpgTvCollection = null;
                }
                // Starts from the lookup, which is null for rows without an EPG id, and falls back
                // to a new empty list.
                ArrayList<EPGModel> _tmpEpgTvCollection_1 = _tmpEpgTvCollection;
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
     * Counts channels whose category id matches the argument, over all connections.
     */
    @Override
    public int countByCategory(String category_id) {
        // LIKE without a connection filter: category 1 counts rows with category_id 1 in every
        // connection, and a % in the argument widens the match.
        String _sql = "SELECT COUNT(*) from LiveChannelModel WHERE category_id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL; LIKE NULL matches nothing, giving 0.
        if (category_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category_id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // Read with getInt, so the count is returned as an int.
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
     * One row per category of a stream type for a connection, with counts; getCategoriesByTypeOnly
     * returns this method's result.
     */
    @Override
    public List<LiveChannelModel> getGroupedByType(long connection_id, String stream_type) {
        // category_id != 'null' also drops NULL category ids; categories are ordered by
        // default_category_index ascending.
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

            // Second lookup of channel_count_per_group, read after all other columns.
            int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            List<LiveChannelModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Every grouped row gets a model; there is no all-NULL test in this reader.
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
                // Later write of the count; this is the value the model keeps.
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
     * Sets channelarchive for one channel picked by connection and stream id, with the same
     * statement and binding as updateChannelArchive.
     */
    @Override
    public void updateChannelArchiveState(final long connectionId, final String stream_id, final boolean isarchive) {
        database.assertNotSuspendingTransaction();
        // Shared compiled UPDATE, released in finally after the transaction ends.
        final SupportSQLiteStatement _stmt = updateChannelArchiveStatement.acquire();
        int _argIndex = 1;
        // Parameter 1 is the new flag; parameters 2 and 3 select the row.
        _stmt.bindLong(_argIndex, isarchive ? 1 : 0);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, connectionId);
        _argIndex = 3;
        // A null stream_id binds NULL and the update then changes no rows.
        if (stream_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, stream_id);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Returns the statement to updateChannelArchiveStatement after the transaction has ended, including on
            // failure, so the next caller can acquire it.
            updateChannelArchiveStatement.release(_stmt);
        }
    }

    /**
     * Same SQL as getGroupsByTypeAndLock, mapped with its own loop.
     */
    @Override
    public List<LiveChannelModel> getGroupedByTypeAndLock(long connection_id, String stream_type, boolean islock) {
        // Three placeholders: connection, stream type, lock flag.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? GROUP BY category_id ORDER BY default_category_index", 3);
        _statement.bindLong(1, connection_id);
        if (stream_type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, stream_type);
        }
        // Only channels with parental_control equal to the flag are grouped and counted.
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

            // Second lookup of the shared count column name.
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
                // Later setter call; its value is the one the model keeps.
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
     * Sets channelarchive for one channel in a transaction.
     */
    @Override
    public void updateChannelArchive(final long connectionId, final String stream_id, final boolean isarchive) {
        database.assertNotSuspendingTransaction();
        // Same shared statement as updateChannelArchiveState; acquire gives a separate instance if
        // the cached one is in use.
        final SupportSQLiteStatement _stmt = updateChannelArchiveStatement.acquire();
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
        // Commits only when executeUpdateDelete returns; otherwise endTransaction rolls back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateChannelArchiveStatement.release(_stmt);
        }
    }

    /**
     * Category rows filtered by both parental_control and the category archive column.
     */
    @Override
    public List<LiveChannelModel> getGroupedByTypeLockArchive(long connection_id, String stream_type, boolean islock, boolean isarchive) {
        // Four placeholders in order: connection, stream type, lock flag, archive flag. Example:
        // connection 2, "radio_streams", false, true groups connection 2's unlocked radio channels
        // whose archive is 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? AND archive=? GROUP BY category_id ORDER BY default_category_index", 4);
        _statement.bindLong(1, connection_id);
        if (stream_type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, stream_type);
        }
        _statement.bindLong(3, islock ? 1 : 0);
        // Archive flag as 1 or 0 for parameter 4.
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
            // Second lookup of channel_count_per_group.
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
                // The model keeps this later count value.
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
     * updateCategoryNameStatement's SQL. Either argument may be null and is then bound as NULL.
     */
    @Override
    public void updateCategoryName(String name, String categoryID) {
        // No connection_id filter, so rows of every connection whose category id matches get the
        // new name; a % or _ in categoryID acts as a wildcard.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateCategoryNameStatement.acquire();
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
        // Runs in its own transaction and commits only if the update returns.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateCategoryNameStatement.release(_stmt);
        }
    }

    /**
     * Inserts one channel inside a transaction; a conflict makes INSERT OR ABORT throw and the
     * transaction roll back.
     */
    @Override
    public void insert(final LiveChannelModel liveChannelModel) {
        database.assertNotSuspendingTransaction();
        // Transaction opened after the suspending-transaction check, on the same database the
        // adapter writes to.
        database.beginTransaction();
        try {
            // A uid of 0 reaches the row as NULL through nullif in the adapter's SQL.
            insertionAdapterOfLiveChannelModel.insert(liveChannelModel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction: if one row conflicts, rows written before it are
     * rolled back too. Example: inserting three channels where the second conflicts leaves none of
     * the three.
     */
    @Override
    public void insertAll(final List<LiveChannelModel> channelList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds and executes once per element in list order; an empty list inserts
            // nothing and the transaction still commits.
            insertionAdapterOfLiveChannelModel.insert(channelList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LiveChannelModel> getEpgGroups(final long connection_id) {
        // One row per category of the connection holding channels with a usable EPG id, counting
        // only those channels; readChannels maps the rows and releases the query.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND epg_channel_id != 'null'  AND epg_channel_id != '' GROUP BY category_id ORDER BY default_category_index", connection_id));
    }

    @Override
    public List<LiveChannelModel> getEpgGroupsByLockAndArchive(final long connection_id, final boolean islock, final boolean isarchive) {
        // Placeholders in order: connection, lock flag, archive flag.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND epg_channel_id != 'null'  AND epg_channel_id != '' AND parental_control=?  AND archive =? GROUP BY category_id ORDER BY default_category_index", connection_id, islock, isarchive));
    }

    @Override
    public List<LiveChannelModel> getEpgGroupsByLock(final long connection_id, final boolean islock) {
        // Placeholders: connection, then the parental_control flag.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND epg_channel_id != 'null'  AND epg_channel_id != '' AND parental_control=?  GROUP BY category_id ORDER BY default_category_index", connection_id, islock));
    }

    @Override
    public List<LiveChannelModel> getEpgGroupsByArchive(final long connection_id, final boolean isarchive) {
        // Placeholders: connection, then the category archive flag.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND epg_channel_id != 'null'  AND epg_channel_id != '' AND archive =? GROUP BY category_id ORDER BY default_category_index", connection_id, isarchive));
    }

    @Override
    public List<LiveChannelModel> getRadioCategoriesForConnection(final long connection_id) {
        // Per-connection form of getRadioCategories.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE  connection_id = ? AND category_id != 'null' AND stream_type = 'radio_streams' GROUP BY category_id ORDER BY default_category_index", connection_id));
    }

    @Override
    public List<LiveChannelModel> getGroupedTvArchiveByArchive(final long connection_id, final boolean isarchive) {
        // Tv-archive categories filtered by the category archive column.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND tv_archive = '1' AND archive=? GROUP BY category_id ORDER BY default_category_index", connection_id, isarchive));
    }

    @Override
    public List<LiveChannelModel> getGroupedTvArchiveByParental(final long connection_id, final boolean isparent) {
        // Same SQL as getGroupedTvArchiveByLock; both filter on parental_control.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND tv_archive = '1' AND parental_control=? GROUP BY category_id ORDER BY default_category_index", connection_id, isparent));
    }

    @Override
    public List<LiveChannelModel> getGroupedTvArchiveByParentalAndArchive(final long connection_id, final boolean isparent, final boolean isarchive) {
        // Placeholders: connection, parental flag, archive flag.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND tv_archive = '1' AND parental_control=? AND archive =? GROUP BY category_id ORDER BY default_category_index", connection_id, isparent, isarchive));
    }

    @Override
    public List<LiveChannelModel> getGroupedTvArchiveByLock(final long connection_id, final boolean islock) {
        // Same SQL as getGroupedTvArchiveByParental.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND tv_archive = '1' AND parental_control=? GROUP BY category_id ORDER BY default_category_index", connection_id, islock));
    }

    // Same SQL as getGroupedByType.
    @Override
    public List<LiveChannelModel> getCategoriesByTypeOnly(final long connection_id, final String stream_type) {
        return getGroupedByType(connection_id, stream_type);
    }

    @Override
    public List<LiveChannelModel> getCategoriesByTypeArchive(final long connection_id, final String stream_type, final boolean archivehided) {
        // Placeholder order: connection, stream type, archive flag; the '%24%' pattern is a
        // literal.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND archive =? AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index", connection_id, stream_type, archivehided));
    }

    @Override
    public List<LiveChannelModel> getCategoriesByTypeLockArchive(final long connection_id, final String stream_type, final boolean islock, final boolean isarchive) {
        // Placeholder order: connection, stream type, lock flag, archive flag.
        return readChannels(DaoQueries.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? AND archive=? AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index", connection_id, stream_type, islock, isarchive));
    }

    @Override
    public List<LiveChannelModel> getByCategoryId(final String category_id) {
        // Ungrouped read across all connections, matching category_id against the argument as a
        // LIKE pattern.
        return readChannels(DaoQueries.acquire("SELECT * From LiveChannelModel WHERE category_id LIKE ?", category_id));
    }

    @Override
    public void updateVodArchive(final long connectionId, final String categoryID, final boolean is_archive) {
        // Argument order is flag, connection, category, matching the SET then WHERE placeholders;
        // the method's own parameter order differs from it.
        runStatement(updateVodArchiveStatement, is_archive, connectionId, categoryID);
    }

    @Override
    public void updateArchive(final long connectionId, final String categoryID, final boolean is_archive) {
        // Same argument order as updateVodArchive, applied to LiveChannelModel's archive column.
        runStatement(updateCategoryArchiveStatement, is_archive, connectionId, categoryID);
    }

    @Override
    public void updateSeriesArchive(final long connectionId, final String categoryID, final boolean is_archive) {
        // Same argument order, applied to SeriesModel.
        runStatement(updateSeriesArchiveStatement, is_archive, connectionId, categoryID);
    }

    @Override
    public void updateParentalControl(final long connectionId, final String categoryID, final boolean is_parental_control_on) {
        // Argument order: flag, connection, category.
        runStatement(updateParentalControlStatement, is_parental_control_on, connectionId, categoryID);
    }

    @Override
    public void setDefault(final long connectionId, final String stream_id) {
        // connectionId then stream_id fill the two WHERE placeholders; the '1' is a literal.
        runStatement(setDefaultStatement, connectionId, stream_id);
    }

    @Override
    public List<LiveChannelWithEpgModel> getByGroup(final long connectionId, final String groupName) {
        // All channels of one category name in a connection, read in one cursor pass by
        // readChannelsWithEpg.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ?", connectionId, groupName));
    }

    @Override
    public List<LiveChannelWithEpgModel> getByGroupWithEpg(final long connectionId, final String groupName) {
        // Like getByGroup but only channels with a usable EPG id.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND epg_channel_id != 'null' AND epg_channel_id != ''", connectionId, groupName));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithTvArchive(final long connectionId) {
        // Favourites with tv_archive '1', without category, lock or archive conditions.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1' AND tv_archive = '1' ", connectionId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getByGroupAndArchive(final long connectionId, final String groupName, final boolean archive) {
        // Placeholders: connection, category name, channelarchive flag.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND channelarchive=?", connectionId, groupName, archive));
    }

    @Override
    public LiveChannelModel getRadioChannelByName(final long connectionId, final String channelName) {
        final List<LiveChannelModel> _result = readChannels(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND stream_type ='radio_streams' AND name = ?", connectionId, channelName));
        // Reads every match and keeps the first; with no ORDER BY, which of several same-named
        // radio channels comes first is up to SQLite. Null when none match.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public LiveChannelModel getRadioChannelByGroup(final long connectionId, final String groupName) {
        // First radio channel of the category, or null.
        final List<LiveChannelModel> _result = readChannels(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND stream_type ='radio_streams' AND category_name = ?", connectionId, groupName));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public LiveChannelModel getRadioChannelByNumber(final long connectionId, final long channel_no) {
        // First radio channel with that number, or null.
        final List<LiveChannelModel> _result = readChannels(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND stream_type ='radio_streams' AND num = ?", connectionId, channel_no));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<LiveChannelModel> getRadioByGroupList(final long connectionId, final String groupName) {
        // All radio channels of a category, without EPG data.
        return readChannels(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND  stream_type='radio_streams'", connectionId, groupName));
    }

    @Override
    public List<LiveChannelWithEpgModel> getAllForConnection(final long connectionId) {
        // Every channel of one connection with programmes.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =?", connectionId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getWithEpg(final long connectionId) {
        // Channels of the connection with a usable EPG id.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != ''", connectionId));
    }

    @Override
    public List<LiveChannelWithEpgModel> getWithEpgByArchive(final long connectionId, final boolean isarchive) {
        // Usable EPG id plus a channelarchive match.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != '' AND channelarchive=?", connectionId, isarchive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getByParentalLock(final long connectionId, final boolean islock) {
        // All channels of the connection with the given parental_control value.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND parental_control=?", connectionId, islock));
    }

    @Override
    public List<LiveChannelWithEpgModel> getByParentalLockAndArchive(final long connectionId, final boolean islock, final boolean isarchive) {
        // archive here is the category-level column; channelarchive is not checked.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND parental_control=? AND archive =?", connectionId, islock, isarchive));
    }

    // Same SQL as getTvArchiveChannels.
    @Override
    public List<LiveChannelWithEpgModel> getTvArchive(final long connectionId) {
        return getTvArchiveChannels(connectionId);
    }

    @Override
    public List<LiveChannelWithEpgModel> getByArchive(final long connectionId, final boolean archive) {
        // Filters on channelarchive only.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND channelarchive=?", connectionId, archive));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithTvArchiveAndArchive(final long connectionId, final boolean archived) {
        // Favourite, tv_archive '1' and a channelarchive match.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1' AND tv_archive = '1' AND channelarchive=?", connectionId, archived));
    }

    @Override
    public List<LiveChannelWithEpgModel> getFavouritesByArchiveFlag(final long connectionId, final boolean isarchive) {
        // Favourites filtered by the category archive column.
        return readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1' AND archive=?", connectionId, isarchive));
    }

    @Override
    public List<LiveChannelModel> getByCategory(final long connection_id, final String categoryId) {
        // Exact category_id match inside one connection, without EPG data.
        return readChannels(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id = ? AND category_id = ?", connection_id, categoryId));
    }

    @Override
    public LiveChannelModel getByName(final long connectionId, final String channelName) {
        // First channel with that exact name, or null.
        final List<LiveChannelModel> _result = readChannels(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND name = ?", connectionId, channelName));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public LiveChannelWithEpgModel getByNumber(final long connectionId, final long channel_no) {
        // First channel with that number, with programmes, or null.
        final List<LiveChannelWithEpgModel> _result = readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND num = ?", connectionId, channel_no));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public LiveChannelWithEpgModel getByStreamId(final long connectionId, final String streamId) {
        // First channel with that stream id, with programmes, or null.
        final List<LiveChannelWithEpgModel> _result = readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND stream_id = ?", connectionId, streamId));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public LiveChannelWithEpgModel getWithEpgByGroup(final long connectionId, final String groupName) {
        // First channel of the category name, with programmes, or null.
        final List<LiveChannelWithEpgModel> _result = readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ?", connectionId, groupName));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public LiveChannelWithEpgModel getDefaultChannel(final long connectionId) {
        // If more than one row carries set_as_default '1', for example after setDefault without
        // clearDefaultChannels, only the first returned is given back.
        final List<LiveChannelWithEpgModel> _result = readChannelsWithEpg(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE connection_id =? AND set_as_default = '1'", connectionId));
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void clearDefaultChannels(final long connectionId) {
        // Resets set_as_default for all rows of the connection in one transaction.
        runStatement(clearDefaultStatement, connectionId);
    }

    @Override
    public long countWithEpg(final long connectionID) {
        // The count query runs through DaoQueries.queryLong on this database; connection_id is
        // matched with LIKE.
        return DaoQueries.queryLong(database, DaoQueries.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND epg_channel_id != 'null' AND epg_channel_id != ''", connectionID));
    }

    @Override
    public long countFavouritesWithEpg(final long connectionID) {
        // Counts favourites that also have a usable EPG id.
        return DaoQueries.queryLong(database, DaoQueries.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND favourite = '1' AND epg_channel_id != 'null' AND epg_channel_id != ''", connectionID));
    }

    @Override
    public long countTvArchive(final long connectionID) {
        // Counts tv-archive channels of the connection.
        return DaoQueries.queryLong(database, DaoQueries.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND tv_archive = '1'", connectionID));
    }

    @Override
    public long countTvArchiveFavourites(final long connectionID) {
        // Counts tv-archive favourites of the connection.
        return DaoQueries.queryLong(database, DaoQueries.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE ? AND tv_archive = '1' AND favourite = '1'", connectionID));
    }

    @Override
    public List<LiveChannelModel> getAllRadio() {
        // Radio channels of all connections, without EPG data.
        return readChannels(DaoQueries.acquire("SELECT * FROM LiveChannelModel WHERE stream_type = 'radio_streams'"));
    }

    @Override
    public void updateStreamType(final long connectionId, final String category_id, final String stream_type) {
        // Argument order follows the SQL: stream_type, connection, category id; the method itself
        // takes them as connection, category, stream_type.
        runStatement(updateStreamTypeStatement, stream_type, connectionId, category_id);
    }

    @Override
    public void setDefaultChannel(final long connectionID, final String stream_id) {
        // Statements the inherited setDefaultChannel runs on this database join this transaction.
        database.beginTransaction();
        try {
            // Commits only when the inherited call returns; a throw rolls back its changes.
            super.setDefaultChannel(connectionID, stream_id);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Maps every row of the given query into a LiveChannelModel and releases the query when done,
     * so callers hand over ownership of the statement and must not reuse it.
     */
    private List<LiveChannelModel> readChannels(final RoomSQLiteQuery _statement) {
        // Throws when called from a suspending Room transaction.
        database.assertNotSuspendingTransaction();
        // false: one forward pass needs no in-memory copy.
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
            // For grouped SQL this resolves the name shared by the stored column and the COUNT(*)
            // alias; this reader makes no second read.
            final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
            final int _cursorIndexOfSetAsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
            final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            final int _cursorIndexOfChannelarchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channelarchive");
            // Unlike the two-pass readers, there is no all-NULL test, so every row gets a model.
            final List<LiveChannelModel> _result = new ArrayList<LiveChannelModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _item = new LiveChannelModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                _item.setCategory_id(_cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId));
                _item.setCategory_name(_cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName));
                _item.setNum(_cursor.getLong(_cursorIndexOfNum));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setStream_type(_cursor.isNull(_cursorIndexOfStreamType) ? null : _cursor.getString(_cursorIndexOfStreamType));
                _item.setStream_id(_cursor.isNull(_cursorIndexOfStreamId) ? null : _cursor.getString(_cursorIndexOfStreamId));
                _item.setStream_icon(_cursor.isNull(_cursorIndexOfStreamIcon) ? null : _cursor.getString(_cursorIndexOfStreamIcon));
                _item.setEpg_channel_id(_cursor.isNull(_cursorIndexOfEpgChannelId) ? null : _cursor.getString(_cursorIndexOfEpgChannelId));
                _item.setUser_agent(_cursor.isNull(_cursorIndexOfUserAgent) ? null : _cursor.getString(_cursorIndexOfUserAgent));
                _item.setAdded(_cursor.isNull(_cursorIndexOfAdded) ? null : _cursor.getString(_cursorIndexOfAdded));
                _item.setCustom_sid(_cursor.isNull(_cursorIndexOfCustomSid) ? null : _cursor.getString(_cursorIndexOfCustomSid));
                _item.setTv_archive(_cursor.isNull(_cursorIndexOfTvArchive) ? null : _cursor.getString(_cursorIndexOfTvArchive));
                _item.setDirect_source(_cursor.isNull(_cursorIndexOfDirectSource) ? null : _cursor.getString(_cursorIndexOfDirectSource));
                _item.setTv_archive_duration(_cursor.isNull(_cursorIndexOfTvArchiveDuration) ? null : _cursor.getString(_cursorIndexOfTvArchiveDuration));
                _item.setParental_control(_cursor.getInt(_cursorIndexOfParentalControl) != 0);
                _item.setFavourite(_cursor.getInt(_cursorIndexOfFavourite) != 0);
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
                _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
                _item.setSet_as_default(_cursor.getInt(_cursorIndexOfSetAsDefault) != 0);
                _item.setArchive(_cursor.getInt(_cursorIndexOfArchive) != 0);
                _item.setChannelarchive(_cursor.getInt(_cursorIndexOfChannelarchive) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement is released here, which is why callers pass a freshly acquired query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds the EPG-paired result from one cursor pass: readChannels maps the rows, then EPG ids
     * are taken from the models instead of rereading the cursor.
     */
    private List<LiveChannelWithEpgModel> readChannelsWithEpg(final RoomSQLiteQuery query) {
        // readChannels releases query, so it is not touched after this call.
        final List<LiveChannelModel> channels = readChannels(query);
        // Channels sharing an epg_channel_id share one list, as in the two-pass readers above.
        final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<String, ArrayList<EPGModel>>();
        for (LiveChannelModel channel : channels) {
            // Adds a key for each non-null EPG id the first time it is seen.
            if (channel.getEpg_channel_id() != null && _collectionEpgList.get(channel.getEpg_channel_id()) == null) {
                _collectionEpgList.put(channel.getEpg_channel_id(), new ArrayList<EPGModel>());
            }
        }
        // Fills the lists before any result item is built.
        attachEpgToChannels(_collectionEpgList);
        final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(channels.size());
        for (LiveChannelModel channel : channels) {
            final LiveChannelWithEpgModel _item = new LiveChannelWithEpgModel();
            // Null EPG id means no lookup; the next line substitutes an empty list.
            final ArrayList<EPGModel> epgList = channel.getEpg_channel_id() == null ? null : _collectionEpgList.get(channel.getEpg_channel_id());
            _item.liveTVModel = channel;
            // liveTVModel is never null here, since readChannels builds a model for every row.
            _item.epg_list = epgList == null ? new ArrayList<EPGModel>() : epgList;
            _result.add(_item);
        }
        return _result;
    }

    /**
     * Fills each list of the map with the EPGModel rows of its epg_channel_id key, at most 999
     * keys per query.
     */
    public final void attachEpgToChannels(final ArrayMap<String, ArrayList<EPGModel>> _map) {
        // Keys are read once; their count sets the number of placeholders below.
        final Set<String> __mapKeySet = _map.keySet();
        // An empty map means no channel had an EPG id; the method returns without querying.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite's default limit of 999 bound parameters per statement is why larger maps are
        // split into chunks.
        if (_map.size() > 999) {
            ArrayMap<String, ArrayList<EPGModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
            for (int _tmpIndex = 0; _tmpIndex < _map.size(); _tmpIndex++) {
                // The inner map receives the same list objects as the outer one, so filling a
                // chunk fills the caller's lists. Example: 2100 keys run three queries with 999,
                // 999 and 102 placeholders.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                // At exactly 999 entries the chunk is queried by the recursive call, which takes
                // the non-splitting path, and a new chunk starts.
                if (_tmpInnerMap.size() == 999) {
                    attachEpgToChannels(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
                }
            }
            // The leftover chunk, smaller than 999, is queried last; when the size is a multiple
            // of 999 it is empty and skipped.
            if (_tmpInnerMap.size() > 0) {
                attachEpgToChannels(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are listed explicitly, so positions 0 to 6 below are uid, connection_id,
        // programme_title, programme_desc, epg_channel_id, start_time and end_time. There is no
        // connection_id filter, so EPG rows of any connection with a matching id are attached.
        _stringBuilder.append("SELECT `uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
        // One ? per key, comma separated; three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
        _stringBuilder.append(")");
        // The key array is bound in the key set's order, one value per placeholder.
        final RoomSQLiteQuery _stmt = DaoQueries.acquire(_stringBuilder.toString(), __mapKeySet.toArray());
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // getColumnIndex, not the throwing variant: a missing column yields -1.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "epg_channel_id");
            // Without the key column no row can be routed to a list, so the lists stay unchanged;
            // the finally block still closes and releases.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                // A NULL key or an id not in this map leaves the row unused.
                final ArrayList<EPGModel> _tmpRelation = _cursor.isNull(_itemKeyIndex) ? null : _map.get(_cursor.getString(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final EPGModel _item = new EPGModel();
                    // Columns are read by position rather than by name, relying on the SELECT
                    // order above.
                    _item.setUid(_cursor.getLong(0));
                    _item.setConnection_id(_cursor.getLong(1));
                    _item.setProgramme_title(_cursor.isNull(2) ? null : _cursor.getString(2));
                    _item.setProgramme_desc(_cursor.isNull(3) ? null : _cursor.getString(3));
                    _item.setEpg_channel_id(_cursor.isNull(4) ? null : _cursor.getString(4));
                    _item.setStart_time(_cursor.getLong(5));
                    _item.setEnd_time(_cursor.getLong(6));
                    // The list is the same object the result items hold, so they see the added
                    // programme.
                    _tmpRelation.add(_item);
                }
            }
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    /** Runs one of the shared UPDATE statements above with its arguments, in its own transaction. */
    private void runStatement(final SharedSQLiteStatement statement, final Object... args) {
        // Fails fast when called from a suspending Room transaction.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Arguments are bound in the order given, which must match the statement's placeholders
        // from left to right.
        DaoQueries.bindAll(_stmt, args);
        // One transaction per call; it commits only if the update returns.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Ends the transaction, then returns the statement to its SharedSQLiteStatement, on
            // both success and failure.
            database.endTransaction();
            statement.release(_stmt);
        }
    }
}
