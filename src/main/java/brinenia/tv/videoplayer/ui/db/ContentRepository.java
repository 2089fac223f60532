/*
 * Gives the app's screens one entry point to the local database. Nearly every method forwards to a
 * DAO from AppDatabase, and the DAO getter names do not match the rows they carry: VodModel rows
 * go through getEpgDao, SeriesModel rows through getLiveChannelDao, LiveChannelModel rows through
 * getSeriesDao and EPGModel rows through getVodDao. Category-list methods fetch grouped rows, may
 * reorder them in memory with a mode read from the app's preference manager, and may put "All" and
 * "Favourites" rows with counts at the front. Item lookups send those two ids to whole-connection
 * and favourite queries. Conversion methods copy one category into another store and then delete
 * it from the source.
 */
package brinenia.tv.videoplayer.ui.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import brinenia.tv.videoplayer.MyApplication;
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
import brinenia.tv.videoplayer.ui.models.RecordingScheduleModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContentRepository
{
    /**
     * Set only by initInstance; the constructor leaves it untouched, so a repository built with
     * new is not the one published here.
     */
    public static ContentRepository instance;
    /**
     * Static copy of the Context last passed to initInstance, shared by all instances and replaced
     * on each call.
     */
    public static Context context;
    /**
     * Log tag used by the Log.e calls in getVodsByCategory, insertHistory and
     * updateReminderStatus.
     */
    public static final String TAG = "brinenia.tv.videoplayer.ui.db.s";
    /**
     * Filled from AppDatabase.getInstance in the constructor; every query in this class goes
     * through it.
     */
    public AppDatabase database;
    /**
     * Sets only the database field; the static instance and context stay as they were, so callers
     * that need the shared repository go through initInstance.
     */
    public ContentRepository(Context mContext) {
        database = AppDatabase.getInstance(mContext);
    }
    /**
     * Stores the context, builds a new repository and publishes it in instance. Calling it again
     * replaces both statics with new objects, and each new repository asks AppDatabase.getInstance
     * for its database again.
     */
    public static ContentRepository initInstance(Context context)
    {
        ContentRepository.context = context;
        instance=  new ContentRepository(context);
        return instance;
    }

    // Pseudo-categories prepended to category lists
    public static String[] staticCategories = {"All","Favourites"};
    /**
     * The three methods from here to updateConnectionTime take (stamp, uid) but hand the DAO (uid,
     * stamp). They call updateVodUpdatedTime, updateLiveUpdatedTime and updateSeriesUpdatedTime in
     * that order, so pick the method by the DAO call it makes, not by its own name.
     */
    public void updateConnectionStamp(long stamp,long uid) {
        database.getConnectionInfoDao().updateVodUpdatedTime(uid,stamp);
    }
    public void updateConnectionSync(long stamp,long uid) {
        database.getConnectionInfoDao().updateLiveUpdatedTime(uid,stamp);
    }
    public void updateConnectionTime(long stamp,long uid) {
        database.getConnectionInfoDao().updateSeriesUpdatedTime(uid,stamp);
    }
    /**
     * Returns the single row that getFirstByType picks for the type; listConnectionsByType returns
     * the whole list for the same kind of key.
     */
    public ConnectionInfoModel getConnectionByType(String ptype) {
        return database.getConnectionInfoDao().getFirstByType(ptype);
    }
    public List<ConnectionInfoModel> listConnectionInfos() {
        return database.getConnectionInfoDao().getAll();
    }
    public List<ConnectionInfoModel> listConnectionsByType(String type) {
        return database.getConnectionInfoDao().getByType(type);
    }
    /**
     * Two write paths for a connection: a plain insert here and saveIfAbsent in saveConnection
     * below. How each one treats an existing row is decided by the DAO.
     */
    public void insertConnection(ConnectionInfoModel connectionInfoModel) {
        database.getConnectionInfoDao().insert(connectionInfoModel);
    }
    public void saveConnection(ConnectionInfoModel connectionInfoModel) {
        database.getConnectionInfoDao().saveIfAbsent(connectionInfoModel);
    }
    /**
     * getCurrentConnection and getActiveConnection both return one connection chosen by the DAO,
     * through findLiveUpdated and findLiveUpdatedNumeric respectively.
     */
    public ConnectionInfoModel getCurrentConnection() {
        return database.getConnectionInfoDao().findLiveUpdated();
    }
    /**
     * Despite its name this only reads: it returns the uid that getUidByNameAndUrl gives for the
     * name and URL pair, and writes nothing.
     */
    public long addConnection(String name,String connectionurl)
    {
       return database.getConnectionInfoDao().getUidByNameAndUrl(name,connectionurl);
    }
    /**
     * Name and URL together select the rows to delete, the same pair that addConnection reads by.
     */
    public void removeConnection(String name,String connectionurl)
    {
        database.getConnectionInfoDao().deleteByNameAndUrl(name,connectionurl);
    }
    public void updateConnection(ConnectionInfoModel item)
    {
        database.getConnectionInfoDao().updateConnection(item);
    }
    /**
     * Empties only the connection table; clearAll below wipes every table through clearAllTables.
     */
    public void clearConnectionTable() {
        database.getConnectionInfoDao().deleteAll();
    }
    // Logout: every table emptied (off the main thread).
    public void clearAll() {
        // One call covers all tables at once, so a caller does not also need the per-store clear
        // methods in this class.
        database.clearAllTables();
    }
    @SuppressLint("StaticFieldLeak")
    public void deleteConnectionByDomain(String domainurl) {
        // Removes connections by their domain string rather than by uid or by the name and URL
        // pair.
        database.getConnectionInfoDao().deleteByDomain(domainurl);
    }
    @SuppressLint("StaticFieldLeak")
    public void clearConnectionInfos() {
        // Deletes no rows despite its name; it only calls resetLiveUpdatedTimes on the connection
        // DAO.
        database.getConnectionInfoDao().resetLiveUpdatedTimes();
    }
    @SuppressLint("StaticFieldLeak")
    public ConnectionInfoModel getActiveConnection()
    {
        return database.getConnectionInfoDao().findLiveUpdatedNumeric();
    }

    /**
     * Deletes nothing despite its name: uid and number go to setDefaultChannel on getSeriesDao,
     * the DAO that holds LiveChannelModel rows.
     */
    public void deleteLiveChannel(long uid,String number)
    {
        database.getSeriesDao().setDefaultChannel(uid,number);
    }
    /**
     * This overload reads the uid from the model, so a null argument throws NullPointerException.
     * clearVodsForConnectionAlt does the same delete from a raw uid.
     */
    public void clearVodsForConnection(ConnectionInfoModel channelListItem) {
        database.getEpgDao().deleteByConnection(channelListItem.getUid());
    }
    public void clearVodsForConnectionAlt(long uid) {
        database.getEpgDao().deleteByConnection(uid);
    }
    /**
     * Clears VOD rows for all connections, not just one.
     */
    public void clearVods() {
        database.getEpgDao().deleteAll();
    }
    /**
     * Three VOD write paths that differ only in the DAO call: insertAll here, insertVodList in
     * saveVodsAlt, and replaceVodList in replaceVods, which also takes the connection uid. The
     * conversion methods use insertAll.
     */
    public void saveVods(List<VodModel> vids) {
        database.getEpgDao().insertAll(vids);
    }
    public void saveVodsAlt(List<VodModel> vids) {
        database.getEpgDao().insertVodList(vids);
    }
    public void replaceVods(List<VodModel> vids,long uid) {
        database.getEpgDao().replaceVodList(vids,uid);
    }
    /**
     * Returns the DAO's rows in query order, with no in-memory sort and no pseudo-category rows,
     * unlike the listVodsSorted methods below.
     */
    public List<VodModel> listVods(long userId, boolean isArchive) {
        return database.getEpgDao().getAll(userId);
    }
    /**
     * Builds the VOD category list. Grouped rows come back from getGroupedByCategory, sortVodsAlt
     * orders them by the movie sort preference, and pseudo rows go in only when isArchive is true.
     * Sorting first keeps the pseudo rows on top: groups [Drama, Action] under mode 3 become
     * [Action, Drama], then [All, Favourites, Action, Drama].
     */
    public List<VodModel> listVodsSortedAlt(long userId, boolean isArchive) {
        List<VodModel> totalItemList = database.getEpgDao().getGroupedByCategory(userId);
        int sortType  = MyApplication.getInstance().getPrefManager().getMovieSortType();
        sortVodsAlt(totalItemList,sortType);
        if(isArchive) {
            // staticCategories has two entries, so this runs for i = 0 and i = 1. A third name
            // added to the array would be inserted with no count set, because only indexes 0 and 1
            // get one.
            for(int i = 0 ;i< staticCategories.length ;i++) {
                VodModel fake = new VodModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    // The count comes from a separate countAll query for the connection, not from
                    // the group rows above. The long result is narrowed to int.
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countAll(userId));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countFavourites(userId));
                }
                // add(i, fake) needs a list that supports insertion by index. Inserting at 0 and
                // then at 1 keeps All before Favourites and shifts the real groups down by two.
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    }
    /**
     * Same assembly as listVodsSortedAlt, but the groups come from getGroupedByArchive with the
     * flag false. The All and Favourites counts are still taken from countAll and countFavourites,
     * which receive no such flag.
     */
    public List<VodModel> listVodsSortedAlt2(long userId,boolean isArchive) {
        List<VodModel> totalItemList  = database.getEpgDao().getGroupedByArchive(userId,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getMovieSortType();
        sortVodsAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                VodModel fake = new VodModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countAll(userId));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countFavourites(userId));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    }
    /**
     * Same assembly again, with groups from getGroupedByArchiveAndParental(false, false). As in
     * the methods above, the pseudo-row counts are not given those flags.
     */
    public List<VodModel> listVodsSortedAlt3(long userId,boolean isArchive) {
        List<VodModel> totalItemList  = database.getEpgDao().getGroupedByArchiveAndParental(userId,false, false);
        int sortType  = MyApplication.getInstance().getPrefManager().getMovieSortType();
        sortVodsAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                VodModel fake = new VodModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countAll(userId));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countFavourites(userId));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    }
    /**
     * Same assembly, with groups from getGroupedByParental(false) and counts from the flag-free
     * count queries.
     */
    public List<VodModel> listVodsSortedByParental(long userId,boolean isArchive) {
        List<VodModel> totalItemList  = database.getEpgDao().getGroupedByParental(userId,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getMovieSortType();
        sortVodsAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                VodModel fake = new VodModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countAll(userId));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getEpgDao().countFavourites(userId));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    }

    /**
     * Gets the items for one category id. "All" and "Favourites" are matched case-insensitively,
     * so "all" also returns every VOD of the connection; any other id goes to getByCategory. Each
     * branch sorts with the secondary movie sort preference through sortVods. A null categoryId
     * throws NullPointerException at the first equalsIgnoreCase.
     */
    public List<VodModel> getVodsByCategory(long uid,String categoryId) {
        if(categoryId.equalsIgnoreCase(staticCategories[0])) {
            List<VodModel> totalItemList  = database.getEpgDao().getAll(uid);
            int sortType  = MyApplication.getInstance().getPrefManager().getMovieSortTypeSecondary();
            sortVods(totalItemList,sortType);
            return totalItemList;
        }
        else if(categoryId.equalsIgnoreCase(staticCategories[1])) {
            // The logged size comes from its own getFavourites query, separate from the list
            // fetched on the next line.
            Log.e(TAG, "getVodListByCategory: "+database.getEpgDao().getFavourites(uid).size() );
            List<VodModel> totalItemList  = database.getEpgDao().getFavourites(uid);
            int sortType  = MyApplication.getInstance().getPrefManager().getMovieSortTypeSecondary();
            sortVods(totalItemList,sortType);
            return totalItemList;
        }
        List<VodModel> totalItemList  = database.getEpgDao().getByCategory(uid,categoryId);
        int sortType  = MyApplication.getInstance().getPrefManager().getMovieSortTypeSecondary();
        sortVods(totalItemList,sortType);
        return totalItemList;
    }
    /**
     * Same routing with no in-memory sort. "All" and ordinary ids use the DAO's date-added
     * queries, while "Favourites" returns getFavourites in the DAO's order.
     */
    public List<VodModel> getVodsByCategoryAlt(long uid,String categoryId) {
        if(categoryId.equalsIgnoreCase(staticCategories[0])) {
            List<VodModel> totalItemList  = database.getEpgDao().getAllByDateAdded(uid);
            return totalItemList;
        }
        else if(categoryId.equalsIgnoreCase(staticCategories[1])) {
            List<VodModel> totalItemList  = database.getEpgDao().getFavourites(uid);
            return totalItemList;
        }
        List<VodModel> totalItemList  = database.getEpgDao().getByCategoryByDateAdded(uid,categoryId);
        return totalItemList;
    }
    /**
     * Also unsorted. Ordinary ids go to searchByCategoryName, so the argument reaches that query
     * instead of getByCategory.
     */
    public List<VodModel> getVodsByCategoryAlt2(long uid,String categoryId) {
        if(categoryId.equalsIgnoreCase(staticCategories[0])) {
            List<VodModel> totalItemList  = database.getEpgDao().getAll(uid);
            return totalItemList;
        }
        else if(categoryId.equalsIgnoreCase(staticCategories[1])) {
            List<VodModel> totalItemList  = database.getEpgDao().getFavourites(uid);
            return totalItemList;
        }
        List<VodModel> totalItemList  = database.getEpgDao().searchByCategoryName(uid,categoryId);
        return totalItemList;
    }
    /**
     * Appends % to the query, so "Star" is passed as "Star%", a prefix pattern in SQL LIKE terms.
     * searchBaseModels wraps the query on both sides instead.
     */
    public List<VodModel> searchVods(long uid,String query) {
        return database.getEpgDao().searchByName(uid,query+"%");
    }
    /**
     * Looks up by stream id alone, with no connection uid, unlike the list methods that take one.
     */
    public VodModel getVodByStreamId(String query) {
        return database.getEpgDao().getByStreamId(query);
    }
    public long getVodCount(long userid){
        return database.getEpgDao().countAll(userid);
    }
    /**
     * Moves one VOD category into the series store. It reads the category's items, builds one
     * SeriesModel per item, saves them and then deletes the category from the VOD store. An empty
     * category inserts an empty list and the delete still runs.
     */
    public void convertVodsToSeries(long uid,String categoryId) {
        List<VodModel> totalItemList  = database.getEpgDao().getByCategory(uid,categoryId);
        List<SeriesModel> series_list= new ArrayList<>();
        // Field-by-field copy: stream_id becomes series_id and connection_id is set to uid. Fields
        // not set here keep whatever a new SeriesModel holds, so favourite or parental flags on
        // the source are not carried over by this loop.
        for (int i = 0; i < totalItemList.size(); i++) {
            VodModel vodModel = totalItemList.get(i);
            SeriesModel si = new SeriesModel();
            si.setConnection_id(uid);
            si.setNum(vodModel.getNum());
            si.setName(vodModel.getName());
            si.setStream_icon(vodModel.getStream_icon());
            si.setSeries_id(vodModel.getStream_id());
            si.setCategory_id(vodModel.getCategory_id());
            si.setCategory_name(vodModel.getCategory_name());
            si.setUser_agent(vodModel.getUser_agent());
            si.setEpg_channel_id(vodModel.getEpg_channel_id());
            series_list.add(si);
        }
        // The insert runs before the delete, so if saveSeries throws, the VOD rows are still in
        // place. Reversing the two calls would lose the category on such a failure.
        saveSeries(series_list);
        database.getEpgDao().deleteByCategory(uid,categoryId);
    }
    /**
     * Per-item flag setters key on connection uid plus stream id; setVodParental below does the
     * same through updateParentalControl.
     */
    public void setVodFavourite(long uid, String streamid, boolean flag) {
        database.getEpgDao().updateFavourite(uid,streamid,flag);
    }
    public void setVodParental(long uid, String streamid, boolean flag) {
        database.getEpgDao().updateParentalControl(uid,streamid,flag);
    }



    /**
     * saveSeriesAlt makes the same insertAll call; replaceSeries goes through insertSeriesList
     * instead.
     */
    public void saveSeries(List<SeriesModel> series_list) {
        database.getLiveChannelDao().insertAll(series_list);
    }
    public void saveSeriesAlt(List<SeriesModel> series_list) {
        database.getLiveChannelDao().insertAll(series_list);
    }
    public void replaceSeries(List<SeriesModel> series_list) {
        database.getLiveChannelDao().insertSeriesList(series_list);
    }
    public void clearSeries() {
        database.getLiveChannelDao().deleteAll();
    }
    /**
     * clearSeriesForConnectionAlt does the same delete using the model's uid and throws
     * NullPointerException on a null model.
     */
    public void clearSeriesForConnection(long uid) {
        database.getLiveChannelDao().deleteByConnection(uid);
    }
    public void clearSeriesForConnectionAlt(ConnectionInfoModel channelListItem) {
        database.getLiveChannelDao().deleteByConnection(channelListItem.getUid());
    }
    /**
     * Uses getAll rather than a grouped query and applies no sort. When isArchive is true the All
     * and Favourites rows are inserted at indexes 0 and 1, with counts from countAll and
     * countFavourites.
     */
    public List<SeriesModel> listSeriesWithCategories(long uid,boolean isArchive) {
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().getAll(uid);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                SeriesModel fake = new SeriesModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Series version of listVodsSortedAlt: grouped rows sorted by the series sort preference
     * through sortSeriesAlt, then the pseudo rows when isArchive is true.
     */
    public List<SeriesModel> listSeriesSorted(long uid,boolean isArchive) {
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().getGroupedByCategory(uid);
        int sortType  = MyApplication.getInstance().getPrefManager().getSeriesSortType();
        sortSeriesAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                SeriesModel fake = new SeriesModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Same as listSeriesSorted, with groups from getGroupedByArchive(false). The pseudo-row counts
     * come from the flag-free count queries.
     */
    public List<SeriesModel> listSeriesSortedAlt(long uid,boolean isArchive) {
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().getGroupedByArchive(uid,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getSeriesSortType();
        sortSeriesAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                SeriesModel fake = new SeriesModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Same, with groups from getGroupedByParentalAndArchive(false, false).
     */
    public List<SeriesModel> listSeriesSortedAlt2(long uid,boolean isArchive) {
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().getGroupedByParentalAndArchive(uid,false,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getSeriesSortType();
        sortSeriesAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                SeriesModel fake = new SeriesModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Same, with groups from getGroupedByParental(false).
     */
    public List<SeriesModel> listSeriesSortedAlt3(long uid,boolean isArchive) {
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().getGroupedByParental(uid,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getSeriesSortType();
        sortSeriesAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                SeriesModel fake = new SeriesModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getLiveChannelDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Prefix search: "Break" is sent as "Break%".
     */
    public List<SeriesModel> searchSeries(long uid,String query) {
        return database.getLiveChannelDao().searchByName(uid,query+"%");
    }
    /**
     * Takes a stream id but passes it to getBySeriesId, with no connection uid.
     */
    public SeriesModel getSeriesByStreamId(String query) {
        return database.getLiveChannelDao().getBySeriesId(query);
    }
    /**
     * Unsorted item lookup. The pseudo ids are matched case-insensitively, and other ids go to
     * searchByCategoryName. A null categoryId throws NullPointerException.
     */
    public List<SeriesModel> getSeriesByCategory(long uid,String categoryId) {
        if(categoryId.equalsIgnoreCase(staticCategories[0])) {
            List<SeriesModel> totalItemList  = database.getLiveChannelDao().getAll(uid);
            return totalItemList;
        }
        else if(categoryId.equalsIgnoreCase(staticCategories[1])) {
            List<SeriesModel> totalItemList  = database.getLiveChannelDao().getFavourites(uid);
            return totalItemList;
        }
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().searchByCategoryName(uid,categoryId);
        return totalItemList;
    }

    /**
     * Sorted item lookup. Each branch fetches its list and then applies sortSeries with the
     * secondary series sort preference, which orders by name, release date or default index.
     * Ordinary ids go to getByCategory here, not searchByCategoryName.
     */
    public List<SeriesModel> listSeriesByCategory(long uid,String categoryId) {
        if(categoryId.equalsIgnoreCase(staticCategories[0])) {
            List<SeriesModel> totalItemList  = database.getLiveChannelDao().getAll(uid);
            int sortType  = MyApplication.getInstance().getPrefManager().getSeriesSortTypeSecondary();
            sortSeries(totalItemList,sortType);
            return totalItemList;
        }
        else if(categoryId.equalsIgnoreCase(staticCategories[1])) {
            List<SeriesModel> totalItemList  = database.getLiveChannelDao().getFavourites(uid);
            int sortType  = MyApplication.getInstance().getPrefManager().getSeriesSortTypeSecondary();
            sortSeries(totalItemList,sortType);
            return totalItemList;
        }
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().getByCategory(uid,categoryId);
        int sortType  = MyApplication.getInstance().getPrefManager().getSeriesSortTypeSecondary();
        sortSeries(totalItemList,sortType);
        return totalItemList;
    }
    public long getSeriesCount(long userid){
        return database.getLiveChannelDao().countAll(userid);
    }
    /**
     * Reverse of convertVodsToSeries: series_id becomes stream_id and connection_id is set to uid.
     * The rows are saved through saveVods before the category is deleted from the series store, so
     * a failed save leaves the series rows untouched.
     */
    public void convertSeriesToVods(long uid,String categoryId) {
        List<SeriesModel> totalItemList  = database.getLiveChannelDao().getByCategory(uid,categoryId);
        List<VodModel> series_list= new ArrayList<>();
        for (int i = 0; i < totalItemList.size(); i++) {
            SeriesModel si = totalItemList.get(i);
            VodModel vodModel = new VodModel();
            vodModel.setConnection_id(uid);
            vodModel.setNum(si.getNum());
            vodModel.setName(si.getName());
            vodModel.setStream_icon(si.getStream_icon());
            vodModel.setStream_id(si.getSeries_id());
            vodModel.setCategory_id(si.getCategory_id());
            vodModel.setCategory_name(si.getCategory_name());
            vodModel.setUser_agent(si.getUser_agent());
            vodModel.setEpg_channel_id(si.getEpg_channel_id());
            series_list.add(vodModel);
        }
        saveVods(series_list);
        database.getLiveChannelDao().deleteByCategory(uid,categoryId);
    }
    /**
     * Moves a live-channel category into the series store. It reads from getSeriesDao, inserts
     * with the same getLiveChannelDao().insertAll call that saveSeries makes, and then deletes
     * from getSeriesDao. stream_id maps to series_id.
     */
    public void convertLiveChannelsToSeries(long uid,String categoryId) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getByCategory(uid,categoryId);
        List<SeriesModel> series_list= new ArrayList<>();
        for (int i = 0; i < totalItemList.size(); i++) {
            LiveChannelModel channelModel = totalItemList.get(i);
            SeriesModel si = new SeriesModel();
            si.setConnection_id(uid);
            si.setNum(channelModel.getNum());
            si.setName(channelModel.getName());
            si.setStream_icon(channelModel.getStream_icon());
            si.setSeries_id(channelModel.getStream_id());
            si.setCategory_id(channelModel.getCategory_id());
            si.setCategory_name(channelModel.getCategory_name());
            si.setUser_agent(channelModel.getUser_agent());
            si.setEpg_channel_id(channelModel.getEpg_channel_id());
            series_list.add(si);
        }
        database.getLiveChannelDao().insertAll(series_list);
        database.getSeriesDao().deleteByCategory(uid,categoryId);
    }
    /**
     * Moves a live-channel category into the VOD store with the same insertAll call that saveVods
     * makes. stream_id is kept as stream_id, and the insert again comes before the delete.
     */
    public void convertLiveChannelsToVods(long uid,String categoryId) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getByCategory(uid,categoryId);
        List<VodModel> vod_list= new ArrayList<>();
        for (int i = 0; i < totalItemList.size(); i++) {
            LiveChannelModel channelModel = totalItemList.get(i);
            VodModel vodModel = new VodModel();
            vodModel.setConnection_id(uid);
            vodModel.setNum(channelModel.getNum());
            vodModel.setName(channelModel.getName());
            vodModel.setStream_icon(channelModel.getStream_icon());
            vodModel.setStream_id(channelModel.getStream_id());
            vodModel.setCategory_id(channelModel.getCategory_id());
            vodModel.setCategory_name(channelModel.getCategory_name());
            vodModel.setUser_agent(channelModel.getUser_agent());
            vodModel.setEpg_channel_id(channelModel.getEpg_channel_id());
            vod_list.add(vodModel);
        }
        database.getEpgDao().insertAll(vod_list);
        database.getSeriesDao().deleteByCategory(uid,categoryId);
    }
    /**
     * Keys on a channel number, while the two favourite setters below key on a stream id.
     */
    public void setLiveChannelHidden(long uid, String number, boolean flag) {
        database.getSeriesDao().updateChannelArchiveState(uid,number,flag);
    }
    /**
     * Despite its name this calls updateChannelArchive; setLiveChannelFavouriteAlt is the method
     * that calls updateFavourite.
     */
    public void setLiveChannelFavourite(long uid, String streamid, boolean flag) {
        database.getSeriesDao().updateChannelArchive(uid,streamid,flag);
    }


    public void setLiveChannelFavouriteAlt(long uid, String streamid, boolean flag) {
        database.getSeriesDao().updateFavourite(uid,streamid,flag);
    }
    /**
     * Series favourites live in the getLiveChannelDao store, keyed by uid and stream id.
     */
    public void setSeriesFavourite(long uid, String streamid, boolean flag) {
        database.getLiveChannelDao().updateFavourite(uid,streamid,flag);
    }

    /**
     * Category-level flags for live rows: these four setters forward uid, category and flag to
     * updateArchive, updateSeriesArchive, updateVodArchive and updateParentalControl on
     * getSeriesDao. setSeriesParental does the same for SeriesModel rows.
     */
    public void setLiveArchived(long uid, String category, boolean archive) {
        database.getSeriesDao().updateArchive(uid,category,archive);
    }
    public void setLiveArchivedB(long uid, String category, boolean archive) {
        database.getSeriesDao().updateSeriesArchive(uid,category,archive);
    }
    public void setLiveArchivedAlt(long uid, String category, boolean archive) {
        database.getSeriesDao().updateVodArchive(uid,category,archive);
    }
    public void setLiveParental(long uid, String category, boolean archive) {
        database.getSeriesDao().updateParentalControl(uid,category,archive);
    }
    public void setSeriesParental(long uid, String category, boolean archive) {
        database.getLiveChannelDao().updateParentalControl(uid,category,archive);
    }
    /**
     * saveLiveChannelOrder and updateLiveChannelOrder make the same insertChannelList call with
     * the list as given.
     */
    public void saveLiveChannelOrder(List<LiveChannelModel> orderedList) {
        database.getSeriesDao().insertChannelList(orderedList);
    }
    public void updateLiveChannelOrder(List<LiveChannelModel> orderedList) {
        database.getSeriesDao().insertChannelList(orderedList);
    }

    public void clearLiveChannels(long uid) {
        database.getSeriesDao().deleteByConnection(uid);
    }
    /**
     * Two write paths: insertAll here, or replaceChannels in the overload below, which also takes
     * the connection uid.
     */
    public void updateLiveChannels(List<LiveChannelModel> finalliveChannelModels)
    {
        database.getSeriesDao().insertAll(finalliveChannelModels);
    }
    public void updateLiveChannels(List<LiveChannelModel> finalliveChannelModels,long uid)
    {

        database.getSeriesDao().replaceChannels(finalliveChannelModels,uid);
    }
    /**
     * All live-channel item lookups below share this shape. The two pseudo ids are checked
     * case-insensitively before any real group, so a real group named "All" or "Favourites" is
     * never reached this way, and a null category throws NullPointerException. Results keep the
     * DAO's order with no in-memory sort.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsWithEpg(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getWithEpg(uid);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesWithEpg(uid);
        }
        return database.getSeriesDao().getByGroupWithEpg(uid,category);
    } ;
    /**
     * All goes to getAllForConnection, Favourites to getFavourites and other groups to getByGroup.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsWithEpgJ(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
           return database.getSeriesDao().getAllForConnection(uid);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavourites(uid);
        }
        return database.getSeriesDao().getByGroup(uid,category);
    } ;
    /**
     * Same routing through the archive-aware queries, each given the flag false.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsWithEpgK(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getWithEpgByArchive(uid,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesWithEpgArchive(uid,false);
        }
        return database.getSeriesDao().getByGroupWithEpgAndArchive(uid,category,false);
    } ;
    /**
     * Makes exactly the same three calls as listLiveChannelsWithEpgJ.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupWithEpg(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getAllForConnection(uid);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavourites(uid);
        }
        return database.getSeriesDao().getByGroup(uid,category);
    } ;
    /**
     * Only the All branch passes a parental-lock flag (false). Favourites and named groups use the
     * flag-free getFavourites and getByGroup.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupWithEpgParental(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getByParentalLock(uid,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavourites(uid);
        }
        return database.getSeriesDao().getByGroup(uid,category);
    } ;
    /**
     * isParental reaches only the All query; the other two branches ignore it.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupByParent(long uid,String category,boolean isParental) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getByParentalLock(uid,isParental);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavourites(uid);
        }
        return database.getSeriesDao().getByGroup(uid,category);
    } ;
    /**
     * TV-archive routing: isParental goes only to the All query, while the Favourites and group
     * queries get the archive flag false.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupWithEpgC(long uid,String category,boolean isParental) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getTvArchiveByParentalLock(uid,isParental,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesWithTvArchiveAndArchive(uid,false);
        }
        return database.getSeriesDao().getArchivedTvByGroup(uid,category,false);
    } ;
    /**
     * TV-archive routing with no flags in any branch.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupWithEpgD(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getTvArchive(uid);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesWithTvArchive(uid);
        }
        return database.getSeriesDao().getTvArchiveByGroup(uid,category);
    } ;
    /**
     * All and Favourites use TV-archive queries, but named groups go to getRadioArchivedByGroup
     * with the flag false.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupWithEpgE(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getTvArchiveByParentalLock(uid,false,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesWithTvArchiveAndArchive(uid,false);
        }
        return database.getSeriesDao().getRadioArchivedByGroup(uid,category,false);
    } ;
    /**
     * All uses getByParentalLock(false), Favourites getFavourites, and named groups
     * getRadioByGroup.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupWithEpgF(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getByParentalLock(uid,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavourites(uid);
        }
        return database.getSeriesDao().getRadioByGroup(uid,category);
    } ;
    /**
     * Same three calls as listLiveChannelsGroupByParent, with parental passed only to the All
     * query.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsGroupWithEpgG(long uid,String category,boolean parental) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getByParentalLock(uid,parental);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavourites(uid);
        }
        return database.getSeriesDao().getByGroup(uid,category);
    } ;
    /**
     * The category argument is the type key for getCategoriesByTypeArchive, called with the flag
     * false. The pseudo-row counts come from countAll and countFavourites over the whole
     * connection, without that type.
     */
    public List<LiveChannelModel> listLiveChannels(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getCategoriesByTypeArchive(uid,category,false);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Groups come from getGroupsByTypeAndLock(type, false); pseudo rows are added only when
     * isArchive is true.
     */
    public List<LiveChannelModel> listLiveChannelsGrouped(long uid,boolean isArchive,String type) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupsByTypeAndLock(uid,type,false);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Unlike the isArchive variants, this always prepends the pseudo rows. Their counts come from
     * countTvArchive and countTvArchiveFavourites, and the groups are left in query order.
     */
    public List<LiveChannelModel> listLiveChannelsAlt2(long uid,String type) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupedTvArchiveByLock(uid,false);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchive(uid));
            }
            else  if(i == 1) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchiveFavourites(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * TV-archive groups filtered with (false, false) are sorted by the live sort preference before
     * the pseudo rows go in, so those rows stay first under any mode.
     */
    public List<LiveChannelModel> listLiveChannelsAlt3(long uid,String type) {
        List<LiveChannelModel> totalItemList  =  database.getSeriesDao().getGroupedTvArchiveByParentalAndArchive(uid,false,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getLiveSortType();
        sortLiveChannels(totalItemList,sortType);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchive(uid));
            }
            else  if(i == 1) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchiveFavourites(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * Same as listLiveChannelsAlt3, but the group query gets only the archive flag false.
     */
    public List<LiveChannelModel> listLiveChannelsAlt4(long uid,String type) {
        List<LiveChannelModel> totalItemList  =  database.getSeriesDao().getGroupedTvArchiveByArchive(uid,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getLiveSortType();
        sortLiveChannels(totalItemList,sortType);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchive(uid));
            }
            else  if(i == 1)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchiveFavourites(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * All uses getByParentalLockAndArchive(false, false); Favourites and groups pass the flag
     * false to their archive-flag queries.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsByGroup(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getByParentalLockAndArchive(uid,false,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesByArchiveFlag(uid,false);
        }
        return database.getSeriesDao().getByGroupAndArchiveFlag(uid,category,false);
    } ;
    /**
     * Each branch filters with the archive flag false.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsByGroupWithEpg(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getByArchive(uid,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesByArchive(uid,false);
        }
        return database.getSeriesDao().getByGroupAndArchive(uid,category,false);
    } ;
    /**
     * Same three calls as listLiveChannelsGroupWithEpgC with isParental set to false.
     */
    public List<LiveChannelWithEpgModel> listLiveChannelsByGroupName(long uid,String category) {
        if(category.equalsIgnoreCase(staticCategories[0])) {
            return database.getSeriesDao().getTvArchiveByParentalLock(uid,false,false);
        }
        else if(category.equalsIgnoreCase(staticCategories[1])) {
            return database.getSeriesDao().getFavouritesWithTvArchiveAndArchive(uid,false);
        }
        return database.getSeriesDao().getArchivedTvByGroup(uid,category,false);
    } ;
    /**
     * getAllRadio takes no connection uid, so this class does not narrow the result to one
     * connection.
     */
    public List<LiveChannelModel> listLiveChannelsAll() {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getAllRadio();
        return totalItemList;
    } ;
    /**
     * Also has no connection uid; listLiveChannelsForConnection is the per-connection form.
     */
    public List<LiveChannelModel> listLiveChannelsAllRaw(){
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getRadioCategories();
        return totalItemList;
    }
    public List<LiveChannelModel> listLiveChannelsRecentAll(long uid,boolean isArchive,String category) { ;
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getAll();
        return totalItemList;

    }
    /**
     * Last clear task started by clearAppDesigns. It is volatile so a saveAppDesign on another
     * thread reads the newest reference, and static so all repositories made by initInstance share
     * it. It is never reset, so after the first clear each save calls get() on a finished task,
     * which returns at once.
     */
    private static volatile AsyncTask<Void, Void, Void> pendingDesignClear;
    /**
     * Returns the DAO's getUrls array as it comes.
     */
    public String[] listAppDesignNames()
    {
        return database.getAppDesignDao().getUrls();
    }
    @SuppressLint("StaticFieldLeak")
    public void clearAppDesigns()
    {
        // The delete runs on AsyncTask's shared thread pool and this method returns at once. A
        // saveAppDesign issued right after waits for the pending delete before inserting. A read
        // issued right after may still see the old rows.
        pendingDesignClear = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Runs on a pool thread; the task has no onPostExecute, so nothing is posted back
                // once the delete ends.
                database.getAppDesignDao().deleteAll();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    /**
     * Waits for any pending clear before inserting, so a clear followed by a save cannot wipe the
     * new row. get() blocks the calling thread until the delete finishes. If the delete fails or
     * the wait is interrupted, the trace is printed and the insert still runs.
     */
    public void saveAppDesign(AppDesignModel cf)
    {
        // Reading the field once into a local makes the null check and get() act on the same task,
        // even if clearAppDesigns replaces the field in between.
        AsyncTask<Void, Void, Void> pending = pendingDesignClear;
        if (pending != null) {
            try {
                pending.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        database.getAppDesignDao().insert(cf);
    }
    /**
     * Passes name to getByteArrayByType as its key.
     */
    public byte[] getAppDesignBytes(String name) {
        return database.getAppDesignDao().getByteArrayByType(name);
    }
    /**
     * Groups come from getGroupedByTypeLockArchive(category, false, false), unsorted, with pseudo
     * rows only when isArchive is true.
     */
    public List<LiveChannelModel> listLiveChannelsGrouped2(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupedByTypeLockArchive(uid,category,false,false);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Always prepends the pseudo rows, counted with countWithEpg and countFavouritesWithEpg.
     * Groups come from getEpgGroupsByLockAndArchive(false, false) in query order.
     */
    public List<LiveChannelModel> listLiveChannelsG2(long uid,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getEpgGroupsByLockAndArchive(uid,false,false);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countWithEpg(uid));
            }
            else  if(i == 1) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavouritesWithEpg(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * Groups come from getGroupsByTypeAndArchive(category, false); pseudo rows are added only when
     * isArchive is true.
     */
    public List<LiveChannelModel> listLiveChannelsGroupedRaw(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupsByTypeAndArchive(uid,category,false); ;
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1) {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Returns getGroupedByType rows with no sort and no pseudo rows. listLiveChannelsSortedMode
     * uses the same query and adds both.
     */
    public List<LiveChannelModel> listLiveChannelsGroupedRaw2(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupedByType(uid,category);
        return totalItemList;

    } ;
    /**
     * Always adds pseudo rows with EPG-based counts over groups from getEpgGroupsByLock(false),
     * left in query order.
     */
    public List<LiveChannelModel> listLiveChannelsH(long uid,String type) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getEpgGroupsByLock(uid,false);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countWithEpg(uid));
            }
            else  if(i == 1)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavouritesWithEpg(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * Same as listLiveChannelsH, with groups from getEpgGroupsByArchive(false).
     */
    public List<LiveChannelModel> listLiveChannelsEpgParental(long uid,String type) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getEpgGroupsByArchive(uid,false);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countWithEpg(uid));
            }
            else  if(i == 1)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavouritesWithEpg(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * Same again with getEpgGroups, which gets no flag.
     */
    public List<LiveChannelModel> listLiveChannelsWithDefaults(long uid,String type) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getEpgGroups(uid);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countWithEpg(uid));
            }
            else  if(i == 1) {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavouritesWithEpg(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * Sorted by the category sort preference through sortLiveChannelsAlt, not the live sort
     * preference. Pseudo rows are inserted after sorting and only when isArchive is true.
     */
    public List<LiveChannelModel> listLiveChannelsFiltered(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getCategoriesByTypeLockArchive(uid,category,false,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getCategorySortType();
        sortLiveChannelsAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * TV-archive groups filtered by getGroupedTvArchiveByParental(false) are sorted by the live
     * sort preference, then the pseudo rows are always added with TV-archive counts.
     */
    public List<LiveChannelModel> listLiveChannelsTimed(long uid,String type) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupedTvArchiveByParental(uid,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getLiveSortType();
        sortLiveChannels(totalItemList,sortType);
        for(int i = 0 ;i< staticCategories.length ;i++) {
            LiveChannelModel fake = new LiveChannelModel();
            fake.setCategory_name(staticCategories[i]);
            fake.setCategory_id(staticCategories[i]);
            if(i == 0)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchive(uid));
            }
            else  if(i == 1)
            {
                fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchiveFavourites(uid));
            }
            totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    public List<LiveChannelModel> listLiveChannelsForConnection(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getRadioCategoriesForConnection(uid);
        return totalItemList;
    } ;
    /**
     * Flag-free TV-archive groups, sorted by the live sort preference, with the pseudo rows always
     * added after the sort.
     */
    public List<LiveChannelModel> listLiveChannelsSorted(long uid, String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupedTvArchive(uid);
        int sortType  = MyApplication.getInstance().getPrefManager().getLiveSortType();
        sortLiveChannels(totalItemList,sortType);
        for(int i = 0 ;i< staticCategories.length ;i++) {
           LiveChannelModel fake = new LiveChannelModel();
           fake.setCategory_name(staticCategories[i]);
           fake.setCategory_id(staticCategories[i]);
           if(i == 0)
           {
               fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchive(uid));
           }
           else  if(i == 1)
           {
               fake.setChannel_count_per_group( (int)database.getSeriesDao().countTvArchiveFavourites(uid));
           }
           totalItemList.add(i,fake);
        }
        return totalItemList;
    } ;
    /**
     * Groups from getGroupedByType, sorted with the category sort preference, then the pseudo rows
     * if isArchive is true.
     */
    public List<LiveChannelModel> listLiveChannelsSortedMode(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupedByType(uid,category);
        int sortType = MyApplication.getInstance().getPrefManager().getCategorySortType();
        sortLiveChannelsAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Same as listLiveChannelsSortedMode, with groups from getGroupedByTypeAndLock(category,
     * false).
     */
    public List<LiveChannelModel> listLiveChannelsSortedMode2(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  = database.getSeriesDao().getGroupedByTypeAndLock(uid,category,false);
        int sortType = MyApplication.getInstance().getPrefManager().getCategorySortType();
        sortLiveChannelsAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group((int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Same, with groups from getCategoriesByTypeAndLock(category, false).
     */
    public List<LiveChannelModel> listLiveChannelsSortedMode3(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  =  database.getSeriesDao().getCategoriesByTypeAndLock(uid,category,false);
        int sortType  = MyApplication.getInstance().getPrefManager().getCategorySortType();
        sortLiveChannelsAlt(totalItemList,sortType);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Unsorted groups from getCategoriesByType; pseudo rows if isArchive is true.
     */
    public List<LiveChannelModel> listLiveChannelsByType(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  =  database.getSeriesDao().getCategoriesByType(uid,category);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    /**
     * Unsorted groups from getCategoriesByTypeOnly; pseudo rows if isArchive is true.
     */
    public List<LiveChannelModel> listLiveChannelsAllByType(long uid,boolean isArchive,String category) {
        List<LiveChannelModel> totalItemList  =  database.getSeriesDao().getCategoriesByTypeOnly(uid,category);
        if(isArchive) {
            for(int i = 0 ;i< staticCategories.length ;i++) {
                LiveChannelModel fake = new LiveChannelModel();
                fake.setCategory_name(staticCategories[i]);
                fake.setCategory_id(staticCategories[i]);
                if(i == 0)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countAll(uid));
                }
                else  if(i == 1)
                {
                    fake.setChannel_count_per_group( (int)database.getSeriesDao().countFavourites(uid));
                }
                totalItemList.add(i,fake);
            }
        }
        return totalItemList;
    } ;
    public List<LiveChannelModel> listLiveChannelsInGroup(long uid,String category) {
        return database.getSeriesDao().getRadioByGroupList(uid,category);
    }
    /**
     * Returns whatever getDefaultChannel picks for the connection.
     */
    public LiveChannelWithEpgModel getFirstLiveChannel(long uid) {
        return database.getSeriesDao().getDefaultChannel(uid);
    }
    /**
     * The number is a long here, and the result is a plain LiveChannelModel from
     * getRadioChannelByNumber; getLiveChannelWithEpg below returns the EPG-joined model for the
     * same key.
     */
    public LiveChannelModel getLiveChannelByNumberAlt(long uid,long number) {
        return database.getSeriesDao().getRadioChannelByNumber(uid,number);
    }
    public LiveChannelWithEpgModel getLiveChannelWithEpg(long uid,long number) {
        return database.getSeriesDao().getByNumber(uid,number);
    }
    public LiveChannelModel getLiveChannelByName(long uid,String name) {
        return database.getSeriesDao().getByName(uid,name);
    }
    /**
     * Despite the names, this method calls getRadioChannelByGroup and getLiveChannelByCategory
     * calls getRadioChannelByName.
     */
    public LiveChannelModel getLiveChannelByCategoryAlt(long uid,String name) {
        return database.getSeriesDao().getRadioChannelByGroup(uid,name);
    }
    public LiveChannelModel getLiveChannelByCategory(long uid,String name) {
        return database.getSeriesDao().getRadioChannelByName(uid,name);
    }
    public LiveChannelWithEpgModel getLiveChannelWithEpgByCategory(long uid,String name) {
        return database.getSeriesDao().getWithEpgByGroup(uid,name);
    }
    /**
     * The name argument is passed to getByStreamId as the stream id.
     */
    public LiveChannelWithEpgModel getLiveChannelWithEpgById(long uid,String name) {
        return database.getSeriesDao().getByStreamId(uid,name);
    }
    public long getLiveChannelCount(long uid) {
        return database.getSeriesDao().countAll(uid);
    }



    /**
     * Keeps the DAO's argument order (uid, type, category).
     */
    public void updateLiveCategoryStatus(long uid,String type,String category) {
        database.getSeriesDao().updateStreamType(uid,type,category);
    }
    /**
     * Wraps the query on both sides, so "news" becomes "%news%", a substring pattern in SQL LIKE
     * terms.
     */
    public List<BaseModel> searchBaseModels(long uid, String searchquery) {
        return database.getPlaylistDao().search(uid,"%"+searchquery+"%");
    }


    /**
     * These four BaseModel list methods each forward to a different DAO: getAllFavourites on
     * getLiveChannelForScDao, getAllArchived and getLiveArchivedList on getExternalPlayerDao, and
     * getAllLocked on getContentListDao.
     */
    public List<BaseModel> listBaseModelsByConnection(long uid) {
        return database.getLiveChannelForScDao().getAllFavourites(uid);
    }


    public List<BaseModel> listBaseModelsByUid(long uid,String streamType) {
        return  database.getExternalPlayerDao().getAllArchived(uid);
    }
    public List<BaseModel> listBaseModelsByUidSecondary(long uid,String streamType) {
        return  database.getExternalPlayerDao().getLiveArchivedList(uid);
    }

    public List<BaseModel> listBaseModelsForUser(long uid,String streamType) {
        return database.getContentListDao().getAllLocked(uid);
    }
    /**
     * LiveChannelModelforsc rows are written and read through getFavoriteDao.
     */
    public void insertLiveSchedule(LiveChannelModelforsc weekModel) {
        database.getFavoriteDao().insert(weekModel);
    }
    public List<LiveChannelModelforsc> listLiveSchedules() {
        return database.getFavoriteDao().getAll();
    }
    /**
     * Despite the EPG naming, these three methods call clearLiveFavourites, clearVodFavourites and
     * clearSeriesFavourites on getLiveChannelForScDao.
     */
    public void clearEpgStore( ) {
        database.getLiveChannelForScDao().clearLiveFavourites();
    }
    public void clearEpgCache() {
        database.getLiveChannelForScDao().clearVodFavourites();

    }
    public void clearEpgIndex() {
        database.getLiveChannelForScDao().clearSeriesFavourites();
    }

    public void insertHistory(long uid, HistoryModel model) {
        Log.e(TAG, "insertHistory: " );
        database.getPluginsDao().removeHistory(uid,model);
    }
    /**
     * History rows come back as BaseModel from getHistoryItems on getPluginsDao.
     */
    public List<BaseModel> listHistory(long uid) {
        return database.getPluginsDao().getHistoryItems(uid);
    }
    public void updateHistory(long historyid) {
        database.getFavoriteDao().deleteByUid(historyid);

    }
    /**
     * The long argument goes to deleteByConnection; clearHistoryByType deletes by a stream-type
     * string instead.
     */
    public void clearHistory(long type) {
        database.getPluginsDao().deleteByConnection(type);
    }
    public void clearHistoryByType(String type) {
        database.getPluginsDao().deleteByStreamType(type);

    }

    public void updateHistoryEntry(long connID,String field,String value)
    {
        database.getPluginsDao().deleteByStreamId(connID,field,value);

    }
    /**
     * Recording rows live behind getSearchDao; this method and the ones below key on the
     * connection uid.
     */
    public void updateRecordingStatus(long uid, long startDate, String url) {
        database.getSearchDao().updateStatus(uid,startDate,url);
    }

    public void clearRecordings(long uid)
    {
        database.getSearchDao().deleteByUid(uid);
    }
    public void insertRecordingSchedule(RecordingScheduleModel weekModel) {
        database.getSearchDao().insert(weekModel);
    }
    /**
     * Returns the RecordingScheduleModel rows of one connection.
     */
    public List<RecordingScheduleModel> listRecordingSchedules(long uid) {
        return database.getSearchDao().getRecordings(uid);
    }
  public RecordingScheduleModel getRecordingSchedule(long uid,String name ,String show,long startTime) {
        return database.getSearchDao().getRecording(uid,name,show,startTime);
    }
    /**
     * True only when getChannelName returns a non-empty string. A null from a missing row and an
     * empty string both give false, while a stored "News 24" gives true.
     */
    public boolean hasRecordingForChannel(long uid,String name ) {
        String val =  database.getSearchDao().getChannelName(uid,name);
        if(val != null && !TextUtils.isEmpty(val))
        {
            return true;
        }
        return false;
    }
    /**
     * Same test as hasRecordingForChannel, narrowed by show name and start time.
     */
    public boolean hasRecordingForShow(long uid,String name,String show ,long stime) {
        String val =  database.getSearchDao().getRecordingChannelName(uid,name,show,stime);
         if(val != null && !TextUtils.isEmpty(val))
            return true;
         return false;
    }
    public long getRecordingIdByUrl(long uid,String url)
    {
         return database.getSearchDao().getUidByUrl(uid,url);
    }
    /**
     * Despite its name this inserts nothing: it returns the id that getIdByProgramme finds for the
     * five values.
     */
    public long insertLiveScheduleEntry(long uid,String pin,String show ,long stime,long endtime) {
        return  database.getFavoriteDao().getIdByProgramme(uid,pin,show,stime,endtime);
    }
    /**
     * startTime is a string here, while the recording methods take a long.
     */
    public void updateReminderStatus(long uid, String startTime) {
       Log.e(TAG, "onClick: reminder updateSchedulestatus 1:" + startTime);
       Log.e(TAG, "onClick: reminder updateSchedulestatus connectionId:" + uid);
       database.getFavoriteDao().updateChannelStatus(uid,startTime);
    }
    /**
     * saveExternalPlayer goes through insertIfAbsent and saveExternalPlayerAlt through a plain
     * insert; the DAO decides how each treats an existing row.
     */
    public void saveExternalPlayer(ExternalPlayerModel externalPlayer) {
        database.getRecordingScheduleDao().insertIfAbsent(externalPlayer);
    }
    public List<ExternalPlayerModel> listExternalPlayers() {
        return database.getRecordingScheduleDao().getAll();
    }
    public void saveExternalPlayerAlt(ExternalPlayerModel externalPlayer) {
        database.getRecordingScheduleDao().insert(externalPlayer);
    }


    /**
     * Bulk EPG writes use insertAll here and insertAllIgnoring in replaceEpg.
     */
    public void saveEpgList(ArrayList<EPGModel> epgModels) {
        database.getVodDao().insertAll(epgModels);
    }
    public void replaceEpg(ArrayList<EPGModel> epgModels) {
        database.getVodDao().insertAllIgnoring(epgModels);
    }
    public void clearEpgForConnection(long uid) {
        database.getVodDao().deleteByConnection(uid);
    }
    /**
     * Writes through update, so it changes existing rows rather than inserting new ones.
     */
    public void saveEpg(EPGModel epgModel) {
        database.getVodDao().update(epgModel);
    }
    public void deleteEpg(EPGModel epgModel) {
        database.getVodDao().insert(epgModel);
    }
    public List<EPGModel> listEpgAll() {
        return database.getVodDao().getAll();
    }
    public EPGModel getLatestEpg() {
        return database.getVodDao().getLatest();
    }
    /**
     * The cut-off is the clock at call time in milliseconds, so the same channel queried later
     * gets a later cut-off. getCurrentEpg below uses the clock the same way.
     */
    public List<EPGModel> listEpgByChannel(String channelID) {
        return database.getVodDao().getUpcoming(channelID,System.currentTimeMillis());
    }
    public EPGModel getCurrentEpg(String channelID) {
        return database.getVodDao().getCurrent(channelID,System.currentTimeMillis());
    }
    /**
     * Deleting first leaves no older user-info rows behind; the delete and the insert are separate
     * calls. getUserInfo then selects by connection uid.
     */
    public void saveUserInfo(XstreamUserInfoModel userInfoModel) {
        database.getXstreamUserInfoDao().deleteAll();
        database.getXstreamUserInfoDao().insert(userInfoModel);
    }
    public XstreamUserInfoModel getUserInfo(long uid) {
        return database.getXstreamUserInfoDao().getByConnection(uid);
    }
    // Sort modes: 1 = default order, 3 = A-Z, 4 = Z-A
    public final void sortLiveChannels(List<LiveChannelModel> channel_list,int sortMode) {
        // Any exception from the sort, such as a null category_name reaching compareToIgnoreCase,
        // is caught below without logging, and the caller carries on with the list.
        try {
            // Collections.sort is stable, so pairs that compare as 0 keep their query order; under
            // a mode with no case, such as 2, every pair ties and the list stays as it was. The
            // comparator is typed on BaseModel, which compiles because LiveChannelModel is a
            // BaseModel subtype. The instanceof checks make null elements compare equal to
            // everything.
            Collections.sort(channel_list, new Comparator<BaseModel>() {
                public int compare(BaseModel o1, BaseModel o2) {

                    switch (sortMode)
                    {
                        // Subtracts default_category_index values: 2 - 5 = -3 puts the index-2 row
                        // first.
                        case 1:
                            if(o1 instanceof LiveChannelModel && o2  instanceof LiveChannelModel )
                                return ((LiveChannelModel) o1).getDefault_category_index() - ((LiveChannelModel) o2).getDefault_category_index();
                            else {
                                return 0;
                            }
                        // Compares category_name, not the channel name, ignoring case, so "news"
                        // and "News" tie and keep their order.
                        case 3:
                            if(o1 instanceof LiveChannelModel && o2  instanceof LiveChannelModel )
                                return  ((LiveChannelModel) o1).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o2).getCategory_name());
                            else {
                                return 0;
                            }
                        // Swapping o1 and o2 reverses the order of case 3.
                        case 4:
                            if(o1 instanceof LiveChannelModel && o2  instanceof LiveChannelModel )
                                return ((LiveChannelModel) o2).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o1).getCategory_name());
                            else {
                                return 0;
                            }
                    }
                    return 0;
                }
            });
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Same three rules as sortLiveChannels; listing case 4 before case 3 does not change the
     * result. Callers pass the category sort preference here and the live sort preference to
     * sortLiveChannels.
     */
    public final void sortLiveChannelsAlt(List<LiveChannelModel> channel_list,int sortMode) {
        // Exceptions are also swallowed here without a trace.
        try {
            Collections.sort(channel_list, new Comparator<BaseModel>() {
                public int compare(BaseModel o1, BaseModel o2) {

                    switch (sortMode)
                    {
                        case 1:
                            if(o1 instanceof LiveChannelModel && o2  instanceof LiveChannelModel )
                                return ((LiveChannelModel) o1).getDefault_category_index() - ((LiveChannelModel) o2).getDefault_category_index();
                            else {
                                return 0;
                            }
                        case 4:
                            if(o1 instanceof LiveChannelModel && o2  instanceof LiveChannelModel )
                                return ((LiveChannelModel) o2).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o1).getCategory_name());
                            else {
                                return 0;
                            }
                        case 3:
                            if(o1 instanceof LiveChannelModel && o2  instanceof LiveChannelModel )
                                return  ((LiveChannelModel) o1).getCategory_name().compareToIgnoreCase(((LiveChannelModel) o2).getCategory_name());
                            else {
                                return 0;
                            }

                    }
                    return 0;
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    // Sort modes: 1 = default order, 2 = newest release first, 3 = A-Z, 4 = Z-A
    public final void sortSeries(List<SeriesModel> cat_list,int sortMode) {
        // Orders item rows by name, release date or default index; failures are printed with
        // printStackTrace and not rethrown.
        try {
            Collections.sort(cat_list, new Comparator<BaseModel>() {
                public int compare(BaseModel o1, BaseModel o2) {

                    switch (sortMode)
                    {
                        case 1:
                            if(o1 instanceof SeriesModel && o2  instanceof SeriesModel )
                                return ((SeriesModel) o1).getDefault_category_index() - ((SeriesModel) o2).getDefault_category_index();
                            else {
                                return 0;
                            }
                        // Compares item names ignoring case, unlike sortSeriesAlt, which compares
                        // category names.
                        case 3:
                            if(o1 instanceof SeriesModel && o2  instanceof SeriesModel )
                                return  ((SeriesModel) o1).getName().compareToIgnoreCase(((SeriesModel) o2).getName());
                            else {
                                return 0;
                            }
                        case 4:
                            if(o1 instanceof SeriesModel && o2  instanceof SeriesModel )
                                return ((SeriesModel) o2).getName().compareToIgnoreCase(((SeriesModel) o1).getName());
                            else {
                                return 0;
                            }
                        // Compares release-date strings as text in reverse. "2021-05-01" sorts
                        // before "2019-12-31", and this matches newest-first only when all values
                        // share one width and format. A null date throws into the catch below.
                        case 2:
                            if(o1 instanceof SeriesModel && o2  instanceof SeriesModel )
                                return ((SeriesModel) o2).getReleaseDate().compareToIgnoreCase(((SeriesModel) o1).getReleaseDate());
                            else {
                                return 0;
                            }
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Sort modes: 1 = default order, 2 = newest added first, 3 = A-Z, 4 = Z-A
    public final void sortVods(List<VodModel> cat_list,int sortMode) {
        // VOD counterpart of sortSeries; mode 2 uses the added value instead of the release date.
        try {
            Collections.sort(cat_list, new Comparator<BaseModel>() {
                public int compare(BaseModel o1, BaseModel o2) {

                    switch (sortMode)
                    {
                        case 1:
                            if(o1 instanceof VodModel && o2  instanceof VodModel )
                                return ((VodModel) o1).getDefault_category_index() - ((VodModel) o2).getDefault_category_index();
                            else {
                                return 0;
                            }
                        case 3:
                            if(o1 instanceof VodModel && o2  instanceof VodModel )
                                return  ((VodModel) o1).getName().compareToIgnoreCase(((VodModel) o2).getName());
                            else {
                                return 0;
                            }
                        case 4:
                            if(o1 instanceof VodModel && o2  instanceof VodModel )
                                return ((VodModel) o2).getName().compareToIgnoreCase(((VodModel) o1).getName());
                            else {
                                return 0;
                            }
                        case 2:
                            // Text comparison of added values in reverse. It follows time order
                            // only when every value has the same width and format; for example,
                            // "1700000000" sorts before "1600000000".
                            if(o1 instanceof VodModel && o2  instanceof VodModel )
                                return ((VodModel) o2).getAdded().compareToIgnoreCase(((VodModel) o1).getAdded());
                            else {
                                return 0;
                            }
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Orders category rows by category_name or default index. Mode 2 has no case, so every pair
     * ties and the query order stays. Exceptions are swallowed.
     */
    public final void sortSeriesAlt(List<SeriesModel> cat_list,int sortMode) {
        try {
            Collections.sort(cat_list, new Comparator<BaseModel>() {
                public int compare(BaseModel o1, BaseModel o2) {

                    switch (sortMode)
                    {
                        case 1:
                            if(o1 instanceof SeriesModel && o2  instanceof SeriesModel )
                                return ((SeriesModel) o1).getDefault_category_index() - ((SeriesModel) o2).getDefault_category_index();
                            else {
                                return 0;
                            }
                        case 4:
                            if(o1 instanceof SeriesModel && o2  instanceof SeriesModel )
                                return ((SeriesModel) o2).getCategory_name().compareToIgnoreCase(((SeriesModel) o1).getCategory_name());
                            else {
                                return 0;
                            }
                        case 3:
                            if(o1 instanceof SeriesModel && o2  instanceof SeriesModel )
                                return  ((SeriesModel) o1).getCategory_name().compareToIgnoreCase(((SeriesModel) o2).getCategory_name());
                            else {
                                return 0;
                            }

                    }
                    return 0;
                }
            });
        }
        catch (Exception e)
        {

        }
    }
    /**
     * VOD counterpart of sortSeriesAlt, used by the listVodsSorted methods before they insert the
     * pseudo rows.
     */
    public final void sortVodsAlt(List<VodModel> cat_list,int sortMode) {
        try {
            Collections.sort(cat_list, new Comparator<BaseModel>() {
                public int compare(BaseModel o1, BaseModel o2) {

                    switch (sortMode)
                    {
                        case 1:
                            if(o1 instanceof VodModel && o2  instanceof VodModel )
                                return ((VodModel) o1).getDefault_category_index() - ((VodModel) o2).getDefault_category_index();
                            else {
                                return 0;
                            }
                        case 3:
                            if(o1 instanceof VodModel && o2  instanceof VodModel )
                                return  ((VodModel) o1).getCategory_name().compareToIgnoreCase(((VodModel) o2).getCategory_name());
                            else {
                                return 0;
                            }
                        case 4:
                            if(o1 instanceof VodModel && o2  instanceof VodModel )
                                return ((VodModel) o2).getCategory_name().compareToIgnoreCase(((VodModel) o1).getCategory_name());
                            else {
                                return 0;
                            }
                    }
                    return 0;
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Episode watch records live behind getCategoryDao and are keyed by uid, series id and episode
     * id.
     */
    public void saveEpisodeWatch(EpisodeWatchModel model) {
        database.getCategoryDao().insert(model);
    }
    /**
     * The flag comes first, matching the order of updateWatched's parameters.
     */
    public void setEpisodeWatched(boolean flag, long uid,String seriesID,String episodeID) {
        database.getCategoryDao().updateWatched(flag,uid,seriesID,episodeID);
    }
    public EpisodeWatchModel getEpisodeWatch(long uid,String seriesID,String episodeID) {
        return database.getCategoryDao().findEpisodeWatch(uid,seriesID,episodeID);
    }
    /**
     * Same key as getEpisodeWatch but goes through findEpisodeWatchByIds.
     */
    public EpisodeWatchModel getEpisodeWatchAlt(long uid,String seriesID,String episodeID) {
        return database.getCategoryDao().findEpisodeWatchByIds(uid,seriesID,episodeID);
    }
}
