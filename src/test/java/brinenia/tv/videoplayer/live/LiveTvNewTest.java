package brinenia.tv.videoplayer.live;

import static brinenia.tv.videoplayer.live.LiveFixture.layout;
import static brinenia.tv.videoplayer.live.LiveFixture.row;
import static brinenia.tv.videoplayer.live.LiveFixture.rowTexts;
import static brinenia.tv.videoplayer.live.LiveFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        LiveChannelWithEpgModel favourite = fx.repo.getLiveChannelWithEpgById(fx.connection.getUid(), "102");
        // as MoviesFragment starts it for a live favourite
        Intent intent = new Intent(fx.app, LiveTvNewActivity.class).putExtra("media_type", "live_fullscreen").putExtra("reqfor", "live")
                .putExtra("from", "favoritedashboard").putExtra("connectionInfoModel", fx.connection)
                .putExtra("currentPlayingChannel", favourite).putExtra("currentlySelectedGroupName", "News");
        LiveTvNewActivity activity = Robolectric.buildActivity(LiveTvNewActivity.class, intent).setup().get();
        RecyclerView[] channels = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            layout(activity);
            channels[0] = activity.findViewById(R.id.rvchannel);
            return activity.currentFragment instanceof LiveClassicFragment && channels[0] != null && channels[0].getChildCount() > 0;
        }));
        assertEquals(Arrays.asList("All ( 3 ) ", "Favourites ( 0 ) ", "News ( 2 ) ", "Sports ( 1 ) "), rowTexts(activity.findViewById(R.id.rvcategory)));
        assertEquals(Arrays.asList("1|News One", "2|News Two"), rowTexts(channels[0]));
        row(channels[0], "News Two").performClick();
        assertTrue(waitFor(() -> activity.vlcPlayer.isPlaying()));
        assertEquals("News Two", activity.currentPlayingChannel.getLiveTVModel().getName());
        row(channels[0], "News Two").performClick();   // the playing channel again: full screen
        assertTrue(activity.isPlayerReady);
    }
}
