/*
 * Runs the multi-screen flow end to end under Robolectric. setUp downloads live content into the
 * fixture's repository and stores a limit of one connection on the account. The test then opens
 * MultiScreenActivity, accepts the warning about that limit, picks the two-tile layout and fills
 * the first tile with "News Two". It checks that the tile's fragment plays that channel. Two
 * clicks on the playing tile record a start of StandaloneActivity, which the test builds from that
 * intent and expects to play the same channel.
 */
package brinenia.tv.videoplayer.live;

import static brinenia.tv.videoplayer.live.LiveFixture.layout;
import static brinenia.tv.videoplayer.live.LiveFixture.row;
import static brinenia.tv.videoplayer.live.LiveFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.MultiScreenActivity;
import brinenia.tv.videoplayer.ui.activities.StandaloneActivity;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import io.neun.MultiScreenFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Multi-screen from the dashboard, a channel per tile, and one channel alone in StandaloneActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MultiScreenTest {
    /**
     * Built fresh in setUp and closed in tearDown, so each test gets its own portal and
     * repository.
     */
    private LiveFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new LiveFixture();
        // Fills fx.repo with the live channels the channel list shows later, "News Two" among
        // them.
        fx.download("live", false);
        // the account info the login stored: one connection at a time
        XstreamUserInfoModel user = fx.repo.getUserInfo(fx.connection.getUid());
        // The limit is kept as a string; the warning dialog's text is later expected to contain
        // this "1".
        user.setMax_connection("1");
        // Written back to the repository so the activity sees the lowered limit when it loads the
        // account.
        fx.repo.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        fx.close();
    }

    @Test
    public void tilesPlayTheirChannelsAndOneOpensAlone() throws Exception {
        Intent intent = new Intent(fx.app, MultiScreenActivity.class).putExtra("from", "Multi Screen")
                .putExtra("connectionInfoModel", fx.connection).putExtra("titlename", "Multi Screen");
        // setup() takes the activity through create, start and resume, so its first screen and
        // dialogs are already posted.
        MultiScreenActivity activity = Robolectric.buildActivity(MultiScreenActivity.class, intent).setup().get();
        // The connection-limit warning comes up on its own after start; nothing else is clicked
        // before it is handled.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) warning.findViewById(R.id.text_msg)).getText().toString().contains("1"));
        // Accepting the warning is what lets the test reach the layout picker checked next.
        warning.findViewById(R.id.btn_yes).performClick();
        // Single-element arrays let the lambdas below store the found view, since captured locals
        // must be effectively final.
        RecyclerView[] layouts = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            layout(activity);
            layouts[0] = activity.findViewById(R.id.rv_screen_layouts);
            // At least two rows are needed because the row at index 1, the two-screen layout, is
            // clicked next.
            return layouts[0] != null && layouts[0].getChildCount() > 1;
        }));
        layouts[0].getChildAt(1).performClick();   // two screens
        layout(activity);
        // flowLayout holds one child view per tile, so two screens give two children.
        assertEquals(2, activity.flowLayout.getChildCount());

        activity.flowLayout.getChildAt(0).performClick();   // an empty tile opens the channel list
        RecyclerView[] channels = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            layout(activity);
            channels[0] = activity.findViewById(R.id.rvchannel);
            return channels[0] != null && channels[0].getChildCount() > 0;
        }));
        row(channels[0], "News Two").performClick();
        // The tile view's id is used as the fragment container id, so findFragmentById(tile)
        // returns the fragment playing in that tile.
        int tile = activity.flowLayout.getChildAt(0).getId();
        assertTrue(waitFor(() -> activity.fragmentManager.findFragmentById(tile) instanceof MultiScreenFragment
                && ((MultiScreenFragment) activity.fragmentManager.findFragmentById(tile)).vlcPlayer != null
                && ((MultiScreenFragment) activity.fragmentManager.findFragmentById(tile)).vlcPlayer.isPlaying()));
        MultiScreenFragment playing = (MultiScreenFragment) activity.fragmentManager.findFragmentById(tile);
        assertEquals("News Two", playing.getChannelModel().getLiveTVModel().getName());

        // a tile that plays with sound opens its channel alone
        activity.flowLayout.getChildAt(0).performClick();
        // The start of StandaloneActivity is looked for only after this second click on the same
        // tile.
        activity.flowLayout.getChildAt(0).performClick();
        Intent alone = shadowOf(activity).getNextStartedActivity();
        assertEquals(StandaloneActivity.class.getName(), alone.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the test builds
        // StandaloneActivity itself from the recorded intent.
        StandaloneActivity standalone = Robolectric.buildActivity(StandaloneActivity.class, alone).setup().get();
        assertTrue(waitFor(() -> standalone.vlcPlayer != null && standalone.vlcPlayer.isPlaying()));
        assertEquals("News Two", standalone.channelNameText.getText().toString());
    }
}
