/*
 * Tests the download screen against a fresh served data folder, with a portal connection saved in
 * setUp. Each test first edits files in that folder, then builds FetchDataActivity for one media
 * type; the download runs from there. nextActivity waits for the screen opened on success or
 * error, and the repository contents are then checked. The live test also starts the EPG service
 * the download requested. It polls that service's broadcasts until the status reads completed,
 * then checks the stored guide.
 */
package brinenia.tv.videoplayer.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

import io.neun.EpgDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The data download (FetchDataActivity) and the EPG download service, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FetchDataActivityTest {
    private TestPortal portal;
    private Application app;
    private ContentRepository repo;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        app = RuntimeEnvironment.getApplication();
        repo = ContentRepository.initInstance(app);
        connection = portal.saveConnection();
    }

    @After
    public void tearDown() {
        AppDatabase.getInstance(app).close();
        AppDatabase.clearInstance();
    }

    /** As the dashboard's live entry starts it: live channels are stored, LiveTVActivity opens, the EPG service is started. */
    @Test
    public void liveDownloadStoresChannelsThenEpgServiceStoresGuide() throws Exception {
        // a guide around now, with an hour's gap between the two shows
        SimpleDateFormat xmltv = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        // now is the current time rounded down to a whole hour, so every show starts on an hour
        // boundary. At 14:37, for example, now is 14:00, Evening News runs 13:00 to 15:00 and Late
        // News 16:00 to 17:00.
        long hour = 3600_000L, now = System.currentTimeMillis() / hour * hour;
        portal.write("xmltv.xml", "<tv>"
                + programme(xmltv, now - hour, now + hour, "Evening News", "The day's news.")
                + programme(xmltv, now + 2 * hour, now + 3 * hour, "Late News", "More news.") + "</tv>");
        FetchDataActivity activity = fetch("live");
        Intent next = nextActivity(activity);
        assertEquals(LiveTVActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("live", next.getStringExtra("media_type"));
        // The count of 3 and the News and Sports grouping come from the served sample files, not
        // from this test.
        assertEquals(3, repo.getLiveChannelCount(connection.getUid()));
        List<LiveChannelModel> categories = repo.listLiveChannelsGrouped(connection.getUid(), false, "live");
        assertEquals("News", categories.get(0).getCategory_name());
        assertEquals(2, categories.get(0).getChannel_count_per_group());
        assertEquals("Sports", categories.get(1).getCategory_name());

        // The download only requests the service, and Robolectric records that start. The test
        // then creates and starts the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EpgDownloadService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(EpgDownloadService.class, service).create().startCommand(0, 1);
        assertTrue(waitFor(() -> epgStatus().equals("completed")));
        List<EPGModel> guide = repo.listEpgByChannel("news.one");
        // Two shows give three rows. The gap between them is stored as a filler row titled No
        // Programme Found, running from the first show's end (now + hour) to the second's start
        // (now + 2·hour).
        assertEquals(3, guide.size());
        assertEquals("Evening News", guide.get(0).getProgramme_title());
        assertEquals("The day's news.", guide.get(0).getProgramme_desc());
        // Times are compared as epoch milliseconds, the same values used to write the XMLTV file.
        assertEquals(now - hour, guide.get(0).getStart_time());
        assertEquals("No Programme Found.", guide.get(1).getProgramme_title());
        assertEquals(now + hour, guide.get(1).getStart_time());
        assertEquals(now + 2 * hour, guide.get(1).getEnd_time());
        assertEquals("Late News", guide.get(2).getProgramme_title());
    }

    /** A channel name beyond ASCII is stored as the portal sends it (UTF-8). */
    @Test
    public void channelNamesKeepTheirAccents() throws Exception {
        // Only the channel name is edited. TestPortal.write stores the file as UTF-8, so the
        // accented name is served in that encoding.
        portal.write("live_streams.json", portal.read("live_streams.json").replace("News Two", "Télé Deux"));
        nextActivity(fetch("live"));
        assertNotNull(repo.getLiveChannelByName(connection.getUid(), "Télé Deux"));
    }

    /**
     * Formats start and stop with the XMLTV pattern including the zone offset, and puts every show
     * on channel news.one.
     */
    private static String programme(SimpleDateFormat format, long start, long stop, String title, String desc) {
        return "<programme start=\"" + format.format(start) + "\" stop=\"" + format.format(stop)
                + "\" channel=\"news.one\"><title>" + title + "</title><desc>" + desc + "</desc></programme>";
    }

    @Test
    public void moviesAndSeriesAreStoredWithTheirCategories() throws Exception {
        // nextActivity waits for each download to open its next screen, so both downloads have
        // finished before the counts are read.
        nextActivity(fetch("movie"));
        nextActivity(fetch("series"));
        assertEquals(1, repo.getVodCount(connection.getUid()));
        assertEquals(1, repo.getSeriesCount(connection.getUid()));
        assertEquals("Films", repo.listVods(connection.getUid(), false).get(0).getCategory_name());
    }

    /** Ratings and dates are stored as sent, a decimal rating string rounded. */
    @Test
    public void ratingsAndDatesAreStoredFromThePortal() throws Exception {
        // Only the series rating becomes a decimal. The series is later expected to hold 8 for
        // 7.8, while the film's 7 is checked as served.
        portal.write("series.json", portal.read("series.json").replace("\"rating\": \"8\"", "\"rating\": \"7.8\""));
        nextActivity(fetch("live"));
        nextActivity(fetch("movie"));
        nextActivity(fetch("series"));
        assertEquals("1700000000", repo.getLiveChannelByName(connection.getUid(), "News One").getAdded());
        assertEquals(7, repo.listVods(connection.getUid(), false).get(0).getRating());
        assertEquals(1, repo.getSeriesCount(connection.getUid()));
        assertEquals(8, repo.listSeriesWithCategories(connection.getUid(), false).get(0).getRating());
    }

    /** A stream list that can't be read ends in the error path (back to the dashboard with a message), not in success. */
    @Test
    public void unreadableStreamListsEndInTheErrorPath() throws Exception {
        // "[1]" is valid JSON, but its element is a number, not a stream object. The request
        // itself succeeds and the failure comes while reading the list.
        portal.write("series.json", "[1]");
        portal.write("live_streams.json", "[1]");
        // Both types run against the same folder. The latest toast is read each time, so each pass
        // checks its own message.
        for (String type : new String[]{"series", "live"}) {
            Intent next = nextActivity(fetch(type));
            assertEquals(DasboardActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Unknown", ShadowToast.getTextOfLatestToast());
        }
    }

    /** An empty VOD category list still stores the films as "Uncategorised"; an empty series list is refused. */
    @Test
    public void emptyCategoryListsFollowTheCodesRules() throws Exception {
        portal.write("vod_categories.json", "[]");
        portal.write("series_categories.json", "[]");
        nextActivity(fetch("movie"));
        assertEquals(1, repo.getVodCount(connection.getUid()));
        assertEquals("Uncategorised", repo.listVods(connection.getUid(), false).get(0).getCategory_name());

        // Series with no categories goes the other way: back to the dashboard with "No data
        // Found", and nothing stored.
        Intent next = nextActivity(fetch("series"));
        assertEquals(DasboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("No data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, repo.getSeriesCount(connection.getUid()));
    }

    /** A portal that fails (after the code's GET retry) sends the user back to the dashboard; nothing is stored. */
    @Test
    public void failingPortalReturnsToDashboardWithNothingStored() throws Exception {
        // Deleting the file makes the live categories request fail. The dashboard intent must
        // still carry the same connection back.
        new java.io.File(portal.dir, "live_categories.json").delete();
        Intent next = nextActivity(fetch("live"));
        assertEquals(DasboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(connection.getUid(), ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getUid());
        assertEquals(0, repo.getLiveChannelCount(connection.getUid()));
    }

    /** A wrong stored password (401 {"user_info":{"auth":0}}): one GET retry, then the error path; nothing stored. */
    @Test
    public void wrongPasswordEndsInTheErrorPathAfterOneRetry() throws Exception {
        // No save follows, so only the extra given to the activity carries the wrong password.
        connection.setPassword("wrong");
        Intent next = nextActivity(fetch("movie"));
        assertEquals(DasboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, repo.getVodCount(connection.getUid()));
    }

    /**
     * Builds the intent the dashboard sends, and runs setup(), which starts the download. The
     * activity is returned before the download finishes.
     */
    private FetchDataActivity fetch(String mediaType) {
        Intent intent = new Intent(app, FetchDataActivity.class)
                .putExtra("connectionInfoModel", connection)
                .putExtra("fromMain", true)
                .putExtra("media_type", mediaType);
        return Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the array cell keeps the first one
     * found and the poll stops there.
     */
    private Intent nextActivity(FetchDataActivity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("nothing opened after the download", next[0]);
        return next[0];
    }

    /**
     * Scans newest first, so the latest EPGSERVICE status wins. It returns an empty string until
     * one arrives, which never equals "completed".
     */
    private String epgStatus() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("EPGSERVICE".equals(sent.get(i).getAction())) return sent.get(i).getStringExtra("status");
        }
        return "";
    }

    /**
     * Up to 150 rounds, each a 50 ms wall-clock sleep plus 50 ms of main-looper time, then one
     * final check of the condition.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }
}
