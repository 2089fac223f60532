package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

import io.neun.CursorUtils;
import io.neun.Database;
import io.neun.DbUtils;
import io.neun.InsertAdapter;
import io.neun.SharedStatement;
import io.neun.SqlQuery;
import io.neun.SqlStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for LiveChannelModel rows, plus archive flags on VodModel and SeriesModel. Each
 * write statement is built once and reused through acquire and release.
 */
public final class LiveChannelDao extends AppDatabase.ChannelDaoBase {
    public final Database database;
    public final InsertAdapter<LiveChannelModel> insertionAdapterOfLiveChannelModel;
    public final SharedStatement updateCategoryNameStatement;
    public final SharedStatement updateStreamTypeStatement;
    public final SharedStatement deleteAllStatement;
    public final SharedStatement deleteByCategoryStatement;
    public final SharedStatement deleteByConnectionStatement;
    public final SharedStatement updateFavouriteStatement;
    public final SharedStatement updateChannelArchiveStatement;
    public final SharedStatement updateParentalControlStatement;
    public final SharedStatement updateCategoryArchiveStatement;
    public final SharedStatement updateVodArchiveStatement;
    public final SharedStatement updateSeriesArchiveStatement;
    public final SharedStatement setDefaultStatement;
    public final SharedStatement clearDefaultStatement;

