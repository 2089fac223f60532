/*
 * Tests the EPG section of LiveTVActivity and a reminder set from it, against the test portal.
 * `openGuide` starts the activity with the "epg" extras and waits for the guide grid, while `card`
 * and `find` locate a clickable programme card by its text. The first test checks grid rows,
 * playback of a current show and moving the time line by an hour. The second sets a reminder for a
 * show 45 s ahead and checks the stored schedule, the alarm and a refused duplicate. It then fires
 * the alarm, runs MyIntentService by hand and records through DialogMessageActivity into a
 * temporary storage folder.
 */
package brinenia.tv.videoplayer.live;

import static brinenia.tv.videoplayer.live.LiveFixture.layout;
import static brinenia.tv.videoplayer.live.LiveFixture.programme;
import static brinenia.tv.videoplayer.live.LiveFixture.settle;
import static brinenia.tv.videoplayer.live.LiveFixture.texts;
import static brinenia.tv.videoplayer.live.LiveFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.service.MyIntentService;
import brinenia.tv.videoplayer.ui.activities.DialogMessageActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.models.LiveChannelModelforsc;

import io.neun.LiveEpgFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The EPG grid and a reminder set from it: alarm, notification, dialog, recording. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class EpgTest {
    /**
     * Gives the recording step a fresh folder for external storage; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private LiveFixture fx;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own portal, repository and stored connection.
        fx = new LiveFixture();
        // reminders are offered when the app's remote config allows them
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"app_mode\":\"full\",\"remind_me\":true}");
    }

    @After
    public void tearDown() {
        fx.close();
    }

    /**
     * Returns only once the guide fragment is current and its grid has an adapter and laid-out
     * rows.
     */
    private LiveTVActivity openGuide() throws Exception {
        // as DashboardFragment.openSection starts it for the "epg" entry
        Intent intent = new Intent(fx.app, LiveTVActivity.class).putExtra("reqfor", "epg").putExtra("media_type", "epg")
                .putExtra("connectionInfoModel", fx.connection).putExtra("titlename", "EPG").putExtra("fromMain", true);
        LiveTVActivity activity = Robolectric.buildActivity(LiveTVActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> activity.currentFragment instanceof LiveEpgFragment2 && guide(activity).epgView.gridView.getAdapter() != null));
        layout(activity);
        return activity;
    }

    /**
     * The cast holds only while the guide fragment is the current one.
     */
    private static LiveEpgFragment2 guide(LiveTVActivity activity) {
        return (LiveEpgFragment2) activity.currentFragment;
    }

    @Test
    public void guideShowsProgrammesOnATimeLineAndPlaysAChosenOne() throws Exception {
        // The guide must be written before the download, which reads it from the portal.
        fx.writeGuideAroundNow();
        fx.download("live", true);
        LiveTVActivity activity = openGuide();
        LiveEpgFragment2 f = guide(activity);
        // A grid row holds the channel label with its number and the titles of that channel's
        // programme cards.
        List<String> row = texts(f.epgView.gridView.getChildAt(0));
        assertTrue(row.toString(), row.contains("1. News One") && row.contains("News Now") && row.contains("News Later"));
        assertTrue(texts(f.epgView.gridView.getChildAt(1)).contains("2. News Two"));

        // Choosing a current show plays the channel's live stream rather than a timeshift address.
        card(activity, "News Now").performClick();
        assertTrue(waitFor(() -> activity.vlcPlayer.isPlaying()));
        assertEquals(fx.portal.url() + "/live/demo/demo123/101.ts", activity.currentUrl);
        assertEquals("News Now", f.programmeNameText.getText().toString());

        // right on the row's last card, which reaches the window's end, moves the time line an hour on
        long start = f.epgView.epgStartTime;
        // The filler card at the row's end must accept focus for the key press to act on it.
        assertTrue(card(activity, "No Programme Found.").requestFocus());
        // The key goes straight to the activity's `onKeyDown`, as a remote would send it.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The window start moves by exactly one hour (3,600,000 ms).
        assertEquals(start + 3600_000L, f.epgView.epgStartTime);
    }

    @Test
    public void reminderSetInTheGuideFiresAndRecordsTheShow() throws Exception {
        // the show must still be ahead when both reminders are asked for (the menu offers them only then), even on a
        // slow machine; the test then waits for its start
        long soon = System.currentTimeMillis() + 45_000L;
        // A single one-minute show, so it is the only reminder candidate.
        fx.portal.write("xmltv.xml", "<tv>\n" + programme("news.one", soon, soon + 60_000L, "Soon Show") + "</tv>\n");
        fx.download("live", true);
        LiveTVActivity activity = openGuide();
        View show = card(activity, "Soon Show");
        show.performClick();
        show.performClick();   // a second click on the chosen show opens its menu
        settle(300);
        fx.clickPopupItem(fx.app.getString(R.string.add_to_remainder));
        settle(300);
        assertEquals(fx.app.getString(R.string.str_programm_added_to_reminder), ShadowToast.getTextOfLatestToast());
        // The reminder is stored once, in the "pending" state.
        List<LiveChannelModelforsc> stored = fx.repo.listLiveSchedules();
        assertEquals(1, stored.size());
        assertEquals("pending", stored.get(0).getChannelstatus());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) fx.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is set for the stored start time of the show.
        assertEquals(stored.get(0).getStart_time(), alarm.getTriggerAtMs());

        // the same show once more is refused
        show.performClick();
        settle(300);
        fx.clickPopupItem(fx.app.getString(R.string.add_to_remainder));
        settle(300);
        assertEquals(fx.app.getString(R.string.str_programme_alredy_added_in_reminder), ShadowToast.getTextOfLatestToast());

        // the show starts: the alarm runs the service, which notifies and opens the reminder dialog
        while (System.currentTimeMillis() < soon) Thread.sleep(200);
        alarms.fireAlarm(alarm);
        Intent serviceIntent;
        // Skips any other services started earlier until the reminder service's intent comes up.
        do {
            serviceIntent = shadowOf(fx.app).getNextStartedService();
        } while (!serviceIntent.getComponent().getClassName().equals(MyIntentService.class.getName()));
        // The service is created and its intent handled directly on the test thread, so the
        // notification and dialog exist on return.
        MyIntentService service = Robolectric.buildService(MyIntentService.class, serviceIntent).create().get();
        service.onHandleIntent(serviceIntent);
        NotificationManager nm = (NotificationManager) fx.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 100, with the show title as its title.
        assertEquals("Soon Show", shadowOf(nm).getNotification(100).extras.getString("android.title"));
        Intent dialogIntent = shadowOf(fx.app).getNextStartedActivity();
        assertEquals(DialogMessageActivity.class.getName(), dialogIntent.getComponent().getClassName());

        // "record now": status stored and the stream downloaded to the recordings folder
        File sdcard = storage.newFolder("storage", "emulated", "0");
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        // Recording writes to external storage, so the permission is granted first.
        shadowOf(fx.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(DialogMessageActivity.class, dialogIntent).setup();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("Soon Show", ((TextView) reminder.findViewById(R.id.live_classic_current_epg_name)).getText().toString());
        reminder.findViewById(R.id.cv_recordnow).performClick();
        File folder = new File(sdcard, fx.app.getString(R.string.app_name));
        // Waits for exactly one non-empty file in the folder named after the app.
        assertTrue(waitFor(() -> folder.list() != null && folder.list().length == 1 && new File(folder, folder.list()[0]).length() > 0));
        // The file name begins with the title, spaces replaced by underscores.
        assertTrue(folder.list()[0].startsWith("Soon_Show_"));
        // The recording must match the portal's stream file byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(fx.portal.dir, "streams/live/101.ts").toPath()),
                Files.readAllBytes(new File(folder, folder.list()[0]).toPath())));
        assertTrue(waitFor(() -> "recordnow".equals(fx.repo.listLiveSchedules().get(0).getChannelstatus())));
    }

    /** The programme card with the given title in the guide. */
    private static View card(LiveTVActivity activity, String title) {
        // Fails with the title in the message when no card matches.
        View card = find(guide(activity).epgView.gridView, title);
        assertNotNull("no programme " + title, card);
        return card;
    }

    /**
     * Depth-first, children before their parent, so the innermost clickable view whose text tree
     * holds the title is returned, and null when none is.
     */
    private static View find(View v, String title) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View inner = find(((ViewGroup) v).getChildAt(i), title);
                if (inner != null) return inner;
            }
        }
        return v.hasOnClickListeners() && texts(v).contains(title) ? v : null;
    }
}
