/*
 * Logs in to a test portal, opens Settings and goes to the refresh page through menu row 12. A
 * full refresh (row 4) must store what the portal serves: 3 live channels, 1 movie and 1 series.
 * The portal's movie list is then replaced by two films in category 10, and a movies-only refresh
 * (row 2) must leave exactly those two in the database.
 */
package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import io.neun.RefreshNowFragment;
import io.neun.SettingFragment;

/** Settings -> Refresh data fetches live, movies and series from the portal into the database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RefreshDataTest {

    @After
    public void tearDown() {
        // Closes the database opened during login so the next test starts without it.
        SettingsSupport.closeDatabase();
    }

    @Test
    public void refreshAllThenMoviesStoreWhatThePortalServes() throws Exception {
        TestPortal portal = TestPortal.start();
        ConnectionInfoModel connection = SettingsSupport.login(portal, "{\"app_mode\":\"full\"}");
        ContentRepository repo = ContentRepository.initInstance(RuntimeEnvironment.getApplication());
        SettingActivity activity = SettingsSupport.open(0, "Settings");
        SettingsSupport.clickItem(((SettingFragment) activity.currentFragment).vgSettingList, 12);
        RefreshNowFragment refresh = (RefreshNowFragment) activity.currentFragment;

        SettingsSupport.clickItem(refresh.refreshList, 4);
        // The full-refresh success animation becomes visible after the refresh has run, and the
        // counts are read only after that.
        SettingsSupport.waitFor(() -> refresh.allSuccessAnim.getVisibility() == View.VISIBLE);
        assertEquals(3, repo.getLiveChannelCount(connection.getUid()));
        assertEquals(1, repo.getVodCount(connection.getUid()));
        assertEquals(1, repo.getSeriesCount(connection.getUid()));

        // This replaces the whole movie list; a stored count of 2 afterwards shows that the
        // refresh replaces the old movie instead of adding to it, which would give 1 + 2 = 3.
        portal.write("vod_streams.json", "[{\"num\":1,\"name\":\"New Film\",\"stream_type\":\"movie\",\"stream_id\":205,"
                + "\"added\":\"1700000000\",\"category_id\":\"10\",\"container_extension\":\"mp4\"},"
                + "{\"num\":2,\"name\":\"Other Film\",\"stream_type\":\"movie\",\"stream_id\":206,"
                + "\"added\":\"1700000000\",\"category_id\":\"10\",\"container_extension\":\"mp4\"}]");
        SettingsSupport.clickItem(refresh.refreshList, 2);
        // Both conditions are waited on together, because the count and the animation may not
        // change at the same moment.
        SettingsSupport.waitFor(() -> repo.getVodCount(connection.getUid()) == 2 && refresh.movieSuccessAnim.getVisibility() == View.VISIBLE);
        // The name comes from the new JSON, so the stored movies in category 10 are the ones just
        // served.
        assertEquals("New Film", repo.getVodsByCategory(connection.getUid(), "10").get(0).getName());
    }
}
