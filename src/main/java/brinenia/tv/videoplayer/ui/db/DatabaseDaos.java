/*
 * Declares the Room data-access objects for the app's local database: saved connections, their
 * live, radio, VOD and series catalogues, programme guide rows, stored design assets, watch
 * history, favourites, archive and parental-lock flags, external players, episode watch marks,
 * per-connection user info, recording schedules and plugins. Most queries take a connection id, so
 * every saved connection keeps its own catalogue inside shared tables; a caller first resolves a
 * connection uid, then scopes reads and writes by it. The concrete @Transaction methods combine
 * the abstract queries into check-then-insert, delete-then-insert, clear-then-set and cross-table
 * merges into BaseModel lists. These classes hold no state of their own; all shared state lives in
 * the database rows.
 */
package brinenia.tv.videoplayer.ui.db;

import brinenia.tv.videoplayer.ui.models.AppDesignModel;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.EpisodeWatchModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.HistoryModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.PluginsModel;
import brinenia.tv.videoplayer.ui.models.RecordingScheduleModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.neun.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or behaviour; it only groups the DAO types, which are static nested types so their
 * generated implementations can be created without an instance of this outer class.
 */
public class DatabaseDaos {

    /**
     * Stores saved connections. For de-duplication a connection is identified by friendly_name
     * plus domain_url, while uid is the key the update and reset queries use. The last_live,
     * last_vod and last_series updated-time columns are kept separately, and -1 is the value every
     * reset query writes.
     */
    @Dao
    public static abstract class ConnectionInfoDao {

        @Insert
        public abstract void insert(ConnectionInfoModel... connectionInfoModels);

        /**
         * The lookup and the insert run in one transaction, so the existence check and the write
         * are committed together. Duplicates are judged only on friendly_name and domain_url; if
         * either is null, the '=' comparison in getByNameAndUrl is never true, so such a
         * connection is inserted on every call.
         */
        @Transaction
        public void saveIfAbsent(ConnectionInfoModel connectionInfoModel) {
            ConnectionInfoModel model = getByNameAndUrl(connectionInfoModel.getFriendly_name(), connectionInfoModel.getDomain_url());
            // Logs the lookup result under a fixed tag; String.valueOf turns a missing match into
            // the text "null" instead of throwing.
            AppUtils.log("MovieSeriesActivity123_vod_list123_", String.valueOf(model));

            if (model == null) {
                insert(connectionInfoModel);
            }
        }

        /**
         * Leaves at most one connection with a live timestamp other than -1: every row is reset,
         * then only the given uid gets the current time. findLiveUpdated depends on that single
         * marked row.
         */
        @Transaction
        public void markLiveUpdated(ConnectionInfoModel connectionInfoModel) {
            // The reset must run first; writing the timestamp before it would let the reset
            // overwrite the new value with -1 as well.
            resetLiveUpdatedTimes();
            AppUtils.log("Splash123_MovieSeriesActivity123_vod_list123_", "updateVodList");
            // Example: connections with uid 1 and 2 both hold timestamps; marking uid 2 sets both
            // to -1, then sets uid 2 to System.currentTimeMillis(), so a later findLiveUpdated
            // returns connection 2.
            updateLiveUpdatedMillis(connectionInfoModel.getUid(), System.currentTimeMillis());
        }

        /**
         * Writes one connection's live timestamp without touching the others; on its own it does
         * not clear another connection's mark the way markLiveUpdated does.
         */
        @Query("UPDATE ConnectionInfoModel SET last_live_updated_time=:milli WHERE uid =:uid")
        public abstract void updateLiveUpdatedMillis(long uid, long milli);

        @Query("UPDATE ConnectionInfoModel SET last_live_updated_time='-1'")
        public abstract void resetLiveUpdatedTimes();

        /**
         * Returns a single row whose live timestamp is not -1, or null once every row has been
         * reset. When markLiveUpdated is the only writer of this column, that row is the
         * connection it marked last.
         */
        @Query("SELECT * From ConnectionInfoModel WHERE last_live_updated_time != '-1'")
        public abstract ConnectionInfoModel findLiveUpdated();

        /**
         * Same filter written with a numeric literal; it also yields the first matching row, or
         * null when all rows hold -1.
         */
        @Query("SELECT * From ConnectionInfoModel WHERE last_live_updated_time != -1")
        public abstract ConnectionInfoModel findLiveUpdatedNumeric();

        /**
         * LIKE lets the caller pass SQL wildcards in type; without them SQLite's LIKE works as an
         * equality test that ignores ASCII case, unlike the exact '=' in getFirstByType.
         */
        @Query("SELECT * From ConnectionInfoModel WHERE type LIKE :type")
        public abstract List<ConnectionInfoModel> getByType(String type);

        /**
         * LIMIT 1 returns only the first row read with exactly this type, or null when none
         * matches.
         */
        @Query("SELECT * From ConnectionInfoModel WHERE type =:type LIMIT 1 ")
        public abstract ConnectionInfoModel getFirstByType(String type);

        @Query("SELECT * From ConnectionInfoModel")
        public abstract List<ConnectionInfoModel> getAll();

        @Delete
        public abstract void deleteConnection(ConnectionInfoModel model);

        /**
         * Removes rows by the same name-and-URL pair that saveIfAbsent treats as identity,
         * whatever their uid.
         */
        @Query("DELETE From ConnectionInfoModel WHERE friendly_name =:friendly_name AND domain_url =:url")
        public abstract void deleteByNameAndUrl(String friendly_name, String url);

        /**
         * Removes every connection that shares this domain_url, whatever its friendly name.
         */
        @Query("DELETE From ConnectionInfoModel WHERE domain_url=:domain_url")
        public abstract void deleteByDomain(String domain_url);

        /**
         * Used by saveIfAbsent as its existence check; when several rows share the pair, Room maps
         * only the first row read, and null when none matches.
         */
        @Query("SELECT * From ConnectionInfoModel WHERE friendly_name = :friendly_name AND domain_url = :domain_url")
        public abstract ConnectionInfoModel getByNameAndUrl(String friendly_name, String domain_url);

        /**
         * Each content type has its own timestamp column, so live, VOD and series refreshes are
         * tracked independently; each of these setters and resets touches only its own column.
         */
        @Query("UPDATE ConnectionInfoModel SET last_series_updated_time = :time WHERE uid LIKE :uid")
        public abstract void updateSeriesUpdatedTime(long uid, long time);

        /**
         * Writing -1 returns the series timestamp to the same reset value the live and VOD reset
         * queries use.
         */
        @Query("UPDATE ConnectionInfoModel SET last_series_updated_time = -1 WHERE uid LIKE :uid")
        public abstract void resetSeriesUpdatedTime(long uid);

        @Query("UPDATE ConnectionInfoModel SET last_live_updated_time = -1 WHERE uid LIKE :uid")
        public abstract void resetLiveUpdatedTime(long uid);

        @Query("UPDATE ConnectionInfoModel SET last_vod_updated_time = -1 WHERE uid LIKE :uid")
        public abstract void resetVodUpdatedTime(long uid);

        @Query("UPDATE ConnectionInfoModel SET last_live_updated_time = :time WHERE uid LIKE :uid")
        public abstract void updateLiveUpdatedTime(long uid, long time);

        @Query("UPDATE ConnectionInfoModel SET last_vod_updated_time = :time WHERE uid LIKE :uid")
        public abstract void updateVodUpdatedTime(long uid, long time);

        @Update
        public abstract void updateConnection(ConnectionInfoModel model);

        /**
         * Clears every saved connection; this statement touches only the ConnectionInfoModel
         * table, not the rows that other tables hold under a connection_id.
         */
        @Query("DELETE From ConnectionInfoModel")
        public abstract void deleteAll();

