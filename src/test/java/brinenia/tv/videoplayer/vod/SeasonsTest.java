/*
 * Tests SeasonsActivity for series 301, which the portal serves and setUp downloads before each
 * test. Clicking an episode must start VideoPlayerActivity with the episode's stream URL and
 * record both a watch mark and a history entry. In one test the player screen itself is opened
 * from the recorded intent, so its end-of-stream handling starts the next episode. Another test
 * removes the series info and checks for the error toast and the closed wait dialog.
 */
package brinenia.tv.videoplayer.vod;

import static brinenia.tv.videoplayer.vod.VodFixture.clickItem;
import static brinenia.tv.videoplayer.vod.VodFixture.shown;
import static brinenia.tv.videoplayer.vod.VodFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.SeasonsActivity;
import brinenia.tv.videoplayer.ui.activities.VideoPlayerActivity;
import brinenia.tv.videoplayer.ui.models.PlayerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A series' seasons and episodes (SeasonsActivity), playing an episode, watch marks, the next episode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SeasonsTest {
    private VodFixture f;

    @Before
    public void setUp() throws Exception {
        f = new VodFixture();
        // Every test needs series 301 stored before SeasonsActivity reads it, so the download runs
        // here.
        f.download("series");
    }

    @After
    public void tearDown() {
        f.close();
    }

    private SeasonsActivity openSeasons() {
        // Only the series id is passed; the screen finds the rest itself.
        return f.open(SeasonsActivity.class, new Intent().putExtra("seriesid", "301"));
    }

    @Test
    public void episodePlaysFromItsSeasonAndIsMarkedWatched() throws Exception {
        SeasonsActivity seasons = openSeasons();
        assertTrue(shown(seasons).toString(), waitFor(() -> shown(seasons).contains("Sample Show - S01E01")));
        assertTrue(shown(seasons).contains("Season 1"));
        clickItem(seasons, "Sample Show - S01E01");
        Intent play = shadowOf(seasons).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets a PlayerModel parcelable; its URL ends in the episode id 401 with the
        // mp4 extension.
        assertEquals(f.portal.url() + "/series/demo/demo123/401.mp4", ((PlayerModel) play.getParcelableExtra("player_model")).getMedia_url());
        assertTrue(waitFor(() -> f.repo.getEpisodeWatch(f.connection.getUid(), "301", "401") != null));
        // Exactly one history entry is expected, so playing an episode must not add duplicates.
        assertTrue(waitFor(() -> f.repo.listHistory(f.connection.getUid()).size() == 1));
    }

    /** An episode whose stream ends (here: can't be opened) hands over to the next one of its season, marked watched. */
    @Test
    public void endOfAnEpisodeStartsTheNextOne() throws Exception {
        // Replaces the served info with one season of two episodes, 400 then 401, so episode 400
        // has a known next episode.
        f.portal.write("series_info/301.json", "{\"info\":{\"name\":\"Sample Show\"},\"seasons\":[{\"id\":1,\"name\":\"Season 1\",\"season_number\":1,\"cover\":\"\"}],"
                + "\"episodes\":{\"1\":[{\"id\":\"400\",\"episode_num\":1,\"title\":\"Episode One\",\"container_extension\":\"mp4\",\"season\":1,\"info\":{\"movie_image\":\"\"}},"
                + "{\"id\":\"401\",\"episode_num\":2,\"title\":\"Episode Two\",\"container_extension\":\"mp4\",\"season\":1,\"info\":{\"movie_image\":\"\"}}]}}");
        SeasonsActivity seasons = openSeasons();
        assertTrue(waitFor(() -> shown(seasons).contains("Episode One")));
        clickItem(seasons, "Episode One");
        // The player screen is opened from the intent the seasons screen recorded. VLCPlayer calls
        // onEndReached when its source can't be opened, which is what ends the first episode here.
        VideoPlayerActivity first = f.open(VideoPlayerActivity.class, shadowOf(seasons).getNextStartedActivity());
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the first intent it sees; the short-circuit
        // stops it from being replaced by a later null.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        // waitFor's result is ignored above, and this assert gives the failure its message.
        assertNotNull("no next episode", next[0]);
        PlayerModel model = next[0].getParcelableExtra("player_model");
        assertEquals("Episode Two", model.getMedia_name());
        assertEquals(f.portal.url() + "/series/demo/demo123/401.mp4", model.getMedia_url());
        // The watch mark must be stored for the episode that was handed over to, 401, not only for
        // the one clicked.
        assertTrue(waitFor(() -> f.repo.getEpisodeWatch(f.connection.getUid(), "301", "401") != null));
    }

    /** A series the portal has no info for ends in a message; the wait dialog doesn't block the screen. */
    @Test
    public void missingSeriesInfoEndsInAMessage() throws Exception {
        assertTrue(new File(f.portal.dir, "series_info/301.json").delete());
        SeasonsActivity seasons = openSeasons();
        // Polls until the latest toast shows the app's str_unknown text.
        assertTrue(waitFor(() -> seasons.getString(R.string.str_unknown).equals(ShadowToast.getTextOfLatestToast())));
        // The wait dialog shown during loading must be dismissed once the error is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
