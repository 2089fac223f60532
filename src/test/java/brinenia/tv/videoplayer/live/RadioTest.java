/*
 * Checks that the radio section shows only radio streams and plays one. setUp edits the portal's
 * JSON to add a "Music" category and one stream of type "radio_streams" in it, serves bytes for
 * that stream, and only then downloads the radio content. The test starts RadioChannelActivity
 * with the extras the dashboard uses and waits until the fragment has a non-empty channel list. It
 * then checks the category and channel rows, clicks the stream, and checks playback and the stream
 * URL.
 */
package brinenia.tv.videoplayer.live;

import static brinenia.tv.videoplayer.live.LiveFixture.layout;
import static brinenia.tv.videoplayer.live.LiveFixture.row;
import static brinenia.tv.videoplayer.live.LiveFixture.rowTexts;
import static brinenia.tv.videoplayer.live.LiveFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import brinenia.tv.videoplayer.ui.activities.RadioChannelActivity;

import io.neun.RadioChannelFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Radio from the dashboard's "radio_streams" entry lists the portal's radio streams by category and plays one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RadioTest {
    private LiveFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new LiveFixture();
        // trim() makes the last character the closing bracket; substring drops it so one more
        // object can be added and the array closed again, e.g. "[{a}]" becomes "[{a}, {b}]".
        String categories = fx.portal.read("live_categories.json").trim();
        fx.portal.write("live_categories.json", categories.substring(0, categories.length() - 1)
                + ", {\"category_id\": \"9\", \"category_name\": \"Music\", \"parent_id\": 0}]");
        String streams = fx.portal.read("live_streams.json").trim();
        // category_id "9" ties this stream to the Music category added above, and stream_id 109
        // names the file served below.
        fx.portal.write("live_streams.json", streams.substring(0, streams.length() - 1)
                + ", {\"num\": 9, \"name\": \"Jazz FM\", \"stream_type\": \"radio_streams\", \"stream_id\": 109, \"category_id\": \"9\", \"epg_channel_id\": \"\"}]");
        // Stored as the file behind stream 109, so playing the stream has data to read.
        fx.portal.write("streams/live/109.ts", "radio bytes, more than the first packet a player reads ".repeat(8));
        // Runs after both JSON edits, so the downloaded data includes the added category and
        // stream.
        fx.download("radio_streams", false);
    }

    @After
    public void tearDown() {
        fx.close();
    }

    @Test
    public void radioListsRadioStreamsByCategoryAndPlaysOne() throws Exception {
        // as DashboardFragment.openSection starts it
        Intent intent = new Intent(fx.app, RadioChannelActivity.class).putExtra("reqfor", "radio_streams").putExtra("media_type", "radio_streams")
                .putExtra("connectionInfoModel", fx.connection).putExtra("titlename", "Radio").putExtra("fromMain", true);
        RadioChannelActivity activity = Robolectric.buildActivity(RadioChannelActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> activity.currentFragment instanceof RadioChannelFragment
                && ((RadioChannelFragment) activity.currentFragment).channelList != null
                && !((RadioChannelFragment) activity.currentFragment).channelList.isEmpty()));
        // Run before the grids' rows are read.
        layout(activity);
        RadioChannelFragment f = (RadioChannelFragment) activity.currentFragment;
        // only the radio streams, not the live channels
        assertEquals(Arrays.asList("Music ( 1 ) "), rowTexts(f.categoryGrid));
        // The added stream is the only channel row.
        assertEquals(Arrays.asList("9|Jazz FM"), rowTexts(f.channelGrid));
        row(f.channelGrid, "Jazz FM").performClick();
        assertTrue(waitFor(() -> activity.vlcPlayer.isPlaying()));
        // The URL ends in the added stream's id, 109, with the ".ts" extension, under the portal's
        // /live/ path.
        assertEquals(fx.portal.url() + "/live/demo/demo123/109.ts", activity.streamUrl);
    }
}