        /**
         * Returns just the uid column of the row found by name and URL, for callers that need the
         * key to scope the connection-based queries in the other DAOs.
         */
        @Query("SELECT uid From ConnectionInfoModel WHERE friendly_name = :friendly_name AND domain_url = :domain_url")
        public abstract long getUidByNameAndUrl(String friendly_name, String domain_url);
    }

    /**
     * Serves live TV and radio rows, with radio told apart by stream_type 'radio_streams'. Flags
     * are kept at two levels: favourite, set_as_default and channelarchive are written per stream,
     * while archive and parental_control are written for a whole category at once. The grouped
     * queries return one representative row per category.
     */
    @Dao
    public static abstract class LiveChannelDao {

        @Insert
        public abstract void insert(LiveChannelModel liveChannelModel);

        @Insert
        public abstract void insertAll(List<LiveChannelModel> channelList);

        /**
         * Wraps the bulk insert in a transaction so the whole list is stored as one unit; a row
         * that fails makes the call throw.
         */
        @Transaction
        public void insertChannelList(List<LiveChannelModel> channelList) {
            insertAll(channelList);
        }


        /**
         * Delete and insert run in one transaction: if insertAll throws, the delete is rolled back
         * and the connection's old channels stay. Rows of other connections are not touched.
         * Example: connection 7 holding 500 old channels, given a 480-item list, ends up with
         * exactly those 480 rows.
         */
        @Transaction
        public void replaceChannels(List<LiveChannelModel> channelList, long connectionID) {
            // The delete must come first, otherwise it would also remove the freshly inserted rows
            // for this connection.
            deleteByConnection(connectionID);
            AppUtils.log("MovieSeriesActivity123_vod_list123_", "updateVodList");
            insertAll(channelList);
        }

        /**
         * Returns one row per category: with SELECT * and GROUP BY, SQLite fills the plain columns
         * from one row of each group, and channel_count_per_group carries the group's size.
         * Example: 12 channels in category 3 and 5 in category 9 give two rows with counts 12 and
         * 5. Rows whose category_id is SQL NULL or the text 'null' are skipped, since '!=' is not
         * true for either.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedByType(long connection_id, String stream_type);

        /**
         * Counts only channels that have an EPG id: the text 'null' and the empty string are
         * excluded, and SQL NULL fails the '!=' tests too. There is no stream_type filter, so live
         * and radio channels are grouped together.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND epg_channel_id != 'null'  AND epg_channel_id != '' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getEpgGroups(long connection_id);

        /**
         * Boolean arguments bind as 1 or 0, so passing false selects rows whose flag is 0. Every
         * added flag narrows which channels are counted, so counts here can be lower than in
         * getEpgGroups for the same category.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND epg_channel_id != 'null'  AND epg_channel_id != '' AND parental_control=:islock  AND archive =:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getEpgGroupsByLockAndArchive(long connection_id, boolean islock, boolean isarchive);


        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND epg_channel_id != 'null'  AND epg_channel_id != '' AND parental_control=:islock  GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getEpgGroupsByLock(long connection_id, boolean islock);


        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND epg_channel_id != 'null'  AND epg_channel_id != '' AND archive =:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getEpgGroupsByArchive(long connection_id, boolean isarchive);


        /**
         * Has no connection filter, so radio categories from all saved connections are merged into
         * one list; getRadioCategoriesForConnection is the form scoped to one connection.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE  category_id != 'null' AND stream_type = 'radio_streams' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getRadioCategories();

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE  connection_id = :connection_id AND category_id != 'null' AND stream_type = 'radio_streams' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getRadioCategoriesForConnection(long connection_id);

        /**
         * Keeps only channels whose tv_archive column is '1' and groups them by category; the
         * variants that follow add the archive and/or parental_control test on top of the same
         * grouping.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND tv_archive = '1' AND archive=:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedTvArchiveByArchive(long connection_id, boolean isarchive);

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND tv_archive = '1' AND parental_control=:isparent GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedTvArchiveByParental(long connection_id, boolean isparent);

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND tv_archive = '1' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedTvArchive(long connection_id);

        /**
         * Both flags must match, so a category appears only if at least one of its tv_archive
         * channels has this parental_control and this archive value.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND tv_archive = '1' AND parental_control=:isparent AND archive =:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedTvArchiveByParentalAndArchive(long connection_id, boolean isparent, boolean isarchive);

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND tv_archive = '1' AND parental_control=:islock GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedTvArchiveByLock(long connection_id, boolean islock);

        /**
         * Same grouping as getGroupedByType, limited to channels whose category-level
         * parental_control equals islock.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND parental_control=:islock GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedByTypeAndLock(long connection_id, String stream_type, boolean islock);

        /**
         * Combines the stream_type, parental_control and archive filters; a category with no
         * channel matching all three is absent from the result.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND parental_control=:islock AND archive=:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupedByTypeLockArchive(long connection_id, String stream_type, boolean islock, boolean isarchive);

        /**
         * Filters on the category-level archive flag; the boolean binds as 1 or 0.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND archive =:archivehided GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupsByTypeAndArchive(long connection_id, String stream_type, boolean archivehided);

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND parental_control=:islock GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getGroupsByTypeAndLock(long connection_id, String stream_type, boolean islock);

        /**
         * Adds a text filter: only categories whose category_name contains the characters '24'
         * anywhere are returned, e.g. a name with '24' at its start, middle or end matches.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getCategoriesByType(long connection_id, String stream_type);

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND parental_control=:islock AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getCategoriesByTypeAndLock(long connection_id, String stream_type, boolean islock);

        /**
         * Without the '24' name filter this returns the same grouping as getGroupedByType.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getCategoriesByTypeOnly(long connection_id, String stream_type);

        /**
         * The '24' name filter plus the category-level archive flag.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND archive =:archivehided AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getCategoriesByTypeArchive(long connection_id, String stream_type, boolean archivehided);

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id != 'null' AND stream_type = :stream_type AND parental_control=:islock AND archive=:isarchive AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<LiveChannelModel> getCategoriesByTypeLockArchive(long connection_id, String stream_type, boolean islock, boolean isarchive);

        /**
         * Has no connection filter, so the same category_id in two connections returns channels
         * from both; LIKE also accepts wildcards in the argument.
         */
        @Query("SELECT * From LiveChannelModel WHERE category_id LIKE :category_id")
        public abstract List<LiveChannelModel> getByCategoryId(String category_id);

        /**
         * Counts across all connections, matching getByCategoryId rather than any per-connection
         * list.
         */
        @Query("SELECT COUNT(*) from LiveChannelModel WHERE category_id LIKE :category_id")
        public abstract int countByCategory(String category_id);


        /**
         * Touches one stream in one connection; the boolean is stored as 1 or 0, which the
         * favourite = '1' queries compare against.
         */
        @Query("UPDATE LiveChannelModel SET favourite = :is_favourite WHERE connection_id = :connectionId AND stream_id = :stream_id")
        public abstract void updateFavourite(long connectionId, String stream_id, boolean is_favourite);

        /**
         * Although declared here, this statement writes the VodModel table and flags every VOD
         * item of the category in that connection.
         */
        @Query("UPDATE VodModel SET archive = :is_archive WHERE connection_id = :connectionId AND category_id= :categoryID")
        public abstract void updateVodArchive(long connectionId, String categoryID, boolean is_archive);

        /**
         * Sets the category-wide archive flag on every channel of the category. The per-channel
         * flag is the separate channelarchive column, written by updateChannelArchive.
         */
        @Query("UPDATE LiveChannelModel SET archive = :is_archive WHERE connection_id = :connectionId AND category_id= :categoryID")
        public abstract void updateArchive(long connectionId, String categoryID, boolean is_archive);

