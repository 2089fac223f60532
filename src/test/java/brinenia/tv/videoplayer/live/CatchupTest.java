/*
 * Tests catch-up playback against the local test portal. setUp moves the default time zone so that
 * it is about noon locally, writes a portal `server_info` with that zone and a guide of three
 * shows on news.one (two ended, one on now), then runs the live and guide download. One test goes
 * from the live channel list's long-press popup to the full-screen archive list and plays a show.
 * The other goes through CatchupActivity's channel list and show list into IJKPlayer, then checks
 * that the end of one show starts the next. Both compare the played address with `timeshiftUrl`,
 * and tearDown restores the zone that was the default before.
 */
package brinenia.tv.videoplayer.live;

import static brinenia.tv.videoplayer.live.LiveFixture.layout;
import static brinenia.tv.videoplayer.live.LiveFixture.programme;
import static brinenia.tv.videoplayer.live.LiveFixture.row;
import static brinenia.tv.videoplayer.live.LiveFixture.rowTexts;
import static brinenia.tv.videoplayer.live.LiveFixture.settle;
import static brinenia.tv.videoplayer.live.LiveFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.purple.player.media.PurpleVideoView;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.CatchupActivity;
import brinenia.tv.videoplayer.ui.activities.IJKPlayer;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.models.PlayerModel;

import io.neun.LiveClassicFragment2;
import io.neun.LiveFullScreenFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.TimeZone;

