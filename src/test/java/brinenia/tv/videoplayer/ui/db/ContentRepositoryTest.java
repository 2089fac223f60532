/*
 * Exercises the repository's storage rules against the real Room database under Robolectric. It
 * covers connection de-duplication, the single live-updated marker, and category lists with their
 * All and Favourites entries. It also covers sort modes read from the preferences, favourites,
 * history, parental locks and EPG lookups. Each test starts with one saved connection, home, whose
 * uid scopes every row the builder methods create. The sort tests change preference values between
 * reads, so results follow the setting at the time of the call.
 */
package brinenia.tv.videoplayer.ui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.HistoryModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the jobs rest on, through ContentRepository on the real Room database. */
@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    /**
     * Every connection built here shares this url, so only the name tells them apart.
     */
    private static final String URL = "http://127.0.0.1:8080";
    private ContentRepository repo;
    /**
     * Id of the home connection; every model builder stamps it as connection_id.
     */
    private long uid;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        repo = AppDatabase.initInstance(context);
        repo.saveConnection(connection("home"));
        // Adding the same name and url after saving gives back the existing row's id: the first
        // test finds two rows, not three, and row 0 carries this uid.
        uid = repo.addConnection("home", URL);
    }

    @After
    public void tearDown() {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        AppDatabase.clearInstance();
    }

    @Test
    public void connectionIsSavedOnceByNameAndUrl() {
        // Saving home again leaves a single home row; office adds the second row.
        repo.saveConnection(connection("home"));
        repo.saveConnection(connection("office"));
        assertEquals(2, repo.listConnectionInfos().size());
        assertEquals(uid, repo.listConnectionInfos().get(0).getUid());
    }

    @Test
    public void liveUpdatedStampIsHeldByOneConnection() {
        repo.saveConnection(connection("office"));
        DatabaseDaos.ConnectionInfoDao dao = repo.database.getConnectionInfoDao();
        // Marks follow list order, home then office, and only the last mark is expected to remain
        // as the current connection.
        for (ConnectionInfoModel c : repo.listConnectionInfos()) {
            dao.markLiveUpdated(c);
        }
        assertEquals("office", repo.getCurrentConnection().getFriendly_name());
        // With no connections left there is no current one, and null comes back.
        repo.clearConnectionInfos();
        assertNull(repo.getCurrentConnection());
    }

    @Test
    public void vodsReadBackByCategoryWithPseudoCategoriesAndEachSortMode() {
        // Rows b, a and c have added values 200, 300 and 100 and default indexes 2, 3 and 1.
        repo.saveVods(Arrays.asList(vod("b", "Kids", "200", 2), vod("a", "News", "300", 3), vod("c", "Kids", "100", 1)));
        repo.setVodFavourite(uid, "a", true);
        // All counts all three vods, Favourites the one marked, and Kids its two; real categories
        // follow the two pseudo entries.
        List<VodModel> categories = repo.listVodsSortedAlt(uid, true);
        assertEquals(Arrays.asList("All", "Favourites", "Kids", "News"), categoryNames(categories));
        assertEquals(3, categories.get(0).getChannel_count_per_group());
        assertEquals(1, categories.get(1).getChannel_count_per_group());
        assertEquals(2, categories.get(2).getChannel_count_per_group());
        // Kids returns b then c, which is both the save order and the name order.
        assertEquals(Arrays.asList("b", "c"), vodNames(repo.getVodsByCategory(uid, "Kids")));
        // One expected order for each sort mode from 1 to 4. The order c, b, a is ascending by
        // both added value and index. The order a, b, c is name order and also descending by added
        // value, so each row fits more than one key.
        String[][] expected = {{"c", "b", "a"}, {"a", "b", "c"}, {"a", "b", "c"}, {"c", "b", "a"}};
        for (int mode = 1; mode <= 4; mode++) {
            // The mode is changed between reads without reloading rows, so each read picks up the
            // current preference.
            MyApplication.getInstance().getPrefManager().saveMovieSortTypeSecondary(mode);
            assertEquals("mode " + mode, Arrays.asList(expected[mode - 1]), vodNames(repo.getVodsByCategory(uid, "All")));
        }
    }

    @Test
    public void liveAndSeriesCategoriesFollowTheirSortMode() {
        // Sport holds channels 1 and 3, Arts holds channel 2, and channel 2 has no EPG id.
        repo.updateLiveChannels(Arrays.asList(channel("1", "Sport", "s.1"), channel("2", "Arts", null), channel("3", "Sport", "s.3")), uid);
        // Under category sort mode 4, Sport, which has two channels and comes first in the input,
        // is listed before Arts.
        MyApplication.getInstance().getPrefManager().setCategorySortType(4);
        List<LiveChannelModel> live = repo.listLiveChannelsSortedMode(uid, true, "live");
        assertEquals(Arrays.asList("All", "Favourites", "Sport", "Arts"), liveNames(live));
        assertEquals(3, live.get(0).getChannel_count_per_group());
        assertEquals(2, live.get(2).getChannel_count_per_group());

        repo.saveSeries(Arrays.asList(series("Zoo"), series("Ark")));
        // Series sort mode 3 gives the All list in name order, Ark before Zoo, the reverse of the
        // order they were saved in.
        MyApplication.getInstance().getPrefManager().saveSeriesSortTypeSecondary(3);
        List<SeriesModel> all = repo.listSeriesByCategory(uid, "All");
        assertEquals("Ark", all.get(0).getName());
        assertEquals("Zoo", all.get(1).getName());
    }

    @Test
    public void favouritesAndHistoryAreAddedAndRemoved() {
        repo.saveVods(Arrays.asList(vod("a", "News", "1", 1)));
        repo.setVodFavourite(uid, "a", true);
        assertEquals(1, repo.getVodsByCategory(uid, "Favourites").size());
        // Clearing the flag removes the row from the Favourites pseudo category at once.
        repo.setVodFavourite(uid, "a", false);
        assertTrue(repo.getVodsByCategory(uid, "Favourites").isEmpty());

        repo.insertHistory(uid, history("a"));
        // A second insert for the same stream does not add a second entry.
        repo.insertHistory(uid, history("a"));
        List<BaseModel> history = repo.listHistory(uid);
        assertEquals(1, history.size());
        // The history entry comes back as the stored VodModel for that stream id.
        assertEquals("a", ((VodModel) history.get(0)).getName());
        repo.clearHistory(uid);
        assertTrue(repo.listHistory(uid).isEmpty());
    }

    @Test
    public void lockedCategoryIsLeftOutOfTheUnlockedList() {
        repo.updateLiveChannels(Arrays.asList(channel("1", "Sport", null), channel("2", "Adult", null)), uid);
        // Locking Adult hides it from the list read with the flag false, and unlocking brings both
        // categories back.
        repo.setLiveParental(uid, "Adult", true);
        // With the flag false no pseudo categories are added, so the unlocked list is just Sport.
        assertEquals(Arrays.asList("Sport"), liveNames(repo.listLiveChannelsSortedMode2(uid, false, "live")));
        repo.setLiveParental(uid, "Adult", false);
        assertEquals(2, repo.listLiveChannelsSortedMode2(uid, false, "live").size());
    }

    @Test
    public void epgRowsAreFoundForTheirChannel() {
        long now = System.currentTimeMillis();
        repo.updateLiveChannels(Arrays.asList(channel("1", "Sport", "s.1")), uid);
        // For s.1, Past ended an hour ago, Now runs from 10 minutes ago to 10 minutes ahead, and
        // Next follows it for 50 minutes; s.2 matches no saved channel.
        repo.saveEpgList(new ArrayList<>(Arrays.asList(epg("s.1", "Past", now - 7200000, now - 3600000),
                epg("s.1", "Now", now - 600000, now + 600000), epg("s.1", "Next", now + 600000, now + 3600000),
                epg("s.2", "Other", now - 600000, now + 600000))));
        // The current programme is the one whose start and end enclose the present time.
        assertEquals("Now", repo.getCurrentEpg("s.1").getProgramme_title());
        // The per-channel list leaves out Past, giving Now and Next, while the channel list joined
        // with EPG keeps all three s.1 rows.
        assertEquals(2, repo.listEpgByChannel("s.1").size());
        List<LiveChannelWithEpgModel> channels = repo.listLiveChannelsWithEpg(uid, "All");
        assertEquals(3, channels.get(0).epg_list.size());
    }

    private static ConnectionInfoModel connection(String name) {
        ConnectionInfoModel c = new ConnectionInfoModel();
        c.setFriendly_name(name);
        c.setDomain_url(URL);
        c.setType("portal");
        return c;
    }

    private VodModel vod(String name, String category, String added, int index) {
        VodModel v = new VodModel();
        // The stream id equals the name, so favourites and lookups can address a vod by its name.
        v.setConnection_id(uid);
        v.setName(name);
        v.setStream_id(name);
        v.setCategory_id(category);
        v.setCategory_name(category);
        v.setAdded(added);
        v.setDefault_category_index(index);
        return v;
    }

    private SeriesModel series(String name) {
        SeriesModel s = new SeriesModel();
        s.setConnection_id(uid);
        s.setName(name);
        s.setSeries_id(name);
        s.setCategory_id("1");
        return s;
    }

    private LiveChannelModel channel(String id, String category, String epgId) {
        LiveChannelModel c = new LiveChannelModel();
        c.setConnection_id(uid);
        c.setStream_id(id);
        c.setName("ch" + id);
        c.setCategory_id(category);
        c.setCategory_name(category);
        c.setStream_type("live");
        c.setEpg_channel_id(epgId);
        return c;
    }

    private HistoryModel history(String streamId) {
        HistoryModel h = new HistoryModel();
        h.setConnection_id(uid);
        h.setStream_id(streamId);
        h.setStream_type("movie");
        return h;
    }

    private EPGModel epg(String channel, String title, long start, long end) {
        EPGModel e = new EPGModel();
        e.setConnection_id(uid);
        e.setEpg_channel_id(channel);
        e.setProgramme_title(title);
        e.setStart_time(start);
        e.setEnd_time(end);
        return e;
    }

    private static List<String> categoryNames(List<VodModel> list) {
        List<String> names = new ArrayList<>();
        for (VodModel v : list) names.add(v.getCategory_name());
        return names;
    }

    private static List<String> vodNames(List<VodModel> list) {
        List<String> names = new ArrayList<>();
        for (VodModel v : list) names.add(v.getName());
        return names;
    }

    private static List<String> liveNames(List<LiveChannelModel> list) {
        List<String> names = new ArrayList<>();
        for (LiveChannelModel c : list) names.add(c.getCategory_name());
        return names;
    }
}