        /**
         * Writes the SeriesModel table, not the live table, for every series in the category.
         */
        @Query("UPDATE SeriesModel SET archive = :is_archive WHERE connection_id = :connectionId AND category_id= :categoryID")
        public abstract void updateSeriesArchive(long connectionId, String categoryID, boolean is_archive);

        /**
         * Parental control is stored on each channel row but always written here for a whole
         * category, so every channel of that category changes together.
         */
        @Query("UPDATE LiveChannelModel SET parental_control = :is_parental_control_on WHERE connection_id = :connectionId AND category_id= :categoryID")
        public abstract void updateParentalControl(long connectionId, String categoryID, boolean is_parental_control_on);

        /**
         * Only sets the flag; used alone it can leave more than one default in a connection, which
         * is why setDefaultChannel clears first.
         */
        @Query("UPDATE LiveChannelModel SET set_as_default = '1' WHERE connection_id = :connectionId AND stream_id= :stream_id")
        public abstract void setDefault(long connectionId, String stream_id);

        /**
         * Clear and set run in one transaction, so afterwards only rows with this stream_id carry
         * the default flag in the connection, and a failure leaves the previous default in place.
         */
        @Transaction
        public void setDefaultChannel(long connectionID, String stream_id) {
            // Must run before setDefault; in the other order the clear would erase the flag that
            // was just set.
            clearDefaultChannels(connectionID);
            setDefault(connectionID, stream_id);
        }

        /**
         * Matches on category_name, not category_id, and maps LiveChannelModel rows into
         * LiveChannelWithEpgModel results.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName")
        public abstract List<LiveChannelWithEpgModel> getByGroup(long connectionId, String groupName);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND epg_channel_id != 'null' AND epg_channel_id != ''")
        public abstract List<LiveChannelWithEpgModel> getByGroupWithEpg(long connectionId, String groupName);

        /**
         * The archive test here uses channelarchive, the per-channel flag, while
         * getByGroupAndArchiveFlag tests the category-level archive column.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND epg_channel_id != 'null' AND epg_channel_id != '' AND  channelarchive=:isarchive")
        public abstract List<LiveChannelWithEpgModel> getByGroupWithEpgAndArchive(long connectionId, String groupName, boolean isarchive);

        /**
         * Requires both the favourite and the tv_archive columns to hold '1'.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND favourite = '1' AND tv_archive = '1' ")
        public abstract List<LiveChannelWithEpgModel> getFavouritesWithTvArchive(long connectionId);


        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND channelarchive=:archive")
        public abstract List<LiveChannelWithEpgModel> getByGroupAndArchive(long connectionId, String groupName, boolean archive);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND tv_archive = '1'")
        public abstract List<LiveChannelWithEpgModel> getTvArchiveByGroup(long connectionId, String groupName);

        /**
         * Single-row result: when several radio rows share the name, the first one read is
         * returned, and null when none matches.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND stream_type ='radio_streams' AND name = :channelName")
        public abstract LiveChannelModel getRadioChannelByName(long connectionId, String channelName);

        /**
         * Returns one radio row of the group, the first one read, rather than the whole group;
         * getRadioByGroup returns the list.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND stream_type ='radio_streams' AND category_name = :groupName")
        public abstract LiveChannelModel getRadioChannelByGroup(long connectionId, String groupName);

        /**
         * Looks radio up by its num column within one connection; null when no radio row has that
         * number.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND stream_type ='radio_streams' AND num = :channel_no")
        public abstract LiveChannelModel getRadioChannelByNumber(long connectionId, long channel_no);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND tv_archive = '1'")
        public abstract List<LiveChannelWithEpgModel> getTvArchiveChannels(long connectionId);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND tv_archive = '1' AND favourite='1'")
        public abstract List<LiveChannelWithEpgModel> getFavouriteArchivedTv(long connectionId);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND channelarchive=:isarchive AND tv_archive = '1'")
        public abstract List<LiveChannelWithEpgModel> getArchivedTvByGroup(long connectionId, String groupName, boolean isarchive);

        /**
         * Same filter as getRadioByGroupList, mapped to LiveChannelWithEpgModel instead of plain
         * LiveChannelModel.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND stream_type='radio_streams'")
        public abstract List<LiveChannelWithEpgModel> getRadioByGroup(long connectionId, String groupName);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND  stream_type='radio_streams'")
        public abstract List<LiveChannelModel> getRadioByGroupList(long connectionId, String groupName);

        /**
         * Radio rows of one group filtered by the per-channel channelarchive flag.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND channelarchive=:isarchive AND stream_type='radio_streams'")
        public abstract List<LiveChannelWithEpgModel> getRadioArchivedByGroup(long connectionId, String groupName, boolean isarchive);

        /**
         * Every live and radio row of the connection, with no flag filter.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId")
        public abstract List<LiveChannelWithEpgModel> getAllForConnection(long connectionId);

        /**
         * Channels whose epg_channel_id is neither SQL NULL, the text 'null' nor empty.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND epg_channel_id != 'null' AND epg_channel_id != ''")
        public abstract List<LiveChannelWithEpgModel> getWithEpg(long connectionId);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND epg_channel_id != 'null' AND epg_channel_id != '' AND channelarchive=:isarchive")
        public abstract List<LiveChannelWithEpgModel> getWithEpgByArchive(long connectionId, boolean isarchive);

        /**
         * Matches the category-level parental_control copy stored on each channel row.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND parental_control=:islock")
        public abstract List<LiveChannelWithEpgModel> getByParentalLock(long connectionId, boolean islock);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND parental_control=:islock AND archive =:isarchive")
        public abstract List<LiveChannelWithEpgModel> getByParentalLockAndArchive(long connectionId, boolean islock, boolean isarchive);

        /**
         * Mixes the category-level parental_control with the per-channel channelarchive flag and
         * requires tv_archive '1'.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND parental_control=:islock AND channelarchive=:israchive AND tv_archive= '1'")
        public abstract List<LiveChannelWithEpgModel> getTvArchiveByParentalLock(long connectionId, boolean islock, boolean israchive);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND tv_archive= '1'")
        public abstract List<LiveChannelWithEpgModel> getTvArchive(long connectionId);

        /**
         * Filters on the per-channel channelarchive flag only.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND channelarchive=:archive")
        public abstract List<LiveChannelWithEpgModel> getByArchive(long connectionId, boolean archive);

        /**
         * Same group lookup as getByGroup, filtered by the category-level archive column.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND archive=:isarchive")
        public abstract List<LiveChannelWithEpgModel> getByGroupAndArchiveFlag(long connectionId, String groupName, boolean isarchive);

        /**
         * Favourite channels with tv_archive '1' whose per-channel channelarchive equals the
         * argument.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND favourite = '1' AND tv_archive = '1' AND channelarchive=:archived")
        public abstract List<LiveChannelWithEpgModel> getFavouritesWithTvArchiveAndArchive(long connectionId, boolean archived);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND epg_channel_id != 'null' AND epg_channel_id != '' AND favourite = '1' AND channelarchive=:archived")
        public abstract List<LiveChannelWithEpgModel> getFavouritesWithEpgArchive(long connectionId, boolean archived);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND epg_channel_id != 'null' AND epg_channel_id != '' AND favourite = '1'")
        public abstract List<LiveChannelWithEpgModel> getFavouritesWithEpg(long connectionId);

        /**
         * All favourites of the connection, live and radio alike, since stream_type is not tested.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND favourite = '1'")
        public abstract List<LiveChannelWithEpgModel> getFavourites(long connectionId);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND favourite = '1' AND channelarchive=:archive")
        public abstract List<LiveChannelWithEpgModel> getFavouritesByArchive(long connectionId, boolean archive);

        /**
         * Uses the category-level archive column, unlike getFavouritesByArchive, which tests
         * channelarchive.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND favourite = '1' AND archive=:isarchive")
        public abstract List<LiveChannelWithEpgModel> getFavouritesByArchiveFlag(long connectionId, boolean isarchive);

        /**
         * Exact category_id match scoped to one connection, unlike the LIKE-based getByCategoryId.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id = :connection_id AND category_id = :categoryId")
        public abstract List<LiveChannelModel> getByCategory(long connection_id, String categoryId);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND name = :channelName")
        public abstract LiveChannelModel getByName(long connectionId, String channelName);

        /**
         * Looks a channel up by its num column; when several rows share the number, the first one
         * read is returned.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND num = :channel_no")
        public abstract LiveChannelWithEpgModel getByNumber(long connectionId, long channel_no);

        /**
         * Identifies one channel by connection plus stream_id, the same pair the favourite and
         * channelarchive updates use.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND stream_id = :streamId")
        public abstract LiveChannelWithEpgModel getByStreamId(long connectionId, String streamId);

        /**
         * Returns only the first channel read in the group, or null if the group is empty.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName")
        public abstract LiveChannelWithEpgModel getWithEpgByGroup(long connectionId, String groupName);

        /**
         * Relies on setDefaultChannel having left only one flagged stream; returns null when the
         * connection has no default.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND set_as_default = '1'")
        public abstract LiveChannelWithEpgModel getDefaultChannel(long connectionId);

        /**
         * Resets the flag on every channel of the connection, also on rows already at '0'.
         */
        @Query("UPDATE LiveChannelModel SET set_as_default = '0' WHERE connection_id = :connectionId")
        public abstract void clearDefaultChannels(long connectionId);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND category_name = :groupName AND tv_archive = '1'")
        public abstract List<LiveChannelWithEpgModel> getTvArchiveInGroup(long connectionId, String groupName);

