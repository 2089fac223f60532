package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.fz0;
import io.neun.nn6;
import io.neun.ol;
import io.neun.sb6;
import io.neun.vb6;
import io.neun.yx0;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the LiveChannelModel table for one connection_id and maps every column by name
 * onto LiveChannelModel, in some queries paired with EPG lists.
 */
public final class LiveChannelDao extends AppDatabase.ChannelDaoBase {
    public final sb6 database;
    public final nn6 firstStatement;
    public final nn6 secondStatement;
    public final nn6 thirdStatement;
    public final nn6 fourthStatement;

    /**
     * Returns one connection's channels in one category whose tv_archive is '1', each paired with
     * the EPG entries for its epg_channel_id. It makes two passes over one cursor. The first
     * collects the distinct EPG ids so their lists can be loaded together, and the second builds
     * the results.
     */
    @Override
    public List<LiveChannelWithEpgModel> getTvArchiveByGroup(final long connectionId, final String groupName) {
        vb6 query = vb6.e("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND tv_archive = '1'",
                2);
        query.l1(1, connectionId);
        // A null group binds SQL NULL, and "category_name = NULL" is never true, so a null group
        // name returns an empty list, not every group.
        if (groupName == null) {
            query.A1(2);
        } else {
            query.V0(2, groupName);
        }
        database.d();
        Cursor cursor = fz0.f(database, query, true, null);
        List<LiveChannelWithEpgModel> list;
        try {
            int uidIndex = yx0.e(cursor, "uid");
            int connectionIdIndex = yx0.e(cursor, "connection_id");
            int categoryIdIndex = yx0.e(cursor, "category_id");
            int categoryNameIndex = yx0.e(cursor, "category_name");
            int numIndex = yx0.e(cursor, "num");
            int nameIndex = yx0.e(cursor, "name");
            int streamTypeIndex = yx0.e(cursor, "stream_type");
            int streamIdIndex = yx0.e(cursor, "stream_id");
            int streamIconIndex = yx0.e(cursor, "stream_icon");
            int epgChannelIdIndex = yx0.e(cursor, "epg_channel_id");
            int userAgentIndex = yx0.e(cursor, "user_agent");
            int addedIndex = yx0.e(cursor, "added");
            int customSidIndex = yx0.e(cursor, "custom_sid");
            int tvArchiveIndex = yx0.e(cursor, "tv_archive");
            int directSourceIndex = yx0.e(cursor, "direct_source");
            int tvArchiveDurationIndex = yx0.e(cursor, "tv_archive_duration");
            int parentalControlIndex = yx0.e(cursor, "parental_control");
            int favouriteIndex = yx0.e(cursor, "favourite");
            int channelCountIndex = yx0.e(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = yx0.e(cursor, "default_category_index");
            int setAsDefaultIndex = yx0.e(cursor, "set_as_default");
            int archiveIndex = yx0.e(cursor, "archive");
            int channelArchiveIndex = yx0.e(cursor, "channelarchive");
            // Collect the EPG channel keys first, then load their EPG lists in one pass.
            ol<String, ArrayList<EPGModel>> epgByChannel = new ol<>();
            // First pass: registers each non-null EPG id once, with an empty list, before
            // fetchEpgRelationship receives the map.
            while (cursor.moveToNext()) {
                if (!cursor.isNull(epgChannelIdIndex)) {
                    String epgChannelId = cursor.getString(epgChannelIdIndex);
                    // Channels that share an epg_channel_id share this one ArrayList. Their
                    // epg_list fields end up as the same object, so a change made through one
                    // channel shows in all of them.
                    if (epgByChannel.get(epgChannelId) == null) {
                        epgByChannel.put(epgChannelId, new ArrayList<>());
                    }
                }
            }
            // Rewinds to before the first row. The first pass left the cursor past the last row,
            // so without this the second loop's moveToNext would fail at once and the method would
            // return an empty list.
            cursor.moveToPosition(-1);
            // Runs after the first pass so the map already holds every key; the second pass reads
            // the lists back from this same map.
            fetchEpgRelationship(epgByChannel);
            // Sized from the row count: every row adds exactly one entry, including all-NULL rows.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model;
                // A row whose columns are all NULL still adds an entry. Its liveTVModel is null
                // and its epg_list is empty, so callers must check liveTVModel for null.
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
                    // A single column can still be NULL here. On SQLite cursors getLong and getInt
                    // read NULL as 0, so uid, num, the counts and the flags below become 0 or
                    // false instead of failing.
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
                ArrayList<EPGModel> epgList;
                if (!cursor.isNull(epgChannelIdIndex)) {
                    epgList = epgByChannel.get(cursor.getString(epgChannelIdIndex));
                } else {
                    epgList = null;
                }
                // epg_list is never null. A channel with no EPG id, or with an id missing from the
                // map, gets a fresh empty list of its own.
                if (epgList == null) {
                    epgList = new ArrayList<>();
                }
                LiveChannelWithEpgModel channelWithEpg = new LiveChannelWithEpgModel();
                channelWithEpg.liveTVModel = model;
                channelWithEpg.epg_list = epgList;
                list.add(channelWithEpg);
            }
        } finally {
            // Runs even if a column read throws: the cursor is closed before the bound query is
            // released, and the list is returned only on normal completion.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public List<LiveChannelModel> getCategoriesByType(final long connection_id, final String stream_type) {
        // GROUP BY category_id returns one row per category. SQLite fills the bare * columns from
        // one arbitrary row of each group, so uid, name and stream_id describe some channel in the
        // category. COUNT(*) is the number of matching channels, e.g. three channels in one
        // category give a single row with channel_count_per_group 3. "category_id != 'null'" drops
        // the text 'null' and also SQL NULL, because a comparison with NULL is never true. LIKE
        // '%24%' keeps only categories whose name contains "24".
        vb6 query = vb6.e("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index",
                2);
        query.l1(1, connection_id);
        // A null stream_type binds NULL, so no row matches and the list is empty.
        if (stream_type == null) {
            query.A1(2);
        } else {
            query.V0(2, stream_type);
        }
        database.d();
        Cursor cursor = fz0.f(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int uidIndex = yx0.e(cursor, "uid");
            int connectionIdIndex = yx0.e(cursor, "connection_id");
            int categoryIdIndex = yx0.e(cursor, "category_id");
            int categoryNameIndex = yx0.e(cursor, "category_name");
            int numIndex = yx0.e(cursor, "num");
            int nameIndex = yx0.e(cursor, "name");
            int streamTypeIndex = yx0.e(cursor, "stream_type");
            int streamIdIndex = yx0.e(cursor, "stream_id");
            int streamIconIndex = yx0.e(cursor, "stream_icon");
            int epgChannelIdIndex = yx0.e(cursor, "epg_channel_id");
            int userAgentIndex = yx0.e(cursor, "user_agent");
            int addedIndex = yx0.e(cursor, "added");
            int customSidIndex = yx0.e(cursor, "custom_sid");
            int tvArchiveIndex = yx0.e(cursor, "tv_archive");
            int directSourceIndex = yx0.e(cursor, "direct_source");
            int tvArchiveDurationIndex = yx0.e(cursor, "tv_archive_duration");
            int parentalControlIndex = yx0.e(cursor, "parental_control");
            int favouriteIndex = yx0.e(cursor, "favourite");
            int channelCountIndex = yx0.e(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = yx0.e(cursor, "default_category_index");
            int setAsDefaultIndex = yx0.e(cursor, "set_as_default");
            int archiveIndex = yx0.e(cursor, "archive");
            int channelArchiveIndex = yx0.e(cursor, "channelarchive");
            // The result holds two columns named channel_count_per_group: the table's own column
            // from * and the COUNT(*) alias. Both lookups here use that same name.
            int groupCountIndex = yx0.e(cursor, "channel_count_per_group");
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
                // The count is set a second time from the name lookup at groupCountIndex; this
                // later call decides what the model keeps.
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
     * Same two-pass shape as getTvArchiveByGroup, filtered on channelarchive and the radio stream
     * type instead of tv_archive.
     */
    @Override
    public List<LiveChannelWithEpgModel> getRadioArchivedByGroup(final long connectionId, final String groupName, final boolean isarchive) {
        // Only radio_streams rows of one category whose channelarchive equals the flag bound at
        // parameter 3.
        vb6 query = vb6.e("SELECT * FROM LiveChannelModel WHERE connection_id =? AND category_name = ? AND channelarchive=? AND stream_type='radio_streams'",
                3);
        query.l1(1, connectionId);
        // A null group name binds NULL and matches no rows.
        if (groupName == null) {
            query.A1(2);
        } else {
            query.V0(2, groupName);
        }
        // The flag is bound as 1 or 0, the same encoding the getInt != 0 reads below treat as true
        // and false.
        query.l1(3, (long) (isarchive ? 1 : 0));
        database.d();
        Cursor cursor = fz0.f(database, query, true, null);
        List<LiveChannelWithEpgModel> list;
        try {
            int uidIndex = yx0.e(cursor, "uid");
            int connectionIdIndex = yx0.e(cursor, "connection_id");
            int categoryIdIndex = yx0.e(cursor, "category_id");
            int categoryNameIndex = yx0.e(cursor, "category_name");
            int numIndex = yx0.e(cursor, "num");
            int nameIndex = yx0.e(cursor, "name");
            int streamTypeIndex = yx0.e(cursor, "stream_type");
            int streamIdIndex = yx0.e(cursor, "stream_id");
            int streamIconIndex = yx0.e(cursor, "stream_icon");
            int epgChannelIdIndex = yx0.e(cursor, "epg_channel_id");
            int userAgentIndex = yx0.e(cursor, "user_agent");
            int addedIndex = yx0.e(cursor, "added");
            int customSidIndex = yx0.e(cursor, "custom_sid");
            int tvArchiveIndex = yx0.e(cursor, "tv_archive");
            int directSourceIndex = yx0.e(cursor, "direct_source");
            int tvArchiveDurationIndex = yx0.e(cursor, "tv_archive_duration");
            int parentalControlIndex = yx0.e(cursor, "parental_control");
            int favouriteIndex = yx0.e(cursor, "favourite");
            int channelCountIndex = yx0.e(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = yx0.e(cursor, "default_category_index");
            int setAsDefaultIndex = yx0.e(cursor, "set_as_default");
            int archiveIndex = yx0.e(cursor, "archive");
            int channelArchiveIndex = yx0.e(cursor, "channelarchive");
            // Collect the EPG channel keys first, then load their EPG lists in one pass.
            ol<String, ArrayList<EPGModel>> epgByChannel = new ol<>();
            while (cursor.moveToNext()) {
                if (!cursor.isNull(epgChannelIdIndex)) {
                    String epgChannelId = cursor.getString(epgChannelIdIndex);
                    // One list per distinct epg_channel_id; channels with the same id share it.
                    if (epgByChannel.get(epgChannelId) == null) {
                        epgByChannel.put(epgChannelId, new ArrayList<>());
                    }
                }
            }
            // Rewinds for the second pass, as in getTvArchiveByGroup; without it the result is
            // always empty.
            cursor.moveToPosition(-1);
            fetchEpgRelationship(epgByChannel);
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LiveChannelModel model;
                // All-NULL rows still produce an entry with a null liveTVModel.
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
                ArrayList<EPGModel> epgList;
                if (!cursor.isNull(epgChannelIdIndex)) {
                    epgList = epgByChannel.get(cursor.getString(epgChannelIdIndex));
                } else {
                    epgList = null;
                }
                // epg_list is never null; a missing or unknown EPG id gives an empty list.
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

    @Override
    public List<LiveChannelModel> getCategoriesByTypeAndLock(final long connection_id, final String stream_type, final boolean islock) {
        // Same grouping and filters as getCategoriesByType, plus parental_control. Each call
        // counts only the channels with the given lock state, so one category can show different
        // counts for true and false.
        vb6 query = vb6.e("SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connection_id = ? AND category_id != 'null' AND stream_type = ? AND parental_control=? AND category_name LIKE '%24%' GROUP BY category_id ORDER BY default_category_index",
                3);
        query.l1(1, connection_id);
        // A null stream_type matches no rows.
        if (stream_type == null) {
            query.A1(2);
        } else {
            query.V0(2, stream_type);
        }
        // The lock flag is bound as 1 or 0 to match parental_control's stored form.
        query.l1(3, (long) (islock ? 1 : 0));
        database.d();
        Cursor cursor = fz0.f(database, query, false, null);
        List<LiveChannelModel> list;
        try {
            int uidIndex = yx0.e(cursor, "uid");
            int connectionIdIndex = yx0.e(cursor, "connection_id");
            int categoryIdIndex = yx0.e(cursor, "category_id");
            int categoryNameIndex = yx0.e(cursor, "category_name");
            int numIndex = yx0.e(cursor, "num");
            int nameIndex = yx0.e(cursor, "name");
            int streamTypeIndex = yx0.e(cursor, "stream_type");
            int streamIdIndex = yx0.e(cursor, "stream_id");
            int streamIconIndex = yx0.e(cursor, "stream_icon");
            int epgChannelIdIndex = yx0.e(cursor, "epg_channel_id");
            int userAgentIndex = yx0.e(cursor, "user_agent");
            int addedIndex = yx0.e(cursor, "added");
            int customSidIndex = yx0.e(cursor, "custom_sid");
            int tvArchiveIndex = yx0.e(cursor, "tv_archive");
            int directSourceIndex = yx0.e(cursor, "direct_source");
            int tvArchiveDurationIndex = yx0.e(cursor, "tv_archive_duration");
            int parentalControlIndex = yx0.e(cursor, "parental_control");
            int favouriteIndex = yx0.e(cursor, "favourite");
            int channelCountIndex = yx0.e(cursor, "channel_count_per_group");
            int defaultCategoryIndexIndex = yx0.e(cursor, "default_category_index");
            int setAsDefaultIndex = yx0.e(cursor, "set_as_default");
            int archiveIndex = yx0.e(cursor, "archive");
            int channelArchiveIndex = yx0.e(cursor, "channelarchive");
            int groupCountIndex = yx0.e(cursor, "channel_count_per_group");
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
                model.setChannel_count_per_group(cursor.getInt(groupCountIndex));
                list.add(model);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
