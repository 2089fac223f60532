/*
 * Drives the Settings screen opened from the dashboard under Robolectric and checks that each
 * dialog writes the preference or database row that other code reads. Each test starts from a
 * fresh login against a TestPortal with app_mode "full" and opens SettingActivity with no REQFOR.
 * It clicks entries of the fragment's settings list by adapter position through
 * SettingsSupport.clickItem, then works with the newest dialog from ShadowDialog. Results are read
 * back through PrefManager, ContentRepository, CommonMethods or Robolectric's shadows of toasts
 * and alarms, and the database is closed after each test.
 */
package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;
import io.neun.AppConstants;
import io.neun.CommonMethods;
import io.neun.CustomDialogs;
import io.neun.PrefManager;
import io.neun.SettingFragment;

/** The dashboard's Settings screen; each dialog stores what the screens that read it use. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsTest {
    /**
     * The connection row the login saved; its uid keys the account info written in the account
     * test, and it is passed to buildStreamUrl.
     */
    private ConnectionInfoModel connection;
    private SettingActivity activity;
    private RecyclerView menu;
    /**
     * Taken from the application once per test instance; the dialogs write into the same
     * PrefManager that the assertions read.
     */
    private final PrefManager prefs = MyApplication.getInstance().getPrefManager();

    @Before
    public void setUp() throws Exception {
        // Must run before the activity opens, because SettingsSupport.open waits until the
        // activity has loaded a connection, which needs this stored row.
        connection = SettingsSupport.login(TestPortal.start(), "{\"app_mode\":\"full\"}");
        activity = SettingsSupport.open(0, "Settings");
        // The tests click positions in this list, and each position opens its own dialog: 0
        // account info, 1 stream format, 2 players, 5 time format, 6 clear cache, 7 language, 10
        // general options.
        menu = ((SettingFragment) activity.currentFragment).vgSettingList;
    }

    @After
    public void tearDown() {
        // Closes the shared database and clears its instance so the next test does not start with
        // this one still open.
        SettingsSupport.closeDatabase();
    }

    @Test
    public void streamFormatAndTimeFormatAreStoredAndFollowed() {
        // Position 1 opens the stream-format dialog; item 1 inside it is the choice stored as
        // "m3u8" once OK is pressed.
        SettingsSupport.clickItem(menu, 1);
        Dialog formats = ShadowDialog.getLatestDialog();
        SettingsSupport.clickItem(formats.findViewById(R.id.recycler_sf), 1);
        formats.findViewById(R.id.sp_btn_ok).performClick();
        assertEquals("m3u8", prefs.getStreamFormat());
        // The stored format overrides the extension passed in: asking for "ts" still yields a URL
        // ending in .m3u8, built from the connection's credentials and the stream id.
        assertTrue(CommonMethods.buildStreamUrl(activity, connection, "live", "101", "ts").endsWith("/live/demo/demo123/101.m3u8"));

        SettingsSupport.clickItem(menu, 5);
        Dialog time = ShadowDialog.getLatestDialog();
        // Choosing the 12-hour option makes getTimeDisplayFormat return the "hh:mm aa" pattern
        // after OK.
        time.findViewById(R.id.ll_12hrs).performClick();
        // This OK button's id comes from the VLC player library's R class, not from the app's.
        time.findViewById(com.fof.android.vlcplayer.R.id.btn_ok).performClick();
        assertEquals("hh:mm aa", CommonMethods.getTimeDisplayFormat(activity).toPattern());
    }

    @Test
    public void playerIsChosenPerSectionAndAnInstalledPlayerIsAddedAndRemoved() {
        PackageInfo player = new PackageInfo();
        player.packageName = "org.videolan.vlc";
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = player.packageName;
        shadowOf(activity.getPackageManager()).installPackage(player);
        ActivityInfo viewer = new ActivityInfo();
        viewer.packageName = player.packageName;
        viewer.name = "org.videolan.vlc.Player";
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("file");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // The activity is registered first, and the intent filter is then attached to that
        // registered component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer.getComponentName());
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer.getComponentName(), filter);

        // Position 2 opens the per-section player dialog; the movie entry opens a chooser whose
        // adapter is set asynchronously, hence the wait before clicking.
        SettingsSupport.clickItem(menu, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.ps_tv_movie).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        SettingsSupport.waitFor(() -> ((RecyclerView) chooser.findViewById(R.id.recycler_sf)).getAdapter() != null);
        SettingsSupport.clickItem(chooser.findViewById(R.id.recycler_sf), 1);
        // Item 1 of the chooser is the built-in ExoPlayer choice, and clicking it stores it with
        // no OK step.
        assertEquals(AppConstants.EXO_PLAYER, prefs.getMoviePlayer());

        ShadowDialog.getLatestDialog().findViewById(R.id.ps_tv_live_tv).performClick();
        // From the live TV chooser, add-player opens the list of installed players, where the fake
        // package is item 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.sp_btn_addplayer).performClick();
        Dialog installed = ShadowDialog.getLatestDialog();
        SettingsSupport.waitFor(() -> ((RecyclerView) installed.findViewById(R.id.recycler_sf)).getAdapter() != null);
        SettingsSupport.clickItem(installed.findViewById(R.id.recycler_sf), 0);
        ContentRepository repo = ContentRepository.initInstance(activity);
        // The row is written off the main thread, so the test polls until exactly one external
        // player is stored.
        SettingsSupport.waitFor(() -> repo.listExternalPlayers().size() == 1);
        assertEquals("org.videolan.vlc", repo.listExternalPlayers().get(0).getPlayer_package_name());

        installed.findViewById(R.id.sp_btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ps_tv_live_tv).performClick();
        Dialog chooser2 = ShadowDialog.getLatestDialog();
        RecyclerView players = chooser2.findViewById(R.id.recycler_sf);
        // Reopened after cancel, the live TV chooser holds three entries: the two built-in ones
        // and the added package last, at position 2. Picking it stores its package name.
        SettingsSupport.waitFor(() -> players.getAdapter() != null && players.getAdapter().getItemCount() == 3);
        SettingsSupport.clickItem(players, 2);
        assertEquals("org.videolan.vlc", prefs.getLiveTvPlayer());
    }

    @Test
    public void externalPlayerTileOpensTheExternalPlayers() {
        // The external-player tile on the activity opens the installed-players dialog directly,
        // recognised by its add-player button.
        activity.findViewById(R.id.externalplayer).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.sp_btn_addplayer));
    }

    @Test
    public void languageIsStoredAndTheAppRestartsAtSplash() {
        // The language list's adapter follows the order of CustomDialogs.languages, so the index
        // of the "fr" entry found below is the position to click.
        SettingsSupport.clickItem(menu, 7);
        Dialog languages = ShadowDialog.getLatestDialog();
        int french = 0;
        while (!CustomDialogs.languages.get(french).getCode().equals("fr")) french++;
        SettingsSupport.clickItem(languages.findViewById(R.id.language_vg), french);
        languages.findViewById(R.id.sp_btn_ok).performClick();
        assertEquals("fr", prefs.getLanguageCode());

        // Confirming the restart prompt schedules an alarm whose PendingIntent targets
        // SplashActivity, and it finishes the settings activity; the shadow exposes the intent
        // saved in that PendingIntent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void generalOptionsAreToggled() {
        // The starting values are read first, so the test works with whatever defaults the
        // preferences hold; each click must flip its flag.
        boolean autoStart = prefs.isAutoStart();
        boolean onlyWithEpg = prefs.isShowOnlyWithEpg();
        SettingsSupport.clickItem(menu, 10);
        Dialog general = ShadowDialog.getLatestDialog();
        general.findViewById(R.id.ll_autostart).performClick();
        general.findViewById(R.id.ll_showchannelonlywithepg).performClick();
        assertEquals(!autoStart, prefs.isAutoStart());
        assertEquals(!onlyWithEpg, prefs.isShowOnlyWithEpg());
        // Show-all-channels is kept as the opposite of show-only-with-EPG, so it ends up equal to
        // the old EPG value: false flipped to true leaves show-all false.
        assertEquals(onlyWithEpg, prefs.isShowAllChannels());
    }

    @Test
    public void accountInfoShowsTheStoredUserAndClearCacheEmptiesTheDataFolder() throws Exception {
        // The user info is saved under this connection's uid so that the account dialog finds it.
        XstreamUserInfoModel user = new XstreamUserInfoModel();
        user.setConnection_id(connection.getUid());
        user.setUser_name("demo");
        user.setAccount_status("Active");
        user.setExpiry_date("1893499200");
        user.setIs_trial("No");
        ContentRepository.initInstance(activity).saveUserInfo(user);
        SettingsSupport.clickItem(menu, 0);
        // The dialog appears only after the stored info has been read asynchronously, so the wait
        // checks both that a dialog exists and that it holds the username view.
        SettingsSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.xi_tv_username) != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("demo", ((TextView) info.findViewById(R.id.xi_tv_username)).getText().toString());
        // The expiry text is the stored expiry_date rendered as day, short month name and year.
        assertEquals("01 Jan 2030", ((TextView) info.findViewById(R.id.xi_tv_expiry_date)).getText().toString());
        info.findViewById(R.id.sp_btn_cancel).performClick();

        File leftover = new File(activity.getFilesDir(), "leftover.txt");
        assertTrue(leftover.createNewFile());
        // The database is closed and its instance dropped before the cache clear empties the files
        // folder that holds the test file.
        SettingsSupport.closeDatabase();
        SettingsSupport.clickItem(menu, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(leftover.exists());
        // Success is reported by a toast carrying the cache-cleaned string.
        assertEquals(activity.getString(R.string.str_cache_clean_successfully), ShadowToast.getTextOfLatestToast());
    }
}