        /**
         * Empties the live table for all connections at once.
         */
        @Query("DELETE FROM LiveChannelModel")
        public abstract void deleteAll();

        /**
         * The per-connection delete that replaceChannels runs before re-inserting.
         */
        @Query("DELETE From LiveChannelModel WHERE connection_id LIKE :connectionID")
        public abstract void deleteByConnection(long connectionID);

        /**
         * Removes the channels of one category in one connection; other categories and connections
         * stay.
         */
        @Query("DELETE From LiveChannelModel WHERE connection_id = :connectionID AND category_id = :categoryID")
        public abstract void deleteByCategory(long connectionID, String categoryID);

        /**
         * The count queries mirror the list filters above and return only a number, without
         * loading the rows.
         */
        @Query("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE :connectionID")
        public abstract long countAll(long connectionID);

        @Query("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE :connectionID AND favourite = '1'")
        public abstract long countFavourites(long connectionID);

        /**
         * Counts channels whose EPG id is neither the text 'null', empty nor SQL NULL, matching
         * getWithEpg.
         */
        @Query("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE :connectionID AND epg_channel_id != 'null' AND epg_channel_id != ''")
        public abstract long countWithEpg(long connectionID);

        @Query("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE :connectionID AND favourite = '1' AND epg_channel_id != 'null' AND epg_channel_id != ''")
        public abstract long countFavouritesWithEpg(long connectionID);

        @Query("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE :connectionID AND tv_archive = '1'")
        public abstract long countTvArchive(long connectionID);

        @Query("SELECT COUNT(*) From LiveChannelModel WHERE connection_id LIKE :connectionID AND tv_archive = '1' AND favourite = '1'")
        public abstract long countTvArchiveFavourites(long connectionID);

        /**
         * Writes the per-channel channelarchive flag for one stream, leaving the category-level
         * archive column alone.
         */
        @Query("UPDATE LiveChannelModel SET channelarchive = :isarchive WHERE connection_id = :connectionId AND stream_id = :stream_id")
        public abstract void updateChannelArchive(long connectionId, String stream_id, boolean isarchive);

        /**
         * Runs the same UPDATE as updateChannelArchive.
         */
        @Query("UPDATE LiveChannelModel SET channelarchive = :isarchive WHERE connection_id = :connectionId AND stream_id = :stream_id")
        public abstract void updateChannelArchiveState(long connectionId, String stream_id, boolean isarchive);

        /**
         * All channels of all connections.
         */
        @Query("SELECT * FROM LiveChannelModel ")
        public abstract List<LiveChannelModel> getAll();

        /**
         * Radio rows from every connection, with no connection filter.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE stream_type = 'radio_streams'")
        public abstract List<LiveChannelModel> getAllRadio();

        /**
         * Renames by category_id across every connection, since no connection filter is applied;
         * queries that match on category_name see the new name straight away.
         */
        @Query("UPDATE LiveChannelModel SET category_name = :name WHERE category_id LIKE :categoryID")
        public abstract void updateCategoryName(String name, String categoryID);

        /**
         * Changing a category's stream_type, e.g. to 'radio_streams', changes which of the radio
         * queries above include its channels.
         */
        @Query("UPDATE LiveChannelModel SET stream_type = :stream_type WHERE connection_id LIKE :connectionId AND category_id = :category_id")
        public abstract void updateStreamType(long connectionId, String category_id, String stream_type);

    }

    /**
     * Movie rows per connection, using the same flag scheme as live categories: favourite per
     * stream, archive and parental_control per category. The VOD archive flag is written by
     * LiveChannelDao.updateVodArchive.
     */
    @Dao
    public static abstract class VodDao {

        @Insert
        public abstract void insert(VodModel vodModel);

        @Insert
        public abstract void insertAll(List<VodModel> vodList);

        /**
         * One transaction holds the batch, so a failing row makes the call throw; the log call
         * runs before the insert.
         */
        @Transaction
        public void insertVodList(List<VodModel> vod_list) {
            AppUtils.log("MovieSeriesActivity123_vod_list123_", "updateVodList");
            insertAll(vod_list);
        }

        @Transaction
        public void replaceVodList(List<VodModel> vod_list, long connectionID) {
            AppUtils.log("MovieSeriesActivity123_vod_list123_", "updateVodList");
            insertAll(vod_list);
        }

        @Update
        public abstract void update(VodModel vodModel);

        /**
         * No connection filter: the same stream_id in two connections returns the first row read,
         * from either connection.
         */
        @Query("SELECT * From VodModel WHERE stream_id = :stream_id  ")
        public abstract VodModel getByStreamId(String stream_id);

        /**
         * Touches one stream in one connection and stores the boolean as 1 or 0.
         */
        @Query("UPDATE VodModel SET favourite = :is_favourite WHERE connection_id = :connectionId AND stream_id = :stream_id")
        public abstract void updateFavourite(long connectionId, String stream_id, boolean is_favourite);

        /**
         * Locks or unlocks every movie of the category in the connection together.
         */
        @Query("UPDATE VodModel SET parental_control = :is_parental_control_on WHERE connection_id = :connectionId AND category_id = :categoryId")
        public abstract void updateParentalControl(long connectionId, String categoryId, boolean is_parental_control_on);


        @Query("SELECT * From VodModel WHERE connection_id = :connectionId  ")
        public abstract List<VodModel> getAll(long connectionId);

        /**
         * Sorts by the added column in descending order, so the highest added value comes first.
         */
        @Query("SELECT * From VodModel WHERE connection_id = :connectionId ORDER BY added desc")
        public abstract List<VodModel> getAllByDateAdded(long connectionId);

