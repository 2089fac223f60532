/*
 * Tests LiveTVActivity's "live" section on the channels and guide the data download stored. setUp
 * writes the guide around now and downloads with it. `open` starts the activity, keeps its
 * controller for lifecycle steps and waits for LiveClassicFragment2 with channels. The tests cover
 * category and channel lists, playback, the popup's favourite and archive entries, hidden and
 * PIN-locked categories, sorting and search, and full-screen channel changes by key and number.
 * The last test covers ExoPlayer playing again after the activity comes back from the background.
 * `channels` and `names` turn the fragment's channel models into name lists for the asserts.
 */
package brinenia.tv.videoplayer.live;

import static brinenia.tv.videoplayer.live.LiveFixture.enterPin;
import static brinenia.tv.videoplayer.live.LiveFixture.layout;
import static brinenia.tv.videoplayer.live.LiveFixture.row;
import static brinenia.tv.videoplayer.live.LiveFixture.rowTexts;
import static brinenia.tv.videoplayer.live.LiveFixture.settle;
import static brinenia.tv.videoplayer.live.LiveFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.AppConstants;
import io.neun.LiveClassicFragment2;
import io.neun.LiveFullScreenFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Live TV from the dashboard's "live" entry, on the channels and guide the data download stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveTvTest {
    private LiveFixture fx;
    /**
     * Kept so a test can pause, stop and restart the same activity.
     */
    private ActivityController<LiveTVActivity> controller;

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

    /**
     * Returns once the classic fragment is current with at least one channel and the tree is laid
     * out.
     */
    private LiveTVActivity open() throws Exception {
        // as DashboardFragment.openSection starts it
        Intent intent = new Intent(fx.app, LiveTVActivity.class).putExtra("reqfor", "live").putExtra("media_type", "live")
                .putExtra("connectionInfoModel", fx.connection).putExtra("titlename", "Live TV").putExtra("fromMain", true);
        controller = Robolectric.buildActivity(LiveTVActivity.class, intent).setup();
        LiveTVActivity activity = controller.get();
        assertTrue(waitFor(() -> activity.currentFragment instanceof LiveClassicFragment2 && channels(activity).size() > 0));
        layout(activity);
        return activity;
    }

    private static LiveClassicFragment2 classic(LiveTVActivity activity) {
        return (LiveClassicFragment2) activity.currentFragment;
    }

    /**
     * Gives an empty list while the fragment has none yet, so size checks inside waitFor do not
     * fail on null.
     */
    private static List<LiveChannelWithEpgModel> channels(LiveTVActivity activity) {
        List<LiveChannelWithEpgModel> list = classic(activity).channelList;
        return list == null ? Arrays.asList() : list;
    }

    /**
     * Sends only the key-down event, then lets 100 ms of work run.
     */
    private void key(LiveTVActivity activity, int keyCode) throws InterruptedException {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle(100);
    }

    @Test
    public void categoriesChannelsAndGuideShowAndAChosenChannelPlays() throws Exception {
        // a TV: the channel list is leanback's, whose selection the info panel follows
        shadowOf((UiModeManager) fx.app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        LiveTVActivity activity = open();
        LiveClassicFragment2 f = classic(activity);
        // Four category rows with their counts: All 3, Favourites 0, News 2, Sports 1.
        assertEquals(Arrays.asList("All ( 3 ) ", "Favourites ( 0 ) ", "News ( 2 ) ", "Sports ( 1 ) "), rowTexts(f.categoryGrid));
        // News One's row shows its current show; News Two has no programmes in the guide.
        assertEquals(Arrays.asList("1|News One|News Now", "2|News Two"), rowTexts(f.channelGrid));

        row(f.channelGrid, "News Two").performClick();
        assertTrue(waitFor(() -> activity.vlcPlayer.isPlaying()));
        assertEquals(fx.portal.url() + "/live/demo/demo123/102.ts", activity.currentUrl);

        // Switching to Sports reloads the channel list with its single channel.
        row(f.categoryGrid, "Sports ( 1 ) ").performClick();
        assertTrue(waitFor(() -> channels(activity).size() == 1 && f.channelGrid.getChildCount() == 1));
        layout(activity);
        assertEquals(Arrays.asList("3|Sports One|Match Now"), rowTexts(f.channelGrid));
        // Sports One has no next show in the guide, so the next-programme text is empty.
        assertEquals("Match Now|", f.currentEpgName.getText() + "|" + f.nextEpgName.getText());
    }

    @Test
    public void channelPopupFavouritesAndHidesAChannel() throws Exception {
        LiveTVActivity activity = open();
        LiveClassicFragment2 f = classic(activity);
        // The long press opens the channel popup; its favourite entry stores the channel in the
        // "Favourites" group.
        row(f.channelGrid, "News Two").performLongClick();
        settle(300);
        fx.clickPopupItem(fx.app.getString(R.string.str_add_to_favourite));
        settle(300);
        List<LiveChannelWithEpgModel> favourites = fx.repo.listLiveChannelsByGroup(fx.connection.getUid(), "Favourites");
        assertEquals(1, favourites.size());
        assertEquals("News Two", favourites.get(0).getLiveTVModel().getName());
        layout(activity);
        // The category row's count follows the stored favourite.
        assertTrue(rowTexts(f.categoryGrid).contains("Favourites ( 1 ) "));

        // The archive entry on a channel removes it from its group's list in the repository.
        row(f.channelGrid, "News One").performLongClick();
        settle(300);
        fx.clickPopupItem(fx.app.getString(R.string.str_addarchive));
        settle(300);
        assertEquals(Arrays.asList("News Two"), names(fx.repo.listLiveChannelsByGroupWithEpg(fx.connection.getUid(), "News")));
        // the channel column's archive switch leaves hidden channels out
        f.channelSettingsButton.performClick();
        // The column's archive switch is turned on from the settings popup.
        fx.clickPopupLayoutItem(R.id.linear_showhiearchive);
        assertTrue(waitFor(() -> names(channels(activity)).equals(Arrays.asList("News Two"))));
    }

    @Test
    public void hiddenCategoryLeavesTheList() throws Exception {
        LiveTVActivity activity = open();
        LiveClassicFragment2 f = classic(activity);
        // The archive entry on a category removes that category, leaving three rows.
        row(f.categoryGrid, "Sports ( 1 ) ").performLongClick();
        fx.clickPopupItem(fx.app.getString(R.string.str_addarchive));
        assertTrue(waitFor(() -> f.categoryGrid.getAdapter() != null && f.categoryGrid.getAdapter().getItemCount() == 3));
        layout(activity);
        assertEquals(Arrays.asList("All ( 3 ) ", "Favourites ( 0 ) ", "News ( 2 ) "), rowTexts(f.categoryGrid));
    }

    /** A locked category asks for the PIN; a wrong PIN is refused and its channels stay closed. */
    @Test
    public void lockedCategoryOpensOnlyWithTheRightPin() throws Exception {
        // The test relies on category id "2" being Sports, which the click below opens.
        MyApplication.getInstance().getPrefManager().setParentalPassword("1234");
        fx.repo.setLiveParental(fx.connection.getUid(), "2", true);
        LiveTVActivity activity = open();
        LiveClassicFragment2 f = classic(activity);
        row(f.categoryGrid, "Sports ( 1 ) ").performClick();
        // With the wrong PIN the dialog stays open, the field shows the error text and the list
        // still holds the News channels.
        Dialog pin = enterPin("0000");
        assertTrue(pin.isShowing());
        assertEquals(fx.app.getString(R.string.str_error_incorrect_parental_password),
                ((TextView) pin.findViewById(R.id.sp_et_password)).getError().toString());
        settle(300);
        assertEquals(Arrays.asList("News One", "News Two"), names(channels(activity)));

        // The right PIN closes the dialog and loads the Sports channels.
        enterPin("1234");
        assertFalse(pin.isShowing());
        assertTrue(waitFor(() -> names(channels(activity)).equals(Arrays.asList("Sports One"))));
    }

    @Test
    public void channelsAreSortedAndSearched() throws Exception {
        LiveTVActivity activity = open();
        LiveClassicFragment2 f = classic(activity);
        // Picks the Z-A order in the sort dialog and confirms it.
        f.channelSettingsButton.performClick();
        fx.clickPopupLayoutItem(R.id.linear_sortby);
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.ll_za).performClick();
        sort.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).performClick();
        layout(activity);
        assertEquals(Arrays.asList("News Two", "News One"), names(channels(activity)));

        f.searchButton.performClick();
        f.searchEditText.setText("one");   // searched a second after the last change
        // The result of the wait is not asserted itself; the row check after it fails when the
        // search has not run.
        waitFor(() -> {
            layout(activity);
            return f.channelGrid.getChildCount() == 1;
        });
        assertEquals(Arrays.asList("1|News One|News Now"), rowTexts(f.channelGrid));
        // Cancelling the search brings back both News channels.
        f.searchCancelButton.performClick();
        layout(activity);
        assertEquals(2, f.channelGrid.getChildCount());
    }

    /** Full screen through ExoPlayer: channel down/up with OK, a channel number, and an unknown number. */
    @Test
    public void fullScreenChangesChannelByArrowsAndByNumber() throws Exception {
        MyApplication.getInstance().getPrefManager().setLivePlayer(AppConstants.EXO_PLAYER);
        LiveTVActivity activity = open();
        LiveClassicFragment2 f = classic(activity);
        // With ExoPlayer chosen, a channel click here ends in the full-screen fragment.
        row(f.channelGrid, "News One").performClick();
        assertTrue(waitFor(() -> activity.currentFragment instanceof LiveFullScreenFragment));
        LiveFullScreenFragment full = (LiveFullScreenFragment) activity.currentFragment;
        // The full screen carries the two News channels.
        assertTrue(waitFor(() -> full.channelList != null && full.channelList.size() == 2));
        assertEquals(View.VISIBLE, activity.exoPlayerView.getVisibility());

        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);   // shows the playing channel's info
        Thread.sleep(1000);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);   // browses to the next channel
        key(activity, KeyEvent.KEYCODE_ENTER);       // plays it
        // Down then OK moves from News One to the next channel, News Two (102).
        assertTrue(waitFor(() -> (fx.portal.url() + "/live/demo/demo123/102.ts").equals(activity.currentUrl)));
        assertEquals("News Two", activity.currentPlayingChannel.getLiveTVModel().getName());

        // The number panel shows at once, and channel 3 (Sports One) plays after the lookup.
        key(activity, KeyEvent.KEYCODE_3);
        assertEquals(View.VISIBLE, full.channelByNumberLayout.getVisibility());   // looked up 3 s after the first digit
        assertTrue(waitFor(() -> (fx.portal.url() + "/live/demo/demo123/103.ts").equals(activity.currentUrl)));
        assertEquals("Sports One", activity.currentPlayingChannel.getLiveTVModel().getName());

        // No channel is numbered 9, so the not-found text shows and Sports One keeps playing.
        key(activity, KeyEvent.KEYCODE_9);
        assertTrue(waitFor(() -> full.channelByNumberNotFoundText.getVisibility() == View.VISIBLE));
        assertEquals("Sports One", activity.currentPlayingChannel.getLiveTVModel().getName());
    }

    /** Back from the background, ExoPlayer is built again and plays the channel that was playing. */
    @Test
    public void exoPlayerPlaysAgainAfterTheBackground() throws Exception {
        MyApplication.getInstance().getPrefManager().setLivePlayer(AppConstants.EXO_PLAYER);
        LiveTVActivity activity = open();
        row(classic(activity).channelGrid, "News Two").performClick();
        String newsTwo = fx.portal.url() + "/live/demo/demo123/102.ts";
        assertTrue(waitFor(() -> newsTwo.equals(activity.currentUrl)));
        // Clearing `currentUrl` after the stop means only a new play after resume can set it
        // again.
        controller.pause().stop();
        activity.currentUrl = null;
        controller.restart().start().resume();
        assertTrue(waitFor(() -> activity.exoPlayer != null && newsTwo.equals(activity.currentUrl)));
    }

    /**
     * Maps channel models to their names, in list order.
     */
    private static List<String> names(List<LiveChannelWithEpgModel> list) {
        List<String> out = new java.util.ArrayList<>();
        for (LiveChannelWithEpgModel m : list) out.add(m.getLiveTVModel().getName());
        return out;
    }
}
