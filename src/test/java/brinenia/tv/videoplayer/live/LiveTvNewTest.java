/*
 * Tests LiveTvNewActivity as opened for a live favourite. setUp writes the guide around now and
 * downloads channels with it, and `open` builds the intent from stored channel "102" and group
 * "News". `open` then waits until LiveClassicFragment is current with bound channel rows. One test
 * checks categories, the channel list, playback and a second click on the playing channel. The
 * other checks that the long-press archive entry sets only the archive flag in the repository.
 */
package brinenia.tv.videoplayer.live;

import static brinenia.tv.videoplayer.live.LiveFixture.layout;
import static brinenia.tv.videoplayer.live.LiveFixture.row;
import static brinenia.tv.videoplayer.live.LiveFixture.rowTexts;
import static brinenia.tv.videoplayer.live.LiveFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.LiveTvNewActivity;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.LiveClassicFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older live screen, opened from a live favourite in Movies/Series. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveTvNewTest {
    private LiveFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new LiveFixture();
        fx.writeGuideAroundNow();
        fx.download("live", true);
    }

    @After
    public void tearDown() {
        fx.close();
    }

    @Test
    public void favouriteChannelOpensItsCategoryPlaysAndGoesFullScreen() throws Exception {
        LiveTvNewActivity activity = open();
        RecyclerView[] channels = {activity.findViewById(R.id.rvchannel)};
        // Category rows carry their channel counts: three channels in all, two in News and one in
        // Sports.
        assertEquals(Arrays.asList("All ( 3 ) ", "Favourites ( 0 ) ", "News ( 2 ) ", "Sports ( 1 ) "), rowTexts(activity.findViewById(R.id.rvcategory)));
        // Only the News channels are listed, each row showing its number and name.
        assertEquals(Arrays.asList("1|News One", "2|News Two"), rowTexts(channels[0]));
        row(channels[0], "News Two").performClick();
        // Waits for the player to report playback of the clicked channel.
        assertTrue(waitFor(() -> activity.vlcPlayer.isPlaying()));
        assertEquals("News Two", activity.currentPlayingChannel.getLiveTVModel().getName());
        row(channels[0], "News Two").performClick();   // the playing channel again: full screen
        // The second click on the playing channel leaves `isPlayerReady` true.
        assertTrue(activity.isPlayerReady);
    }

    /** The long-press menu's archive entry stores the channel's archive flag and leaves its favourite flag. */
    @Test
    public void archiveEntryStoresTheArchiveFlag() throws Exception {
        LiveTvNewActivity activity = open();
        // The long press goes to the row's `ll_catitem` child, which opens the popup.
        row(activity.findViewById(R.id.rvchannel), "News One").findViewById(R.id.ll_catitem).performLongClick();
        // Waits for the popup before picking its entry.
        assertTrue(waitFor(() -> shadowOf(fx.app).getLatestPopupWindow() != null));
        fx.clickPopupItem(activity.getString(R.string.str_addarchive));
        // The flag is written in the background, so the repository is polled for channel 101.
        assertTrue(waitFor(() -> fx.repo.getLiveChannelWithEpgById(fx.connection.getUid(), "101").getLiveTVModel().isChannelarchive()));
        assertFalse(fx.repo.getLiveChannelWithEpgById(fx.connection.getUid(), "101").getLiveTVModel().isFavourite());
    }

    /** LiveTvNewActivity as MoviesFragment starts it for a live favourite, its channel list shown. */
    private LiveTvNewActivity open() throws Exception {
        // The favourite is read from the repository the download filled.
        LiveChannelWithEpgModel favourite = fx.repo.getLiveChannelWithEpgById(fx.connection.getUid(), "102");
        // The extras MoviesFragment passes for a live favourite.
        Intent intent = new Intent(fx.app, LiveTvNewActivity.class).putExtra("media_type", "live_fullscreen").putExtra("reqfor", "live")
                .putExtra("from", "favoritedashboard").putExtra("connectionInfoModel", fx.connection)
                .putExtra("currentPlayingChannel", favourite).putExtra("currentlySelectedGroupName", "News");
        LiveTvNewActivity activity = Robolectric.buildActivity(LiveTvNewActivity.class, intent).setup().get();
        // Lays out on each poll, because the channel rows bind only after layout.
        assertTrue(waitFor(() -> {
            layout(activity);
            RecyclerView channels = activity.findViewById(R.id.rvchannel);
            return activity.currentFragment instanceof LiveClassicFragment && channels != null && channels.getChildCount() > 0;
        }));
        return activity;
    }
}