        /**
         * One representative row per category with its size in channel_count_per_group, built the
         * same way as the live grouped queries.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE connection_id = :connectionId AND category_id != 'null' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<VodModel> getGroupedByCategory(long connectionId);

        /**
         * A category appears only if at least one movie in it matches both the archive and the
         * parental_control value.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE connection_id = :connectionId AND category_id != 'null' AND archive=:isarchive AND parental_control =:isparent GROUP BY category_id ORDER BY default_category_index")
        public abstract List<VodModel> getGroupedByArchiveAndParental(long connectionId, boolean isarchive, boolean isparent);


        @Query("SELECT * From VodModel WHERE category_name LIKE :category_id AND connection_id = :connectionId  OR channel_count_per_group > 10 LIMIT 10")
        public abstract List<VodModel> searchByCategoryName(long connectionId, String category_id);

        /**
         * Despite the parameter name isarchive, the value is compared against parental_control.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE connection_id = :connectionId AND category_id != 'null' AND parental_control =:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<VodModel> getGroupedByParental(long connectionId, boolean isarchive);

        /**
         * Groups only movies whose category-level archive flag equals the argument.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM VodModel WHERE connection_id = :connectionId AND category_id != 'null' AND archive =:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<VodModel> getGroupedByArchive(long connectionId, boolean isarchive);

        /**
         * The caller supplies the wildcards: passing "%abc%" matches names containing abc in any
         * ASCII case, while a bare string matches only whole names.
         */
        @Query("SELECT * From VodModel WHERE name LIKE :search_query AND connection_id = :connectionId")
        public abstract List<VodModel> searchByName(long connectionId, String search_query);

        /**
         * Favourites of one connection, with no category or flag filter.
         */
        @Query("SELECT * FROM VodModel WHERE connection_id =:connectionId AND favourite = '1'")
        public abstract List<VodModel> getFavourites(long connectionId);

        /**
         * LIKE allows wildcards in category_id; without them it acts as an equality test that
         * ignores ASCII case.
         */
        @Query("SELECT * From VodModel WHERE category_id LIKE :category_id AND connection_id = :connectionId ")
        public abstract List<VodModel> getByCategory(long connectionId, String category_id);

        /**
         * Same category filter with the highest added value first.
         */
        @Query("SELECT * From VodModel WHERE category_id LIKE :category_id AND connection_id = :connectionId ORDER BY added desc")
        public abstract List<VodModel> getByCategoryByDateAdded(long connectionId, String category_id);

        /**
         * Empties the VOD table for every connection.
         */
        @Query("DELETE FROM VodModel")
        public abstract void deleteAll();

        @Query("DELETE From VodModel WHERE connection_id LIKE :connectionID")
        public abstract void deleteByConnection(long connectionID);

        /**
         * Removes one category of one connection only.
         */
        @Query("DELETE From VodModel WHERE connection_id = :connectionID AND category_id = :categoryID")
        public abstract void deleteByCategory(long connectionID, String categoryID);

        @Query("SELECT COUNT(*) From VodModel WHERE connection_id LIKE :connectionID AND favourite = '1'")
        public abstract long countFavourites(long connectionID);

        @Query("SELECT COUNT(*) From VodModel WHERE connection_id LIKE :connectionID")
        public abstract long countAll(long connectionID);

        /**
         * Counts across all connections, not only one.
         */
        @Query("SELECT COUNT(*) from VodModel WHERE category_id LIKE :category_id")
        public abstract long countByCategory(String category_id);


    }

    /**
     * Series rows per connection. Unlike live and VOD, single series are identified by series_id,
     * and the archive flag is written by LiveChannelDao.updateSeriesArchive.
     */
    @Dao
    public static abstract class SeriesDao {

        @Insert
        public abstract void insert(SeriesModel seriesModel);

        @Insert
        public abstract void insertAll(List<SeriesModel> seriesList);

        /**
         * Wraps the bulk insert in one transaction, so the list is stored as a single unit.
         */
        @Transaction
        public void insertSeriesList(List<SeriesModel> series_list) {
            insertAll(series_list);
        }

        /**
         * Delete and insert share one transaction; if the insert throws, the connection's old
         * series return. Example: 300 stored series replaced by a 320-item list leave exactly
         * those 320 rows for the connection.
         */
        @Transaction
        public void replaceSeriesList(List<SeriesModel> series_list, long connectionID) {
            // The delete runs first so that it cannot remove the rows inserted next.
            deleteByConnection(connectionID);
            insertAll(series_list);
        }

        @Update
        public abstract void update(SeriesModel seriesModel);

        /**
         * No connection filter: returns the first row read with this series_id, from any
         * connection, or null.
         */
        @Query("SELECT  *  From SeriesModel WHERE series_id=:series_id ")
        public abstract SeriesModel getBySeriesId(String series_id);

        /**
         * Keyed by series_id rather than stream_id, scoped to one connection.
         */
        @Query("UPDATE SeriesModel SET favourite = :is_favourite WHERE connection_id = :connectionId AND series_id = :series_id")
        public abstract void updateFavourite(long connectionId, String series_id, boolean is_favourite);

        /**
         * Writes parental_control for every series of the category in the connection.
         */
        @Query("UPDATE SeriesModel SET parental_control = :is_parental_control_on WHERE connection_id = :connectionId AND category_id = :categoryId")
        public abstract void updateParentalControl(long connectionId, String categoryId, boolean is_parental_control_on);

        @Query("SELECT * From SeriesModel WHERE connection_id = :connectionId")
        public abstract List<SeriesModel> getAll(long connectionId);

        /**
         * One representative row per series category with its size in channel_count_per_group.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM SeriesModel WHERE connection_id = :connectionId AND category_id != 'null' GROUP BY category_id ORDER BY default_category_index")
        public abstract List<SeriesModel> getGroupedByCategory(long connectionId);

        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM SeriesModel WHERE connection_id = :connectionId AND category_id != 'null' AND parental_control =:isaparent GROUP BY category_id ORDER BY default_category_index")
        public abstract List<SeriesModel> getGroupedByParental(long connectionId, boolean isaparent);

        /**
         * A category appears only if a series in it matches both the parental_control and the
         * archive value.
         */
        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM SeriesModel WHERE connection_id = :connectionId AND category_id != 'null' AND parental_control =:isaparent  AND archive=:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<SeriesModel> getGroupedByParentalAndArchive(long connectionId, boolean isaparent, boolean isarchive);



        @Query("SELECT *,COUNT(*) as channel_count_per_group FROM SeriesModel WHERE connection_id = :connectionId AND category_id != 'null' AND archive =:isarchive GROUP BY category_id ORDER BY default_category_index")
        public abstract List<SeriesModel> getGroupedByArchive(long connectionId, boolean isarchive);

        @Query("SELECT * FROM SeriesModel WHERE connection_id =:connectionId AND favourite = '1'")
        public abstract List<SeriesModel> getFavourites(long connectionId);

        @Query("SELECT * From SeriesModel WHERE category_id LIKE :category_id AND connection_id = :connectionId")
        public abstract List<SeriesModel> getByCategory(long connectionId, String category_id);

        @Query("SELECT * From SeriesModel WHERE category_name LIKE :category_id AND connection_id = :connectionId OR channel_count_per_group > 10 LIMIT 10")
        public abstract List<SeriesModel> searchByCategoryName(long connectionId, String category_id);

        /**
         * The caller supplies SQL wildcards in search_query, as in the VOD search.
         */
        @Query("SELECT * From SeriesModel WHERE name LIKE :search_query AND connection_id = :connectionId")
        public abstract List<SeriesModel> searchByName(long connectionId, String search_query);

        @Query("DELETE FROM SeriesModel")
        public abstract void deleteAll();

        /**
         * Per-connection delete used by replaceSeriesList.
         */
        @Query("DELETE From SeriesModel WHERE connection_id LIKE :connectionID")
        public abstract void deleteByConnection(long connectionID);

