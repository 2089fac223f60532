/*
 * Starts a test portal and logs in with a config that turns on VAST ads for movies and points the
 * ad tag at the portal. It then plays a movie in VideoPlayerActivity. Once the player is prepared,
 * the test moves the main looper clock past the ad request time. The movie must still be playing,
 * and back must show a confirmation dialog instead of finishing the activity.
 */
package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fof.android.vlcplayer.VLCPlayer;
import com.tv.sansat.launcher.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.VideoPlayerActivity;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.PlayerModel;

/** With VAST ads on, the player asks the ad SDK (stand-in: serves none) and playback goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AdsTest {

    /**
     * Closes the database SettingsSupport opened during login, after the test ends.
     */
    @After
    public void tearDown() {
        SettingsSupport.closeDatabase();
    }

    @Test
    public void aMovieKeepsPlayingWhenNoAdIsServed() throws Exception {
        TestPortal portal = TestPortal.start();
        // The config turns on the VOD ad flag and sets the ad tag URL to a file on the portal.
        ConnectionInfoModel connection = SettingsSupport.login(portal, "{\"app_mode\":\"full\",\"app_vast_ads_s_status_vod\":true,"
                + "\"app_vast_ads_s_vod\":\"" + portal.url() + "/ads/vast.xml\"}");
        PlayerModel movie = new PlayerModel();
        movie.setMedia_name("Sample Film");
        movie.setMedia_url(portal.url() + "/movie/demo/demo123/201.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("player_model", movie).putExtra("connectionInfoModel", connection);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VLCPlayer vlc = player.findViewById(R.id.vlc_player);
        // Waiting for isPrepared first means the clock advanced below is counted from the start of
        // playback.
        SettingsSupport.waitFor(() -> vlc.isPrepared);

        // The ad is asked for 5 s into playback; the stand-in answers that it has none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // idle() then runs anything posted for the current time, such as work queued when the ad
        // answer came in.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vlc.isPlaying());
        // No ad in progress any more: back asks before leaving the film.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        // The latest dialog is the one the back press opened; its showing is what kept the
        // activity from finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
