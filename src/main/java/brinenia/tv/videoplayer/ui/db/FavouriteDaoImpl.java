/*
 * Reads and resets the favourite flag for three kinds of content (live channels, VOD items and
 * series) kept in a Room database. Each clear method runs one fixed UPDATE through a reusable
 * shared statement inside its own transaction. Each getter binds a connection id, reads at most
 * 100 flagged rows and copies every column into a fresh model through its setters. The live getter
 * makes two passes over its rows: the first gathers the distinct EPG channel ids, attachEpgModels
 * loads the EPG rows for those ids in batches, and the second pass builds each channel and pairs
 * it with its EPG list.
 */
package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The unchecked-warning suppression covers the whole class. The only state is the database handle
 * and the three clear statements, all set once in the constructor and never reassigned.
 */
@SuppressWarnings("unchecked")
public final class FavouriteDaoImpl extends DatabaseDaos.FavouriteDao {
    /**
     * Database that every query, statement and transaction in this class runs against. The
     * constructor also hands it to each shared statement, so all of them use the same connection
     * pool.
     */
    public final RoomDatabase db;

    /**
     * Reusable UPDATE that resets the live channel favourite flags; only clearLiveFavourites()
     * uses it, and each acquire() there is paired with a release() in a finally block.
     */
    public final SharedSQLiteStatement clearLiveStatement;

    /**
     * Reusable UPDATE that resets the VOD favourite flags; only clearVodFavourites() acquires and
     * releases it.
     */
    public final SharedSQLiteStatement clearVodStatement;

    /**
     * Reusable UPDATE that resets the series favourite flags; only clearSeriesFavourites()
     * acquires and releases it.
     */
    public final SharedSQLiteStatement clearSeriesStatement;