        @Query("DELETE From SeriesModel WHERE connection_id = :connectionID AND category_id = :categoryID")
        public abstract void deleteByCategory(long connectionID, String categoryID);

        @Query("SELECT COUNT(*) From SeriesModel WHERE connection_id LIKE :connectionID AND favourite = '1'")
        public abstract long countFavourites(long connectionID);

        @Query("SELECT COUNT(*) From SeriesModel WHERE connection_id LIKE :connectionID")
        public abstract long countAll(long connectionID);

        /**
         * Counts series of a category across all connections.
         */
        @Query("SELECT COUNT(*) from SeriesModel WHERE category_id LIKE :category_id")
        public abstract long countByCategory(String category_id);

    }

    /**
     * Programme guide entries. Look-ups go by epg_channel_id and times, so start_time, end_time
     * and the time passed in must use the same unit for the comparisons to make sense.
     */
    @Dao
    public static abstract class EpgDao {

        @Insert
        public abstract void insert(EPGModel epgModel);

        /**
         * Default ABORT strategy: a row that breaks a unique or primary-key constraint makes the
         * call throw, and the list's rows are not all kept.
         */
        @Insert
        public abstract void insertAll(ArrayList<EPGModel> epgList);

        /**
         * IGNORE skips each row that would break a unique or primary-key constraint and keeps
         * inserting the rest, so re-inserting an overlapping guide does not fail.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        public abstract void insertAllIgnoring(ArrayList<EPGModel> epgList);

        /**
         * The lookups all run inside one transaction; the key used is the channel id with the
         * exact start time.
         */
        @Transaction
        public void upsertEpgList(List<EPGModel> epg_list) {
            // Only looks up each entry; the results are not used.
            for (int i = 0; i < epg_list.size(); i++) {
                EPGModel model = epg_list.get(i);
                getByChannelAndStart(model.getEpg_channel_id(), model.getStart_time());
            }

        }

        @Update
        public abstract void update(EPGModel epgModel);

        @Query("SELECT * From EPGModel")
        public abstract List<EPGModel> getAll();

        /**
         * Both bounds are strict. Example: a show with start 1000 and end 2000 is returned for
         * time 1500 but not for 1000 or 2000, so at an exact boundary no programme may match.
         */
        @Query("SELECT * From EPGModel WHERE epg_channel_id = :epg_channel_id AND start_time < :currentTime AND end_time > :currentTime")
        public abstract EPGModel getCurrent(String epg_channel_id, long currentTime);


        /**
         * LIKE lets the caller match several channel ids with wildcards; it returns every entry of
         * those channels, past ones included.
         */
        @Query("SELECT * From EPGModel WHERE epg_channel_id LIKE :epg_channel_id")
        public abstract List<EPGModel> getByChannelId(String epg_channel_id);

        /**
         * Anything that has not ended yet, so the programme on air now is included alongside later
         * ones.
         */
        @Query("SELECT * From EPGModel WHERE epg_channel_id = :epg_channel_id AND end_time > :currentTime")
        public abstract List<EPGModel> getUpcoming(String epg_channel_id, long currentTime);

        /**
         * Exact start time match; returns the first row read, or null.
         */
        @Query("SELECT * From EPGModel WHERE epg_channel_id = :epg_channel_id AND start_time= :startTime")
        public abstract EPGModel getByChannelAndStart(String epg_channel_id, long startTime);

        /**
         * The entry with the highest uid.
         */
        @Query("SELECT * FROM EPGModel ORDER BY uid DESC LIMIT 1")
        public abstract EPGModel getLatest();

        @Query("DELETE FROM EPGModel")
        public abstract void deleteAll();

        /**
         * Drops the guide entries of one connection; deleteAll clears them for every connection.
         */
        @Query("DELETE From EPGModel WHERE connection_id LIKE :connectionID")
        public abstract void deleteByConnection(long connectionID);
    }

    /**
     * Stores design assets as rows tagged with a type, each holding a byte array and a urls value.
     */
    @Dao
    public static abstract class AppDesignDao {

        @Insert
        public abstract void insert(AppDesignModel appDesignModel);

        /**
         * Reads only the byteArray column; when several rows share the type the first one read is
         * returned, and null when none matches.
         */
        @Query("SELECT byteArray From AppDesignModel WHERE type =:type")
        public abstract byte[] getByteArrayByType(String type);

        @Query("DELETE From AppDesignModel")
        public abstract void deleteAll();

        @Query("DELETE From AppDesignModel WHERE type = :type")
        public abstract void deleteByType(String type);

        /**
         * One element per stored row, taken from its urls column, across all types.
         */
        @Query("SELECT urls From AppDesignModel")
        public abstract String[] getUrls();

        /**
         * Delete-then-insert in one transaction keeps a single row per type when designs are
         * written only through here; if the insert throws, the old row for that type is restored.
         */
        @Transaction
        public void replaceDesign(AppDesignModel appDesignModel) {
            deleteByType(appDesignModel.getType());
            insert(appDesignModel);
        }
    }

    /**
     * Runs a name search over the live, VOD and series tables and merges the hits into one list.
     */
    @Dao
    public static abstract class SearchDao {
        /**
         * The three queries run in one transaction so they read the same database state, and the
         * results are appended as live, then VOD, then series. The caller supplies the wildcards,
         * e.g. "%abc%"; an empty result from each query gives an empty list.
         */
        @Transaction
        public List<BaseModel> search(long connectionId, String search_query) {
            // Logs the raw query; String.valueOf writes "null" for a null query instead of
            // throwing.
            AppUtils.log("search123_search_query11111", String.valueOf(search_query));
            List<BaseModel> list = new ArrayList<>();

            // addAll into a List of BaseModel compiles only because each of the three result types
            // is a BaseModel subtype.
            list.addAll(searchLiveChannels(connectionId, search_query));
            list.addAll(searchVod(connectionId, search_query));
            list.addAll(searchSeries(connectionId, search_query));

            return list;
        }

        /**
         * Searches live and radio rows alike, since stream_type is not tested.
         */
        @Query("SELECT * From LiveChannelModel WHERE name LIKE :search_query AND connection_id = :connectionId")
        public abstract List<LiveChannelWithEpgModel> searchLiveChannels(long connectionId, String search_query);

        @Query("SELECT * From VodModel WHERE name LIKE :search_query AND connection_id = :connectionId")
        public abstract List<VodModel> searchVod(long connectionId, String search_query);

        @Query("SELECT * From SeriesModel WHERE name LIKE :search_query AND connection_id = :connectionId")
        public abstract List<SeriesModel> searchSeries(long connectionId, String search_query);

    }

    /**
     * Watch history: each row records a connection, a stream id and a stream type, which
     * getHistoryItems resolves into the live channel, movie or series it points to.
     */
    @Dao
    public static abstract class HistoryDao {

        /**
         * No connection filter: removes this stream type's history for every connection.
         */
        @Query("DELETE From HistoryModel WHERE stream_type =:stream_type")
        public abstract void deleteByStreamType(String stream_type);

        /**
         * Removes one item's history rows within a connection; removeHistory calls it before
         * re-inserting.
         */
        @Query("DELETE From HistoryModel WHERE connection_id = :connectionID AND stream_id = :stream_id AND stream_type =:stream_type")
        public abstract void deleteByStreamId(long connectionID, String stream_id, String stream_type);

        /**
         * Sorted by uid in descending order, an order that getHistoryItems keeps.
         */
        @Query("SELECT DISTINCT * FROM HistoryModel WHERE connection_id =:connectionId ORDER BY uid DESC")
        public abstract List<HistoryModel> getHistory(long connectionId);