    /**
     * All statements share the given database. Their SQL is only supplied through createQuery, so
     * building them here runs no query.
     */
    public LiveChannelDao(Database __db) {
        database = __db;
        insertionAdapterOfLiveChannelModel = new InsertAdapter<LiveChannelModel>(__db) {
            @Override
            public void bind(SqlStatement stmt, LiveChannelModel value) {
                // Index 1 feeds the nullif(?, 0) placeholder for uid. Every index below must match
                // the position of its column in createQuery, or values land in the wrong columns.
                stmt.bindLong(1, value.getUid());
                stmt.bindLong(2, value.getConnection_id());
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
                // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
                stmt.bindLong(17, value.isParental_control() ? 1 : 0);
                stmt.bindLong(18, value.isFavourite() ? 1 : 0);
                stmt.bindLong(19, value.getChannel_count_per_group());
                stmt.bindLong(20, value.getDefault_category_index());
                stmt.bindLong(21, value.isSet_as_default() ? 1 : 0);
                stmt.bindLong(22, value.isArchive() ? 1 : 0);
                stmt.bindLong(23, value.isChannelarchive() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a uid of 0 into NULL, so a model whose uid was never set is
                // not inserted with key 0. OR ABORT makes a constraint conflict fail this
                // statement and throw, rather than replace or skip the row. The column order here
                // must stay in step with the bind indexes 1 to 23 in bind().
                return "INSERT OR ABORT INTO `LiveChannelModel` (`uid`,`connection_id`,`category_id`,`category_name`,`num`,`name`,`stream_type`,`stream_id`,`stream_icon`,`epg_channel_id`,`user_agent`,`added`,`custom_sid`,`tv_archive`,`direct_source`,`tv_archive_duration`,`parental_control`,`favourite`,`channel_count_per_group`,`default_category_index`,`set_as_default`,`archive`,`channelarchive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        updateCategoryNameStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE treats % and _ in the category id as wildcards and matches ASCII letters
                // without regard to case, so one call can rename several categories.
                return "UPDATE LiveChannelModel SET category_name = ? WHERE category_id LIKE ?";
            }
        };
        updateStreamTypeStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // connection_id is matched with LIKE, so it is compared as text, while category_id
                // needs an exact match.
                return "UPDATE LiveChannelModel SET stream_type = ? WHERE connection_id LIKE ? AND category_id = ?";
            }
        };
        deleteAllStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // This empties the table for every connection at once.
                return "DELETE FROM LiveChannelModel";
            }
        };
        deleteByCategoryStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // Unlike deleteByConnectionStatement, both keys here use exact = matching.
                return "DELETE From LiveChannelModel WHERE connection_id = ? AND category_id = ?";
            }
        };
        deleteByConnectionStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // connection_id is matched with LIKE, so the argument is compared as text. A % or
                // _ in it would widen the delete to other connections.
                return "DELETE From LiveChannelModel WHERE connection_id LIKE ?";
            }
        };
        updateFavouriteStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE LiveChannelModel SET favourite = ? WHERE connection_id = ? AND stream_id = ?";
            }
        };
        updateChannelArchiveStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE LiveChannelModel SET channelarchive = ? WHERE connection_id = ? AND stream_id = ?";
            }
        };
        updateParentalControlStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE LiveChannelModel SET parental_control = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        updateCategoryArchiveStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE LiveChannelModel SET archive = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        updateVodArchiveStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // This statement and the next update the VodModel and SeriesModel tables, not
                // LiveChannelModel. They use the same connection and category keys.
                return "UPDATE VodModel SET archive = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        updateSeriesArchiveStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE SeriesModel SET archive = ? WHERE connection_id = ? AND category_id= ?";
            }
        };
        setDefaultStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // This flags only the row matching both connection and stream_id and leaves other
                // rows as they are. clearDefaultStatement resets every row of the connection to
                // '0'.
                return "UPDATE LiveChannelModel SET set_as_default = '1' WHERE connection_id = ? AND stream_id= ?";
            }
        };
        clearDefaultStatement = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE LiveChannelModel SET set_as_default = '0' WHERE connection_id = ?";
            }
        };
    }

    // Give the transaction wrappers access to the base-class implementations.
    public static void callReplaceChannels(LiveChannelDao dao, List list, long connectionId) {
        // This calls the base-class implementation directly. The overriding replaceChannels wraps
        // the call in a transaction.
        dao.superReplaceChannels(list, connectionId);
    }

    public static void callInsertChannelList(LiveChannelDao dao, List list) {
        dao.superInsertChannelList(list);
    }

    public static void callDeleteChannels(LiveChannelDao dao, long connectionId, String streamId) {
        dao.superDeleteChannels(connectionId, streamId);
    }

    /**
     * No type converters are needed, because every column is bound as a long, a string or null.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<LiveChannelModel> getRadioCategories() {
        // category_id != 'null' compares against the four-letter text, not SQL NULL. Rows whose
        // category_id is NULL drop out as well, because a comparison with NULL is never true.
        // GROUP BY folds each category into one row, so the columns other than the count come from
        // just one of its channels. For example, three radio rows with category_id '7' give one
        // row with channel_count_per_group 3. There is no connection_id filter, so categories from
        // every connection are returned.
        SqlQuery query = SqlQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE  category_id != 'null' AND stream_type = 'radio_streams' GROUP BY category_id ORDER BY default_category_index",
                0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DbUtils.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int indexOfUid = CursorUtils.getColumnIndexOrThrow(cursor, "uid");
            int indexOfConnectionId = CursorUtils.getColumnIndexOrThrow(cursor, "connection_id");
            int indexOfCategoryId = CursorUtils.getColumnIndexOrThrow(cursor, "category_id");
            int indexOfCategoryName = CursorUtils.getColumnIndexOrThrow(cursor, "category_name");
            int indexOfNum = CursorUtils.getColumnIndexOrThrow(cursor, "num");
            int indexOfName = CursorUtils.getColumnIndexOrThrow(cursor, "name");
            int indexOfStreamType = CursorUtils.getColumnIndexOrThrow(cursor, "stream_type");
            int indexOfStreamId = CursorUtils.getColumnIndexOrThrow(cursor, "stream_id");
            int indexOfStreamIcon = CursorUtils.getColumnIndexOrThrow(cursor, "stream_icon");
            int indexOfEpgChannelId = CursorUtils.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int indexOfUserAgent = CursorUtils.getColumnIndexOrThrow(cursor, "user_agent");
            int indexOfAdded = CursorUtils.getColumnIndexOrThrow(cursor, "added");
            int indexOfCustomSid = CursorUtils.getColumnIndexOrThrow(cursor, "custom_sid");
            int indexOfTvArchive = CursorUtils.getColumnIndexOrThrow(cursor, "tv_archive");
            int indexOfDirectSource = CursorUtils.getColumnIndexOrThrow(cursor, "direct_source");
            int indexOfTvArchiveDuration = CursorUtils.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int indexOfParentalControl = CursorUtils.getColumnIndexOrThrow(cursor, "parental_control");
            int indexOfFavourite = CursorUtils.getColumnIndexOrThrow(cursor, "favourite");
            int indexOfChannelCountPerGroup = CursorUtils.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int indexOfDefaultCategoryIndex = CursorUtils.getColumnIndexOrThrow(cursor, "default_category_index");
            int indexOfSetAsDefault = CursorUtils.getColumnIndexOrThrow(cursor, "set_as_default");
            int indexOfArchive = CursorUtils.getColumnIndexOrThrow(cursor, "archive");
            int indexOfChannelArchive = CursorUtils.getColumnIndexOrThrow(cursor, "channelarchive");
            // The COUNT(*) alias is mapped a second time onto the same field.
            int indexOfChannelCount = CursorUtils.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            // The list is sized to the row count up front. An empty result gives an empty list,
            // never null.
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
                // Both count indexes come from the same name lookup, so this repeats the value set
                // a few lines above. The later call wins if the two ever differ.
                model.setChannel_count_per_group(cursor.getInt(indexOfChannelCount));
                list.add(model);
            }
        } finally {
            // The cursor is closed and the query returned to its pool even when a column lookup or
            // read throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void updateFavourite(final long connectionId, final String stream_id, final boolean is_favourite) {
        database.assertNotSuspendingTransaction();
        SqlStatement stmt = updateFavouriteStatement.acquire();
        stmt.bindLong(1, is_favourite ? 1 : 0);
        stmt.bindLong(2, connectionId);
        // A null stream_id binds NULL. Since stream_id = NULL is never true, no row changes.
        if (stream_id == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, stream_id);
        }
        // The single update runs in its own transaction and is marked successful only if
        // executeUpdateDelete returns. The pooled statement is released in finally whether or not
        // it threw.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateFavouriteStatement.release(stmt);
        }
    }

    @Override
    public List<LiveChannelModel> getGroupsByTypeAndLock(final long connection_id, final String stream_type, final boolean islock) {
        // stream_type is compared with =, so a null argument binds NULL, matches no row and yields
        // an empty list. parental_control is bound as 1 or 0 to match how the insert stores it.
        SqlQuery query = SqlQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? GROUP BY category_id ORDER BY default_category_index",
                3);
        query.bindLong(1, connection_id);
        if (stream_type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, stream_type);
        }
        query.bindLong(3, islock ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DbUtils.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int indexOfUid = CursorUtils.getColumnIndexOrThrow(cursor, "uid");
            int indexOfConnectionId = CursorUtils.getColumnIndexOrThrow(cursor, "connection_id");
            int indexOfCategoryId = CursorUtils.getColumnIndexOrThrow(cursor, "category_id");
            int indexOfCategoryName = CursorUtils.getColumnIndexOrThrow(cursor, "category_name");
            int indexOfNum = CursorUtils.getColumnIndexOrThrow(cursor, "num");
            int indexOfName = CursorUtils.getColumnIndexOrThrow(cursor, "name");
            int indexOfStreamType = CursorUtils.getColumnIndexOrThrow(cursor, "stream_type");
            int indexOfStreamId = CursorUtils.getColumnIndexOrThrow(cursor, "stream_id");
            int indexOfStreamIcon = CursorUtils.getColumnIndexOrThrow(cursor, "stream_icon");
            int indexOfEpgChannelId = CursorUtils.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int indexOfUserAgent = CursorUtils.getColumnIndexOrThrow(cursor, "user_agent");
            int indexOfAdded = CursorUtils.getColumnIndexOrThrow(cursor, "added");
            int indexOfCustomSid = CursorUtils.getColumnIndexOrThrow(cursor, "custom_sid");
            int indexOfTvArchive = CursorUtils.getColumnIndexOrThrow(cursor, "tv_archive");
            int indexOfDirectSource = CursorUtils.getColumnIndexOrThrow(cursor, "direct_source");
            int indexOfTvArchiveDuration = CursorUtils.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int indexOfParentalControl = CursorUtils.getColumnIndexOrThrow(cursor, "parental_control");
            int indexOfFavourite = CursorUtils.getColumnIndexOrThrow(cursor, "favourite");
            int indexOfChannelCountPerGroup = CursorUtils.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int indexOfDefaultCategoryIndex = CursorUtils.getColumnIndexOrThrow(cursor, "default_category_index");
            int indexOfSetAsDefault = CursorUtils.getColumnIndexOrThrow(cursor, "set_as_default");
            int indexOfArchive = CursorUtils.getColumnIndexOrThrow(cursor, "archive");
            int indexOfChannelArchive = CursorUtils.getColumnIndexOrThrow(cursor, "channelarchive");
            int indexOfChannelCount = CursorUtils.getColumnIndexOrThrow(cursor, "channel_count_per_group");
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

    @Override
    public void insertChannelList(final List<LiveChannelModel> channelList) {
        database.beginTransaction();
        try {
            // Every insert of the list runs inside this one transaction. If any insert throws, for
            // example on an OR ABORT conflict, setTransactionSuccessful is skipped.
            callInsertChannelList(this, channelList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LiveChannelModel> getGroupsByTypeAndArchive(final long connection_id, final String stream_type, final boolean archivehided) {
        // As in getGroupsByTypeAndLock, a null stream_type matches nothing. The archive flag is
        // bound as 1 or 0 to match the stored values.
        SqlQuery query = SqlQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND archive =? GROUP BY category_id ORDER BY default_category_index",
                3);
        query.bindLong(1, connection_id);
        if (stream_type == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, stream_type);
        }
        query.bindLong(3, archivehided ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DbUtils.query(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int indexOfUid = CursorUtils.getColumnIndexOrThrow(cursor, "uid");
            int indexOfConnectionId = CursorUtils.getColumnIndexOrThrow(cursor, "connection_id");
            int indexOfCategoryId = CursorUtils.getColumnIndexOrThrow(cursor, "category_id");
            int indexOfCategoryName = CursorUtils.getColumnIndexOrThrow(cursor, "category_name");
            int indexOfNum = CursorUtils.getColumnIndexOrThrow(cursor, "num");
            int indexOfName = CursorUtils.getColumnIndexOrThrow(cursor, "name");
            int indexOfStreamType = CursorUtils.getColumnIndexOrThrow(cursor, "stream_type");
            int indexOfStreamId = CursorUtils.getColumnIndexOrThrow(cursor, "stream_id");
            int indexOfStreamIcon = CursorUtils.getColumnIndexOrThrow(cursor, "stream_icon");
            int indexOfEpgChannelId = CursorUtils.getColumnIndexOrThrow(cursor, "epg_channel_id");
            int indexOfUserAgent = CursorUtils.getColumnIndexOrThrow(cursor, "user_agent");
            int indexOfAdded = CursorUtils.getColumnIndexOrThrow(cursor, "added");
            int indexOfCustomSid = CursorUtils.getColumnIndexOrThrow(cursor, "custom_sid");
            int indexOfTvArchive = CursorUtils.getColumnIndexOrThrow(cursor, "tv_archive");
            int indexOfDirectSource = CursorUtils.getColumnIndexOrThrow(cursor, "direct_source");
            int indexOfTvArchiveDuration = CursorUtils.getColumnIndexOrThrow(cursor, "tv_archive_duration");
            int indexOfParentalControl = CursorUtils.getColumnIndexOrThrow(cursor, "parental_control");
            int indexOfFavourite = CursorUtils.getColumnIndexOrThrow(cursor, "favourite");
            int indexOfChannelCountPerGroup = CursorUtils.getColumnIndexOrThrow(cursor, "channel_count_per_group");
            int indexOfDefaultCategoryIndex = CursorUtils.getColumnIndexOrThrow(cursor, "default_category_index");
            int indexOfSetAsDefault = CursorUtils.getColumnIndexOrThrow(cursor, "set_as_default");
            int indexOfArchive = CursorUtils.getColumnIndexOrThrow(cursor, "archive");
            int indexOfChannelArchive = CursorUtils.getColumnIndexOrThrow(cursor, "channelarchive");
            int indexOfChannelCount = CursorUtils.getColumnIndexOrThrow(cursor, "channel_count_per_group");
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

    @Override
    public void replaceChannels(final List<LiveChannelModel> channelList, final long connectionID) {
        database.beginTransaction();
        try {
            // The base-class replacement runs entirely inside this transaction. It is marked
            // successful only if it returns without throwing.
            callReplaceChannels(this, channelList, connectionID);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