    /**
     * The three statement objects are anonymous SharedSQLiteStatement subclasses. Each differs only in the SQL text
     * that d() returns.
     */
    public FavouriteDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        // Each statement has fixed SQL with no bound arguments, so the compiled form can be handed
        // out again by acquire() after each release() instead of being rebuilt per call.
        this.clearLiveStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause has no connection_id filter, so favourites are cleared for
                // every connection at once, whereas the getters read one connection at a time.
                // Only rows holding '1' are changed; any other value is left as it is.
                final String _query = "UPDATE   LiveChannelModel SET favourite='0' WHERE favourite ='1'  ";
                return _query;
            }
        };
        this.clearVodStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape as the live statement, applied to the VodModel table and also across
                // all connections.
                final String _query = "UPDATE   VodModel SET favourite='0' WHERE favourite ='1'  ";
                return _query;
            }
        };
        this.clearSeriesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape again for SeriesModel, also with no connection filter.
                final String _query = "UPDATE   SeriesModel SET favourite='0' WHERE favourite ='1'  ";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every column in these queries is read with plain Cursor
     * getters (getLong, getInt, getString), so no type converter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clearVodFavourites() {
        // Room throws here if the call is made from inside a suspending (coroutine) transaction,
        // before any statement is taken or transaction opened.
        db.assertNotSuspendingTransaction();
        // Takes the shared compiled UPDATE. It must be handed back with release() whatever
        // happens, which the finally block below does.
        final SupportSQLiteStatement _stmt = clearVodStatement.acquire();
        // The transaction is opened after the statement is acquired, so the finally block closes
        // the transaction first and then returns the statement.
        db.beginTransaction();
        try {
            // The affected-row count is discarded. When no VOD row is flagged the update changes 0
            // rows and the method still completes normally.
            _stmt.executeUpdateDelete();
            // db.setTransactionSuccessful() runs only if the update returns normally. If the update throws, control goes
            // straight to the finally block.
            db.setTransactionSuccessful();
        } finally {
            // endTransaction() commits only if setTransactionSuccessful() ran; after an exception
            // in the update it rolls the change back.
            db.endTransaction();
            // The statement is returned even when the update failed, so the next
            // clearVodFavourites() call can reuse it.
            clearVodStatement.release(_stmt);
        }
    }

    @Override
    public void clearSeriesFavourites() {
        // Same sequence as clearVodFavourites(): a suspension check, acquiring the statement, then
        // a transaction around the single update.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearSeriesStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marks the series reset for commit. It is skipped when executeUpdateDelete() throws,
            // and the update is then rolled back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearSeriesStatement.release(_stmt);
        }
    }

    @Override
    public void clearLiveFavourites() {
        // Same sequence as the other clear methods, using the live channel statement.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearLiveStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marks the live channel reset for commit. It is skipped when the update throws.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearLiveStatement.release(_stmt);
        }
    }

    /**
     * Wraps the inherited implementation in the same db.beginTransaction() / db.setTransactionSuccessful() / db.endTransaction() bracket that the
     * clear methods use. The result is handed back only after db.setTransactionSuccessful() has run.
     */
    @Override
    public List<BaseModel> getAllFavourites(final long id) {
        // Unlike the other public methods, this one makes no assertNotSuspendingTransaction()
        // check before opening its transaction.
        db.beginTransaction();
        try {
            // The connection id is passed to the inherited method unchanged, and its list is
            // returned as is, with no copying or filtering here.
            List<BaseModel> _result = super.getAllFavourites(id);
            // This is reached only if the super call returned without throwing. On a throw, only
            // db.endTransaction() runs.
            db.setTransactionSuccessful();
            return _result;
        } finally {
            // Commits if the success mark was set, otherwise rolls back. Either way the
            // transaction is closed before the result leaves the method or the exception
            // propagates.
            db.endTransaction();
        }
    }

    @Override
    public List<LiveChannelWithEpgModel> getLiveFavourites(final long id) {
        // Selects every column of up to 100 live channels for the given connection whose favourite
        // equals '1'. There is no ORDER BY, so which rows and in what order is left to SQLite.
        final String _sql = "SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite ='1' LIMIT 100";
        // Takes a pooled query object sized for one bound argument. It is returned to the pool in
        // the finally block at the end of the method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds the connection id to the single placeholder. Placeholder indexes start at 1, not
        // 0.
        _statement.bindLong(_argIndex, id);
        db.assertNotSuspendingTransaction();
        // Passes true as the copy flag where the series and VOD getters pass false. This cursor is
        // read in two passes with a rewind in between.
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
            // Each column position is looked up by name once before the row loops.
            // getColumnIndexOrThrow fails at once if the table lacks a column, rather than
            // misreading a different one.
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
            // Maps each distinct EPG channel id to the list of EPG rows found for it. It is filled
            // in two steps: keys during the first pass, then lists by attachEpgModels().
            final ArrayMap<String, ArrayList<EPGModel>> _collectionEpgList = new ArrayMap<>();
            while (_cursor.moveToNext()) {
                // Channels with a null EPG channel id add no key, so they never cause an EPG
                // lookup.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfEpgChannelId);
                    // Adds a key only the first time it is seen. For example, three channels with
                    // ids "a", "a" and "b" leave two keys, so the EPG query later binds 2
                    // arguments, not 3.
                    if (_collectionEpgList.get(_tmpKey) == null) {
                        _collectionEpgList.put(_tmpKey, new ArrayList<EPGModel>());
                    }
                }
            }
            // Rewinds to before the first row so that the second loop's moveToNext() starts again
            // at row 0. Without it the second loop would see no rows and return an empty list.
            _cursor.moveToPosition(-1);
            // Must run before the second pass, because that pass only looks up lists in the map
            // and never queries EPG data itself.
            attachEpgModels(_collectionEpgList);
            // The capacity equals the row count because every row adds exactly one entry, even a
            // row whose channel model is null.
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelWithEpgModel _item;
                final LiveChannelModel _tmpLiveTVModel;
                // The channel model is left null only when all 23 columns are null. If even one
                // column has a value, a model is built, and the remaining null text columns become
                // null fields.
                if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfConnectionId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfNum) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStreamType) && _cursor.isNull(_cursorIndexOfStreamId) && _cursor.isNull(_cursorIndexOfStreamIcon) && _cursor.isNull(_cursorIndexOfEpgChannelId) && _cursor.isNull(_cursorIndexOfUserAgent) && _cursor.isNull(_cursorIndexOfAdded) && _cursor.isNull(_cursorIndexOfCustomSid) && _cursor.isNull(_cursorIndexOfTvArchive) && _cursor.isNull(_cursorIndexOfDirectSource) && _cursor.isNull(_cursorIndexOfTvArchiveDuration) && _cursor.isNull(_cursorIndexOfParentalControl) && _cursor.isNull(_cursorIndexOfFavourite) && _cursor.isNull(_cursorIndexOfChannelCountPerGroup) && _cursor.isNull(_cursorIndexOfDefaultCategoryIndex) && _cursor.isNull(_cursorIndexOfSetAsDefault) && _cursor.isNull(_cursorIndexOfArchive) && _cursor.isNull(_cursorIndexOfChannelarchive))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    // uid, connection_id and num are read with getLong and no null check, unlike
                    // the text columns below.
                    _tmpLiveTVModel.setUid(_cursor.getLong(_cursorIndexOfUid));
                    _tmpLiveTVModel.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                    if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                        _tmpLiveTVModel.setCategory_id(null);
                    } else {
                        _tmpLiveTVModel.setCategory_id(_cursor.getString(_cursorIndexOfCategoryId));
                    }
                    if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                        _tmpLiveTVModel.setCategory_name(null);
                    } else {
                        _tmpLiveTVModel.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
                    }
                    _tmpLiveTVModel.setNum(_cursor.getLong(_cursorIndexOfNum));
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpLiveTVModel.setName(null);
                    } else {
                        _tmpLiveTVModel.setName(_cursor.getString(_cursorIndexOfName));
                    }
                    if (_cursor.isNull(_cursorIndexOfStreamType)) {
                        _tmpLiveTVModel.setStream_type(null);
                    } else {
                        _tmpLiveTVModel.setStream_type(_cursor.getString(_cursorIndexOfStreamType));
                    }
                    if (_cursor.isNull(_cursorIndexOfStreamId)) {
                        _tmpLiveTVModel.setStream_id(null);
                    } else {
                        _tmpLiveTVModel.setStream_id(_cursor.getString(_cursorIndexOfStreamId));
                    }
                    if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
                        _tmpLiveTVModel.setStream_icon(null);
                    } else {
                        _tmpLiveTVModel.setStream_icon(_cursor.getString(_cursorIndexOfStreamIcon));
                    }
                    if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                        _tmpLiveTVModel.setEpg_channel_id(null);
                    } else {
                        _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(_cursorIndexOfEpgChannelId));
                    }
                    if (_cursor.isNull(_cursorIndexOfUserAgent)) {
                        _tmpLiveTVModel.setUser_agent(null);
                    } else {
                        _tmpLiveTVModel.setUser_agent(_cursor.getString(_cursorIndexOfUserAgent));
                    }
                    if (_cursor.isNull(_cursorIndexOfAdded)) {
                        _tmpLiveTVModel.setAdded(null);
                    } else {
                        _tmpLiveTVModel.setAdded(_cursor.getString(_cursorIndexOfAdded));
                    }
                    if (_cursor.isNull(_cursorIndexOfCustomSid)) {
                        _tmpLiveTVModel.setCustom_sid(null);
                    } else {
                        _tmpLiveTVModel.setCustom_sid(_cursor.getString(_cursorIndexOfCustomSid));
                    }
                    // These text columns go through a local variable before the setter, but their
                    // null handling is the same as the fields set directly above.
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
                    // Integer columns become booleans by comparing with zero: 0 gives false, and
                    // any other value (1, or for example 2) gives true.
                    _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                    _tmpParental_control = _tmp != 0;
                    _tmpLiveTVModel.setParental_control(_tmpParental_control);
                    final boolean _tmpFavourite;
                    final int _tmp_1;
                    // Rows reach this point only through the favourite ='1' filter, so this flag
                    // comes out true whenever the stored value reads as a non-zero integer.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                    _tmpFavourite = _tmp_1 != 0;
                    _tmpLiveTVModel.setFavourite(_tmpFavourite);
                    // The count and index columns are copied as plain ints with no null check or
                    // range check.
                    _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
                    _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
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
                final ArrayList<EPGModel> _tmpEpgList;
                // The same id gives back the same list instance, so channels that share an EPG
                // channel id share one epg_list object, and a change through one channel shows
                // through the others.
                if (!_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEpgChannelId);
                    _tmpEpgList = _collectionEpgList.get(_tmpKey_1);
                } else {
                    _tmpEpgList = null;
                }
                ArrayList<EPGModel> _tmpEpgList_1 = _tmpEpgList;
                // A channel with a null EPG id, or with no EPG rows, gets its own new empty list,
                // so epg_list is never null in the result.
                if (_tmpEpgList_1 == null) {
                    _tmpEpgList_1 = new ArrayList<EPGModel>();
                }
                // The wrapper holds the channel (possibly null) and its EPG list. Both are
                // assigned directly as fields rather than through setters.
                _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpgList_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query returned even if a column lookup or
            // mapping step throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SeriesModel> getSeriesFavourites(final long id) {
        // Same filter and 100-row cap as the live query, applied to SeriesModel. There is no EPG
        // step for series.
        final String _sql = "SELECT * FROM SeriesModel WHERE connection_id =? AND favourite ='1' LIMIT 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        db.assertNotSuspendingTransaction();
        // A single forward pass is enough here, so no rewind is needed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
            final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            final int _cursorIndexOfCast = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfRating5based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
            final int _cursorIndexOfBackdropImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backdrop_image");
            final int _cursorIndexOfYoutubeTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_trailer");
            final int _cursorIndexOfEpisodeRunTime = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_run_time");
            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
            final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
            final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
            final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            // The loop builds exactly one SeriesModel per row. Zero matching rows give an empty
            // list, never null.
            final List<SeriesModel> _result = new ArrayList<SeriesModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SeriesModel _item;
                _item = new SeriesModel();
                // uid, connection_id and num again use getLong without a null check.
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.setCategory_id(null);
                } else {
                    _item.setCategory_id(_cursor.getString(_cursorIndexOfCategoryId));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _item.setCategory_name(null);
                } else {
                    _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
                }
                _item.setNum(_cursor.getLong(_cursorIndexOfNum));
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.setName(null);
                } else {
                    _item.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                    _item.setSeries_id(null);
                } else {
                    _item.setSeries_id(_cursor.getString(_cursorIndexOfSeriesId));
                }
                if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
                    _item.setStream_icon(null);
                } else {
                    _item.setStream_icon(_cursor.getString(_cursorIndexOfStreamIcon));
                }
                if (_cursor.isNull(_cursorIndexOfPlot)) {
                    _item.setPlot(null);
                } else {
                    _item.setPlot(_cursor.getString(_cursorIndexOfPlot));
                }
                if (_cursor.isNull(_cursorIndexOfCast)) {
                    _item.setCast(null);
                } else {
                    _item.setCast(_cursor.getString(_cursorIndexOfCast));
                }
                if (_cursor.isNull(_cursorIndexOfDirector)) {
                    _item.setDirector(null);
                } else {
                    _item.setDirector(_cursor.getString(_cursorIndexOfDirector));
                }
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _item.setGenre(null);
                } else {
                    _item.setGenre(_cursor.getString(_cursorIndexOfGenre));
                }
                if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                    _item.setReleaseDate(null);
                } else {
                    _item.setReleaseDate(_cursor.getString(_cursorIndexOfReleaseDate));
                }
                final String _tmpLast_modified;
                if (_cursor.isNull(_cursorIndexOfLastModified)) {
                    _tmpLast_modified = null;
                } else {
                    _tmpLast_modified = _cursor.getString(_cursorIndexOfLastModified);
                }
                _item.setLast_modified(_tmpLast_modified);
                // Both ratings are stored and read as whole ints. A fractional stored value would
                // be truncated by the cursor getter.
                _item.setRating(_cursor.getInt(_cursorIndexOfRating));
                _item.setRating_5based(_cursor.getInt(_cursorIndexOfRating5based));
                // The backdrop_image column goes into the model's backdrop path field, the one
                // place where the column name and the setter name differ.
                final String _tmpBackdrop_path;
                if (_cursor.isNull(_cursorIndexOfBackdropImage)) {
                    _tmpBackdrop_path = null;
                } else {
                    _tmpBackdrop_path = _cursor.getString(_cursorIndexOfBackdropImage);
                }
                _item.setBackdrop_path(_tmpBackdrop_path);
                final String _tmpYoutube_trailer;
                if (_cursor.isNull(_cursorIndexOfYoutubeTrailer)) {
                    _tmpYoutube_trailer = null;
                } else {
                    _tmpYoutube_trailer = _cursor.getString(_cursorIndexOfYoutubeTrailer);
                }
                _item.setYoutube_trailer(_tmpYoutube_trailer);
                final String _tmpEpisode_run_time;
                if (_cursor.isNull(_cursorIndexOfEpisodeRunTime)) {
                    _tmpEpisode_run_time = null;
                } else {
                    _tmpEpisode_run_time = _cursor.getString(_cursorIndexOfEpisodeRunTime);
                }
                _item.setEpisode_run_time(_tmpEpisode_run_time);
                final boolean _tmpParental_control;
                final int _tmp;
                // Same zero test as for live channels: a stored 0 means false, anything else means
                // true.
                _tmp = _cursor.getInt(_cursorIndexOfParentalControl);
                _tmpParental_control = _tmp != 0;
                _item.setParental_control(_tmpParental_control);
                final boolean _tmpFavourite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                _tmpFavourite = _tmp_1 != 0;
                _item.setFavourite(_tmpFavourite);
                // The count and index values are copied unchanged, with no null handling.
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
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
                _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
                final boolean _tmpArchive;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
                _tmpArchive = _tmp_2 != 0;
                _item.setArchive(_tmpArchive);
                _result.add(_item);
            }
            // The list keeps the cursor's row order, which has no guaranteed order because the
            // query has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<VodModel> getVodFavourites(final long id) {
        // Same filter and 100-row cap, applied to VodModel and read in a single forward pass like
        // the series query.
        final String _sql = "SELECT * FROM VodModel WHERE connection_id =? AND favourite ='1' LIMIT 100";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfRating5based = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_5based");
            final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
            final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
            final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "container_extension");
            final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
            final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
            final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
            final int _cursorIndexOfChannelCountPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
            final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
            final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
            final int _cursorIndexOfDefaultCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
            final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
            // The list is sized to the row count, and each row adds exactly one VodModel.
            final List<VodModel> _result = new ArrayList<VodModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VodModel _item;
                _item = new VodModel();
                _item.setUid(_cursor.getLong(_cursorIndexOfUid));
                _item.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.setCategory_id(null);
                } else {
                    _item.setCategory_id(_cursor.getString(_cursorIndexOfCategoryId));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _item.setCategory_name(null);
                } else {
                    _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
                }
                _item.setNum(_cursor.getLong(_cursorIndexOfNum));
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.setName(null);
                } else {
                    _item.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfStreamType)) {
                    _item.setStream_type(null);
                } else {
                    _item.setStream_type(_cursor.getString(_cursorIndexOfStreamType));
                }
                if (_cursor.isNull(_cursorIndexOfStreamId)) {
                    _item.setStream_id(null);
                } else {
                    _item.setStream_id(_cursor.getString(_cursorIndexOfStreamId));
                }
                if (_cursor.isNull(_cursorIndexOfStreamIcon)) {
                    _item.setStream_icon(null);
                } else {
                    _item.setStream_icon(_cursor.getString(_cursorIndexOfStreamIcon));
                }
                // The VOD ratings are read as ints, just as for series.
                _item.setRating(_cursor.getInt(_cursorIndexOfRating));
                _item.setRating_5based(_cursor.getInt(_cursorIndexOfRating5based));
                if (_cursor.isNull(_cursorIndexOfAdded)) {
                    _item.setAdded(null);
                } else {
                    _item.setAdded(_cursor.getString(_cursorIndexOfAdded));
                }
                if (_cursor.isNull(_cursorIndexOfCustomSid)) {
                    _item.setCustom_sid(null);
                } else {
                    _item.setCustom_sid(_cursor.getString(_cursorIndexOfCustomSid));
                }
                final String _tmpContainer_extension;
                if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
                    _tmpContainer_extension = null;
                } else {
                    _tmpContainer_extension = _cursor.getString(_cursorIndexOfContainerExtension);
                }
                // A NULL extension column leaves the field null rather than an empty string.
                _item.setContainer_extension(_tmpContainer_extension);
                final String _tmpDirect_source;
                if (_cursor.isNull(_cursorIndexOfDirectSource)) {
                    _tmpDirect_source = null;
                } else {
                    _tmpDirect_source = _cursor.getString(_cursorIndexOfDirectSource);
                }
                _item.setDirect_source(_tmpDirect_source);
                // The parental control, favourite and archive flags all use the non-zero test.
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
                _item.setChannel_count_per_group(_cursor.getInt(_cursorIndexOfChannelCountPerGroup));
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
                _item.setDefault_category_index(_cursor.getInt(_cursorIndexOfDefaultCategoryIndex));
                final boolean _tmpArchive;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfArchive);
                _tmpArchive = _tmp_2 != 0;
                _item.setArchive(_tmpArchive);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is returned, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the {@link EPGModel} rows of every channel id key into that key's list,
     * querying at most 999 keys at a time.
     *
     * @param _map channel ids mapped to the lists to fill
     */
    public final void attachEpgModels(
            final ArrayMap<String, ArrayList<EPGModel>> _map) {
        // The key set is read up front. It is used both for the empty check and later to bind the
        // query arguments in order.
        final Set<String> __mapKeySet = _map.keySet();
        // With no keys there is nothing to look up, so no query is built and the lists stay as
        // they are. This happens when every matched channel has a null EPG id.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Stays within SQLite's long-standing default limit of 999 bound parameters per statement
        // by splitting larger maps into chunks and handling each chunk with a recursive call.
        if (_map.size() > 999) {
            // split map
            ArrayMap<String, ArrayList<EPGModel>> _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
            int _tmpIndex = 0;
            final int _mapIndexSize = _map.size();
            int _limit = 0;
            while (_tmpIndex < _mapIndexSize) {
                // The inner map holds the same list objects as the outer map, so rows that the
                // recursive call adds land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _limit++;
                _tmpIndex++;
                // Worked example with 2500 keys: chunks are sent when index reaches 999 and 1998,
                // then the loop ends with _limit at 502, which goes to the final call after the
                // loop.
                if (_limit == 999) {
                    attachEpgModels(_tmpInnerMap);
                    // A fresh map is started after each chunk, because the chunk just sent must
                    // keep its own keys.
                    _tmpInnerMap = new ArrayMap<String, ArrayList<EPGModel>>(999);
                    _limit = 0;
                }
            }
            // Sends the remainder that did not fill a whole chunk. When the count is an exact
            // multiple of 999, _limit is 0 and no extra call is made.
            if (_limit > 0) {
                attachEpgModels(_tmpInnerMap);
            }
            // After splitting, all the work has been done by the recursive calls, so the
            // single-query code below must not also run on the full map.
            return;
        }
        // The SQL names its seven columns explicitly, so their positions are fixed and the indexes
        // below can be constants.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `uid`,`connection_id`,`programme_title`,`programme_desc`,`epg_channel_id`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one comma-separated placeholder per key. For example, 3 keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key and no others, so the placeholder count and the binding loop below
        // must match.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding walks the same key set whose size set the placeholder count, so placeholder n
        // receives the n-th key.
        for (String _item : __mapKeySet) {
            // A NULL inside an SQL IN list matches no row, so a null key would bind without error
            // but find nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Passes false as the copy flag because this cursor is read only once, forward.
        final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
        try {
            // Start relation parsing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "epg_channel_id");
            // If the column is missing, the method returns at once and every list stays empty. The
            // finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These constants follow the column order written in the SELECT above. Reordering that
            // list would require changing these numbers.
            final int _cursorIndexOfUid = 0;
            final int _cursorIndexOfConnectionId = 1;
            final int _cursorIndexOfProgrammeTitle = 2;
            final int _cursorIndexOfProgrammeDesc = 3;
            final int _cursorIndexOfEpgChannelId = 4;
            final int _cursorIndexOfStartTime = 5;
            final int _cursorIndexOfEndTime = 6;
            while (_cursor.moveToNext()) {
                // Rows with a null channel id cannot match a key and are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // The returned EPG rows keep the cursor's order, which is not sorted because
                    // this query has no ORDER BY.
                    final ArrayList<EPGModel> _tmpRelation = _map.get(_tmpKey);
                    // A row whose id has no list in this map is skipped instead of creating a new
                    // entry, so the map's key set never grows here.
                    if (_tmpRelation != null) {
                        final EPGModel _item_1;
                        _item_1 = new EPGModel();
                        _item_1.setUid(_cursor.getLong(_cursorIndexOfUid));
                        _item_1.setConnection_id(_cursor.getLong(_cursorIndexOfConnectionId));
                        if (_cursor.isNull(_cursorIndexOfProgrammeTitle)) {
                            _item_1.setProgramme_title(null);
                        } else {
                            _item_1.setProgramme_title(_cursor.getString(_cursorIndexOfProgrammeTitle));
                        }
                        if (_cursor.isNull(_cursorIndexOfProgrammeDesc)) {
                            _item_1.setProgramme_desc(null);
                        } else {
                            _item_1.setProgramme_desc(_cursor.getString(_cursorIndexOfProgrammeDesc));
                        }
                        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                            _item_1.setEpg_channel_id(null);
                        } else {
                            _item_1.setEpg_channel_id(_cursor.getString(_cursorIndexOfEpgChannelId));
                        }
                        // Start and end times are read as longs with no null check, and no unit
                        // conversion is applied.
                        _item_1.setStart_time(_cursor.getLong(_cursorIndexOfStartTime));
                        _item_1.setEnd_time(_cursor.getLong(_cursorIndexOfEndTime));
                        // Adds the row to the list shared by every channel that carries this EPG
                        // channel id.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Only the cursor is closed here; the query object built above is not handed to
            // release() in this method.
            _cursor.close();
        }
    }
}