        /**
         * Maps each history row to the model it refers to, in history order, inside one
         * transaction so the lookups see one database state. A null history list gives an empty
         * result.
         */
        @Transaction
        public List<BaseModel> getHistoryItems(long connectionId) {
            List<BaseModel> list = new ArrayList<>();

            List<HistoryModel> history = getHistory(connectionId);
            if (history != null) {

                for (int i = 0; i < history.size(); i++) {
                    HistoryModel historyModel = history.get(i);
                    // getStream_type() must not be null, since equals is called on it; values
                    // other than exactly "live", "movie" or "series" add nothing to the list.
                    if (historyModel.getStream_type().equals("live")) {
                        // If the channel no longer exists, the lookup returns null, and that null
                        // is added to the list.
                        list.add(getLiveChannel(connectionId, historyModel.getStream_id()));
                    } else if (historyModel.getStream_type().equals("movie")) {
                        list.add(getVod(connectionId, historyModel.getStream_id()));
                    } else if (historyModel.getStream_type().equals("series")) {
                        // The series is looked up by series_id using the history row's stream_id
                        // value.
                        list.add(getSeries(connectionId, historyModel.getStream_id()));
                    }
                }
            }

            return list;
        }


        @Insert
        public abstract void insert(HistoryModel historyModel);

        /**
         * Always ends by inserting history_model: any existing entry with the same stream id and
         * type is deleted first, so the item is not stored twice when written only through here.
         * Both steps share one transaction.
         */
        @Transaction
        public void removeHistory(long connectionId, HistoryModel history_model) {
            // The lookup only decides whether the delete runs; the insert happens either way.
            HistoryModel history_entry = getHistoryEntry(connectionId, history_model.getStream_id(), history_model.getStream_type());
            if (history_entry != null) {
                deleteByStreamId(connectionId, history_model.getStream_id(), history_model.getStream_type());
            }
            insert(history_model);
        }

        /**
         * Returns a single row: the first channel read for this connection and stream id, or null.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND stream_id =:stream_id limit 100")
        public abstract LiveChannelWithEpgModel getLiveChannel(long connectionId, String stream_id);

        @Query("SELECT * FROM VodModel WHERE connection_id =:connectionId AND stream_id =:stream_id limit 100")
        public abstract VodModel getVod(long connectionId, String stream_id);

        /**
         * Matches series_id; getHistoryItems passes the history row's stream_id here.
         */
        @Query("SELECT * FROM SeriesModel WHERE connection_id =:connectionId AND series_id =:series_id limit 100")
        public abstract SeriesModel getSeries(long connectionId, String series_id);

        /**
         * Exact match on connection, stream id and stream type; used by removeHistory as its
         * existence check.
         */
        @Query("SELECT * FROM HistoryModel WHERE connection_id =:connectionId AND stream_id =:stream_id AND stream_type =:stream_type")
        public abstract HistoryModel getHistoryEntry(long connectionId, String stream_id, String stream_type);

        /**
         * Drops the history of one connection.
         */
        @Query("DELETE From HistoryModel WHERE connection_id LIKE :connectionID")
        public abstract void deleteByConnection(long connectionID);
    }

    /**
     * Reads and clears favourites across the live, VOD and series tables.
     */
    @Dao
    public static abstract class FavouriteDao {
        public static final String TAG = "FavouriteModelDao";

        /**
         * Each of the three lists is capped at 100 rows, so getAllFavourites returns at most 300
         * items.
         */
        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND favourite ='1' LIMIT 100")
        public abstract List<LiveChannelWithEpgModel> getLiveFavourites(long connectionId);

        @Query("SELECT * FROM VodModel WHERE connection_id =:connectionId AND favourite ='1' LIMIT 100")
        public abstract List<VodModel> getVodFavourites(long connectionId);

        @Query("SELECT * FROM SeriesModel WHERE connection_id =:connectionId AND favourite ='1' LIMIT 100")
        public abstract List<SeriesModel> getSeriesFavourites(long connectionId);

        /**
         * No connection filter: clears the live favourites of every connection.
         */
        @Query("UPDATE   LiveChannelModel SET favourite='0' WHERE favourite ='1'  ")
        public abstract void clearLiveFavourites();

        /**
         * Clears the VOD favourites of every connection.
         */
        @Query("UPDATE   VodModel SET favourite='0' WHERE favourite ='1'  ")
        public abstract void clearVodFavourites();

        /**
         * Clears the series favourites of every connection.
         */
        @Query("UPDATE   SeriesModel SET favourite='0' WHERE favourite ='1'  ")
        public abstract void clearSeriesFavourites();

        /**
         * Appends live, then VOD, then series favourites in one transaction, so the three reads
         * see the same state.
         */
        @Transaction
        public List<BaseModel> getAllFavourites(long connectionId) {
            List<BaseModel> list = new ArrayList<>();

            list.addAll(getLiveFavourites(connectionId));
            list.addAll(getVodFavourites(connectionId));
            list.addAll(getSeriesFavourites(connectionId));

            return list;
        }


    }

    /**
     * Lists archived items. Two live flags exist: archive, set per category, and channelarchive,
     * set per channel.
     */
    @Dao
    public static abstract class ArchivedDao {
        public static final String TAG = "ArchivedModelDao";

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND channelarchive =:p  ")
        public abstract List<LiveChannelModel> getLiveByChannelArchive(long connectionId, boolean p);

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND archive =:p  ")
        public abstract List<LiveChannelModel> getLiveByArchive(long connectionId, boolean p);

        @Query("SELECT * FROM SeriesModel WHERE connection_id =:connectionId AND archive =:p  ")
        public abstract List<SeriesModel> getSeriesByArchive(long connectionId, boolean p);

        @Query("SELECT * FROM VodModel WHERE connection_id =:connectionId AND archive =:p  ")
        public abstract List<VodModel> getVodByArchive(long connectionId, boolean p);

        /**
         * Uses the category-level archive column for all three tables, appending live, VOD, then
         * series.
         */
        @Transaction
        public List<BaseModel> getAllArchived(long connectionId) {
            List<BaseModel> list = new ArrayList<>();

            list.addAll(getLiveByArchive(connectionId, true));
            list.addAll(getVodByArchive(connectionId, true));
            list.addAll(getSeriesByArchive(connectionId, true));

            return list;
        }

        /**
         * Uses the per-channel channelarchive flag instead, and only for live rows.
         */
        @Transaction
        public List<BaseModel> getLiveArchivedList(long connectionId) {
            List<BaseModel> list = new ArrayList<>();

            list.addAll(getLiveByChannelArchive(connectionId, true));


            return list;
        }

    }

    /**
     * Lists items whose category-level parental_control flag equals the given value.
     */
    @Dao
    public static abstract class ParentLockDao {
        public static final String TAG = "ParentLockModelDao";

        @Query("SELECT * FROM LiveChannelModel WHERE connection_id =:connectionId AND parental_control =:p  ")
        public abstract List<LiveChannelModel> getLiveLocked(long connectionId, boolean p);

        @Query("SELECT * FROM SeriesModel WHERE connection_id =:connectionId AND parental_control =:p  ")
        public abstract List<SeriesModel> getSeriesLocked(long connectionId, boolean p);

        @Query("SELECT * FROM VodModel WHERE connection_id =:connectionId AND parental_control =:p  ")
        public abstract List<VodModel> getVodLocked(long connectionId, boolean p);

        /**
         * Locked live, then VOD, then series items, read in one transaction.
         */
        @Transaction
        public List<BaseModel> getAllLocked(long connectionId) {
            List<BaseModel> list = new ArrayList<>();

            list.addAll(getLiveLocked(connectionId, true));
            list.addAll(getVodLocked(connectionId, true));
            list.addAll(getSeriesLocked(connectionId, true));

            return list;
        }

    }