/** Catch-up from the live screen and from the dashboard's "Catch up" entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CatchupTest {
    private LiveFixture fx;
    /**
     * Start of the earliest show, three whole minutes before the minute-truncated now; the
     * expected timeshift addresses are built from it.
     */
    private long firstStart;
    /**
     * Read when the test object is built, before setUp changes the default, so tearDown can put
     * the original zone back.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    /**
     * The "GMT±hh:00" id chosen in setUp, used both as the default zone and as the portal's
     * timezone.
     */
    private String zone;

    @Before
    public void setUp() throws Exception {
        // The live screen lists only shows of the device's today: the device gets a zone where it is about noon now,
        // so the shows of the last minutes are today's at any time of day; the portal keeps the device's zone.
        zone = String.format(Locale.US, "GMT%+03d:00", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour());
        // Worked example: at 17:40 UTC the offset is 12 - 17 = -5, and `%+03d` gives "-05", so the
        // id is GMT-05:00 and local time is 12:40. Over all 24 UTC hours the offset runs from -11
        // to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        fx = new LiveFixture();
        fx.portal.write("server_info.json", "{\"url\": \"panel.example\", \"timezone\": \"" + zone + "\"}");
        // two shows of today that are over (so archived), and the one on now
        long minute = 60_000L, now = System.currentTimeMillis() / minute * minute;
        firstStart = now - 3 * minute;
        // Each ended show lasts exactly one minute, which is the length the expected timeshift
        // addresses carry.
        fx.portal.write("xmltv.xml", "<tv>\n" + programme("news.one", now - 3 * minute, now - 2 * minute, "Morning Show")
                + programme("news.one", now - 2 * minute, now - minute, "Noon Show")
                + programme("news.one", now - minute, now + 60 * minute, "Evening Show") + "</tv>\n");
        // The "live" download with the guide stores channels and programmes before any activity
        // opens.
        fx.download("live", true);
    }

    @After
    public void tearDown() {
        fx.close();
        TimeZone.setDefault(deviceZone);
    }

    /**
     * Builds the expected address from the portal base, the length in minutes and the start
     * formatted as "yyyy-MM-dd:HH-mm" in `zone`. For example, a one-minute show starting at 12:37
     * local gives `.../timeshift/demo/demo123/1/<day>:12-37/101.ts`.
     */
    private String timeshiftUrl(long start, int minutes) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(zone));   // the portal's server_info timezone
        return fx.portal.url() + "/timeshift/demo/demo123/" + minutes + "/" + f.format(start) + "/101.ts";
    }

    @Test
    public void catchUpFromLiveListsTodaysArchivedShowsAndPlaysOne() throws Exception {
        // The extras the live entry passes when it opens LiveTVActivity.
        Intent intent = new Intent(fx.app, LiveTVActivity.class).putExtra("reqfor", "live").putExtra("media_type", "live")
                .putExtra("connectionInfoModel", fx.connection).putExtra("titlename", "Live TV").putExtra("fromMain", true);
        LiveTVActivity activity = Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
        // Waits until the classic fragment is current and its channel grid holds two rows.
        assertTrue(waitFor(() -> activity.currentFragment instanceof LiveClassicFragment2
                && ((LiveClassicFragment2) activity.currentFragment).channelGrid.getChildCount() == 2));
        // Measuring and laying out binds the list rows, which `row()` needs before it can search
        // them.
        layout(activity);
        // A long press on the channel opens its popup menu; `settle` gives the popup time to
        // appear.
        row(((LiveClassicFragment2) activity.currentFragment).channelGrid, "News One").performLongClick();
        settle(300);
        fx.clickPopupItem(fx.app.getString(R.string.str_cloud_catchup));
        // the full screen shows the archive once the portal answers, and plays the channel on 100 ms after its list
        // is loaded: both before a show is chosen
        assertTrue(waitFor(() -> activity.currentFragment instanceof LiveFullScreenFragment
                && ((LiveFullScreenFragment) activity.currentFragment).catchUpGrid.getAdapter() != null
                && ((LiveFullScreenFragment) activity.currentFragment).channelProgressBar.getVisibility() == View.GONE));
        // Running the main looper 200 ms more lets the play that is delayed 100 ms after the list
        // loads finish first, before a show is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LiveFullScreenFragment full = (LiveFullScreenFragment) activity.currentFragment;
        layout(activity);
        assertEquals(View.VISIBLE, full.catchUpLayout.getVisibility());
        // Only the two ended shows are listed; Evening Show is still on.
        assertEquals(2, full.catchUpGrid.getAdapter().getItemCount());
        // Row texts are joined with "|", so this checks that the first row's title is the later
        // show, Noon Show.
        assertTrue(rowTexts(full.catchUpGrid).get(0).startsWith("Noon Show|"));

        // Morning Show starts at `firstStart` and lasts one minute, which gives the expected
        // address below.
        row(full.catchUpGrid, "Morning Show").performClick();
        assertTrue(waitFor(() -> activity.vlcPlayer.isPlaying()));
        assertEquals(timeshiftUrl(firstStart, 1), activity.currentUrl);
    }

    @Test
    public void catchUpMenuOpensAChannelsArchiveAndPlaysShowsOneAfterAnother() throws Exception {
        // The extras the dashboard's "Catch up" entry uses.
        Intent intent = new Intent(fx.app, CatchupActivity.class).putExtra("reqfor", "Catch up")
                .putExtra("connectionInfoModel", fx.connection).putExtra("titlename", "Catch up");
        CatchupActivity menu = Robolectric.buildActivity(CatchupActivity.class, intent).setup().get();
        // A one-element array lets the waitFor lambda hand back the list it finds.
        RecyclerView[] channels = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            // The layout is repeated on each poll, because rows bind only after a layout pass.
            layout(menu);
            channels[0] = menu.findViewById(R.id.rvchannel);
            return channels[0] != null && channels[0].getChildCount() > 0;
        }));
        row(channels[0], "News One").performClick();
        // Clicking a channel starts a second CatchupActivity instead of changing this screen, so
        // the test builds that activity from the captured intent.
        Intent archiveIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(CatchupActivity.class.getName(), archiveIntent.getComponent().getClassName());

        CatchupActivity archive = Robolectric.buildActivity(CatchupActivity.class, archiveIntent).setup().get();
        layout(archive);
        RecyclerView shows = archive.findViewById(R.id.recycler_category);
        // As on the live screen, only the two ended shows appear.
        assertEquals(2, shows.getChildCount());
        row(shows, "Morning Show").performClick();
        Intent playIntent = shadowOf(archive).getNextStartedActivity();
        assertEquals(IJKPlayer.class.getName(), playIntent.getComponent().getClassName());
        // The chosen show's address travels in the `player_model` parcelable.
        assertEquals(timeshiftUrl(firstStart, 1), ((PlayerModel) playIntent.getParcelableExtra("player_model")).getMedia_url());

        IJKPlayer player = Robolectric.buildActivity(IJKPlayer.class, playIntent).setup().get();
        // The player must have both archived shows loaded and its view prepared before a
        // completion is simulated.
        assertTrue(waitFor(() -> player.videoView != null && player.catchUpShows.size() == 2 && isPrepared(player.videoView)));
        // the show ends: the next archived show follows in a new player
        ((PurpleVideoView.PurpleListener) field(player.videoView, "listener")).onCompletion(null);
        Intent next = shadowOf(player).getNextStartedActivity();
        // The next show, Noon Show, starts one minute after Morning Show; it is index 1 in the
        // player's show list.
        assertEquals(timeshiftUrl(firstStart + 60_000L, 1), ((PlayerModel) next.getParcelableExtra("player_model")).getMedia_url());
        assertEquals(1, next.getIntExtra("catchUpPosition", -1));
        assertTrue(player.isFinishing());
    }

    /**
     * Reads the view's private `prepared` flag and rethrows reflection errors as AssertionError,
     * so the waitFor lambda needs no checked exception.
     */
    private static boolean isPrepared(PurpleVideoView view) {
        try {
            return (boolean) field(view, "prepared");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * `getDeclaredField` searches only the object's own runtime class and not its superclasses, so
     * a field declared higher up throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