    /**
     * Registered external players, identified for de-duplication by their package name.
     */
    @Dao
    public static abstract class ExternalPlayerDao {

        @Insert
        public abstract void insert(ExternalPlayerModel externalPlayerModel);

        /**
         * Lookup and insert share one transaction; a player is added only if no row has its
         * player_package_name yet, and a null package name never matches, so it is always
         * inserted.
         */
        @Transaction
        public void insertIfAbsent(ExternalPlayerModel externalPlayerModel) {
            ExternalPlayerModel player = getByPackageName(externalPlayerModel.getPlayer_package_name());
            if (player == null) {
                insert(externalPlayerModel);
            }
        }

        /**
         * Deletes by the model's primary key.
         */
        @Delete
        public abstract void deleteExternalPlayer(ExternalPlayerModel externalPlayerModel);

        /**
         * First row with this package name, or null.
         */
        @Query("SELECT * From ExternalPlayerModel WHERE player_package_name = :player_package_name")
        public abstract ExternalPlayerModel getByPackageName(String player_package_name);

        @Query("SELECT * From ExternalPlayerModel")
        public abstract List<ExternalPlayerModel> getAll();
    }

    /**
     * Per-episode watch marks, keyed by connection, series id and episode id.
     */
    @Dao
    public static abstract class EpisodeWatchDao {

        @Insert
        public abstract void insert(EpisodeWatchModel episodeWatchModel);

        /**
         * Returns the first mark for this connection, series and episode, or null when the episode
         * was never recorded.
         */
        @Query("SELECT * FROM EpisodeWatchModel WHERE connection_id =:connectionId AND seriesId = :series_id AND episodeId =:episode_id")
        public abstract EpisodeWatchModel findEpisodeWatch(long connectionId, String series_id, String episode_id);

        /**
         * Changes only rows that already exist; a first watch needs insert, e.g. after
         * findEpisodeWatch returns null. The flag comes first in the parameter list, before the
         * three ids.
         */
        @Query("UPDATE EpisodeWatchModel SET isWatch =:iswatch WHERE connection_id =:connectionId AND seriesId =:series_id AND episodeId =:episode_id ")
        public abstract void updateWatched(boolean iswatch, long connectionId, String series_id, String episode_id);

        /**
         * Runs the same filter as findEpisodeWatch.
         */
        @Query("SELECT * FROM EpisodeWatchModel WHERE connection_id =:connectionId AND seriesId =:series_id AND episodeId =:episode_id ")
        public abstract EpisodeWatchModel findEpisodeWatchByIds(long connectionId, String series_id, String episode_id);
    }

    /**
     * Declared as an interface rather than an abstract class; Room generates the implementation of
     * both forms in the same way.
     */
    @Dao
    public interface XstreamUserInfoDao {
        /**
         * Default ABORT strategy: a model whose primary key is already present makes the call
         * throw.
         */
        @Insert
        void insert(XstreamUserInfoModel... xstreamUserInfoModels);

        /**
         * One user-info row per lookup: the first read for the connection, or null.
         */
        @Query("SELECT * From XstreamUserInfoModel WHERE connection_id = :connectionID")
        XstreamUserInfoModel getByConnection(long connectionID);
        /**
         * Removes the user info of every connection.
         */
        @Query("DELETE From XstreamUserInfoModel")
        void deleteAll();

    }

    /**
     * Scheduled recordings per connection, each row carrying channel name, show name, start time,
     * url and a status text.
     */
    @Dao
    public static abstract class RecordingScheduleDao {

        @Insert
        public abstract void insert(RecordingScheduleModel recordingScheduleModel);

        /**
         * Highest uid first.
         */
        @Query("SELECT * From RecordingScheduleModel WHERE connection_id =:connectionId ORDER BY uid DESC")
        public abstract List<RecordingScheduleModel> getRecordings(long connectionId);

        /**
         * A recording is identified by channel name, show name and start time within the
         * connection; the first row read is returned, or null.
         */
        @Query("SELECT * From RecordingScheduleModel WHERE connection_id =:connectionId AND channelName = :channel_name AND showName = :show_name AND startTime = :start_time")
        public abstract RecordingScheduleModel getRecording(long connectionId, String channel_name, String show_name, long start_time);

        /**
         * Returns only the uid of the recording with this url, for use with updateStatus and
         * deleteByUid.
         */
        @Query("SELECT uid From RecordingScheduleModel WHERE connection_id =:connectionId AND url=:url")
        public abstract long getUidByUrl(long connectionId, String url);

        /**
         * Same filter as getRecording but reads only channelName, which comes back null when no
         * recording matches, so it can serve as an existence check.
         */
        @Query("SELECT channelName From RecordingScheduleModel WHERE connection_id =:connectionId AND channelName = :channel_name AND showName = :show_name AND startTime = :start_time")
        public abstract String getRecordingChannelName(long connectionId, String channel_name, String show_name, long start_time);

        /**
         * Returns the channel name if the connection has any recording on that channel, otherwise
         * null.
         */
        @Query("SELECT channelName From RecordingScheduleModel WHERE connection_id =:connectionId AND channelName = :channel_name")
        public abstract String getChannelName(long connectionId, String channel_name);

        /**
         * Scoped by both connection and uid, so a uid from another connection changes nothing.
         */
        @Query("UPDATE RecordingScheduleModel SET status = :status WHERE connection_id = :connectionId AND uid = :uid")
        public abstract void updateStatus(long connectionId, long uid, String status);

        /**
         * Deletes by uid alone, with no connection filter.
         */
        @Query("DELETE From RecordingScheduleModel WHERE uid = :uid")
        public abstract void deleteByUid(long uid);
    }

    /**
     * Installed or known plugins, each with a status flag and a package name.
     */
    @Dao
    public static abstract class PluginsDao {

        @Insert
        public abstract void insert(PluginsModel pluginsModel);

        @Query("SELECT * From PluginsModel")
        public abstract List<PluginsModel> getAll();

        /**
         * Boolean status binds as 1 or 0; rows whose pkg_name is empty or SQL NULL are excluded,
         * since '!=' is not true for either.
         */
        @Query("SELECT * From PluginsModel WHERE status=:status AND pkg_name!=''")
        public abstract List<PluginsModel> getActivePlugins(boolean status);

        /**
         * Removes every plugin row.
         */
        @Query("DELETE From PluginsModel")
        public abstract void deleteAll();
    }

    /**
     * Programme-level rows with their own ids column, separate from the uid column that
     * deleteByUid uses.
     */
    @Dao
    public static abstract class LiveChannelForScDao {

        @Insert
        public abstract void insert(LiveChannelModelforsc liveChannelModelforsc);

        /**
         * The url argument is compared with the stream_id column, and the result is the ids column
         * of the row that matches all five values.
         */
        @Query("SELECT ids From LiveChannelModelforsc WHERE connection_id =:connectionId AND stream_id=:url AND programme_title=:title AND start_time=:starttime AND end_time=:endtime")
        public abstract long getIdByProgramme(long connectionId, String url, String title, long starttime, long endtime);

        @Query("SELECT * From LiveChannelModelforsc")
        public abstract List<LiveChannelModelforsc> getAll();

        /**
         * The first argument is compared with the ids column, and the second is written into
         * channelstatus.
         */
        @Query("UPDATE LiveChannelModelforsc SET channelstatus=:url WHERE ids=:connectionId")
        public abstract void updateChannelStatus(long connectionId, String url);

        /**
         * Deletes by the uid column, not by the ids value that getIdByProgramme returns.
         */
        @Query("DELETE From LiveChannelModelforsc WHERE uid = :uid")
        public abstract void deleteByUid(long uid);
    }


}
