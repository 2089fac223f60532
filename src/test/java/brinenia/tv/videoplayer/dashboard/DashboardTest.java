/*
 * Tests the dashboard activity against a fresh copy of the served data folder. setUp stores a
 * portal connection and an active user, so each test begins in the state a login leaves. The
 * helpers drive the leanback menu as a remote would. select moves the grid's selection to a named
 * entry and waits until its holder is bound, and clickMenu then clicks that holder. nextActivity,
 * shows and waitFor poll the main looper in 50 ms steps for screens, texts and dialogs that appear
 * asynchronously.
 */
package brinenia.tv.videoplayer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.CategoriesActivity;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.LoginActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.ModelCommonMenu;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import io.neun.MenuAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The dashboard, announcements and logout, from DasboardActivity as a login opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DashboardTest {
    private TestPortal portal;
    private Application app;
    private ContentRepository repo;
    private long uid;

    /**
     * Runs before every test, so each test gets its own served folder and stored rows.
     */
    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        app = RuntimeEnvironment.getApplication();
        repo = ContentRepository.initInstance(app);
        // what an "Active" portal login stores
        ConnectionInfoModel c = new ConnectionInfoModel();
        c.setFriendly_name("PORTALTV");
        c.setDomain_url(portal.url());
        c.setUsername("demo");
        c.setPassword("demo123");
        c.setType("portal");
        repo.saveConnection(c);
        // The uid used throughout comes from addConnection. The user info and the asserted extras
        // refer to this uid, not to the saveConnection call above.
        uid = repo.addConnection("PORTALTV", portal.url());
        // These field values are what accountInfoShowsTheStoredUser later reads back from the
        // dialog, one by one.
        XstreamUserInfoModel user = new XstreamUserInfoModel();
        user.setConnection_id(uid);
        user.setUser_name("demo");
        user.setAccount_status("Active");
        user.setExpiry_date("1900000000");
        user.setIs_trial("No");
        user.setActive_connection("0");
        user.setMax_connection("2");
        repo.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the database opened during the test is closed
        // before the next setUp.
        AppDatabase.getInstance(app).close();
        AppDatabase.clearInstance();
    }

    @Test
    public void dashboardShowsMenuAndServedAnnouncement() throws Exception {
        // Written before the dashboard is built, so the announcement is already in the served
        // folder when the activity requests it.
        portal.write("appdetail/YOUR_APP_CODE.json", "{\"app_announce\": [{\"title\": \"Maintenance\","
                + " \"short_description\": \"Down tonight at 2.\", \"image\": \"https://panel.example/images/a.png\"}]}");
        DasboardActivity activity = dashboard();
        HorizontalGridView menu = activity.findViewById(R.id.rv_menu);
        // 15 is the adapter's full entry count, not only the entries bound on screen.
        assertEquals(15, menu.getAdapter().getItemCount());
        assertTrue(shows(menu, app.getString(R.string.home)));
        // Announcements load asynchronously, so the title is polled for. The description is
        // checked once the title shows, since it belongs to the same bound row.
        assertTrue(waitFor(() -> shows(activity.findViewById(R.id.rv_announcement), "Maintenance")));
        assertTrue(shows(activity.findViewById(R.id.rv_announcement), "Down tonight at 2."));
    }

    @Test
    public void menuEntriesStartTheirScreensWithTheirExtras() throws Exception {
        DasboardActivity activity = dashboard();
        // Movies starts the category screen directly, and its connection extra must carry the uid
        // from setUp.
        clickMenu(activity, "Movies");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Movies", next.getStringExtra("reqfor"));
        assertEquals(uid, ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getUid());

        // no channels stored yet: live first downloads them
        clickMenu(activity, "live");
        // Polled rather than read once, because this start follows the download decision and may
        // come a little later.
        Intent fetch = nextActivity(activity);
        assertEquals(FetchDataActivity.class.getName(), fetch.getComponent().getClassName());
        assertTrue(fetch.getBooleanExtra("fromMain", false));
        assertEquals("live", fetch.getStringExtra("media_type"));

        clickMenu(activity, "Settings");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Settings", next.getStringExtra("from"));

        // without a network only Settings, Account Info and Logout still open
        MyApplication.isInternetActive = false;
        // The flag is static and shared by every test. The finally restores it, so a failing
        // assertion cannot leave later tests offline.
        try {
            clickMenu(activity, "Series");
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            MyApplication.isInternetActive = true;
        }
    }

    @Test
    public void accountInfoShowsTheStoredUser() throws Exception {
        DasboardActivity activity = dashboard();
        clickMenu(activity, "Account Info");
        // The dialog can appear after a posted step, so the main looper is idled until one exists.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("demo", text(dialog, R.id.xi_tv_username));
        assertEquals("Active", text(dialog, R.id.xi_tv_account_status));
        assertEquals("No", text(dialog, R.id.xi_tv_is_trial));
        assertEquals("2", text(dialog, R.id.xi_tv_max_connection));
        // Only the ending of the formatted expiry text is compared, so the rest of the display
        // format is left free.
        assertTrue(text(dialog, R.id.xi_tv_expiry_date).endsWith("2030"));
        assertEquals(View.GONE, dialog.findViewById(R.id.sp_btn_ok).getVisibility());
    }

    @Test
    public void favouritesRowListsTheFavouritesOfTheFocusedSection() throws Exception {
        // The only favourite in the repository is this film, stored before the dashboard starts.
        // Series therefore has none.
        VodModel film = new VodModel();
        film.setConnection_id(uid);
        film.setName("Sample Film");
        film.setStream_id("201");
        film.setCategory_name("Films");
        film.setStream_icon("");
        film.setFavourite(true);
        repo.saveVodsAlt(new ArrayList<>(Collections.singletonList(film)));
        DasboardActivity activity = dashboard();

        // Series has no favourites, so its row shows the not-found text. The row view fetched here
        // is checked again after Movies is selected.
        select(activity, "Series");
        View row = activity.findViewById(R.id.rl_favorite);
        assertTrue(waitFor(() -> activity.findViewById(R.id.txtnotfound).getVisibility() == View.VISIBLE));

        select(activity, "Movies");
        HorizontalGridView favourites = activity.findViewById(R.id.rv_favorite);
        // The favourites list reloads after the selection changes, so the test waits until the
        // grid is visible and has bound the film's tile.
        assertTrue(waitFor(() -> favourites.getVisibility() == View.VISIBLE && shows(favourites, "Sample Film")));
        assertEquals(View.VISIBLE, row.getVisibility());
        // the tile's name lies whole on the 540dp screen, inside the row
        View name = favourites.getChildAt(0).findViewById(R.id.text_name);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns true only if part of the view is on screen. Equal heights
        // then show that no part of the name is clipped by the row or the 540dp window.
        assertTrue(name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight() && seen.height() > 0);
    }

    @Test
    public void logoutClearsEverythingAndReturnsToLogin() throws Exception {
        // A non-empty user id lets the test see logout reset it to an empty string.
        MyApplication.getInstance().getPrefManager().setUserId("demo");
        DasboardActivity activity = dashboard();
        // Drains any start the dashboard recorded while opening, so nextActivity below returns the
        // start that logout makes.
        shadowOf(activity).getNextStartedActivity();
        clickMenu(activity, "Logout");
        // Logout first shows a confirmation dialog; the yes button is what runs it.
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btn_yes).performClick();

        Intent splashIntent = nextActivity(activity);
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(repo.listConnectionInfos().isEmpty());
        assertNull(repo.getUserInfo(uid));
        assertEquals("", MyApplication.getInstance().getPrefManager().getUserId());

        // Splash is built with the exact intent logout sent, and must route to login now that no
        // connection is stored.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertEquals(LoginActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
    }

    private DasboardActivity dashboard() throws InterruptedException {
        // setup() runs the lifecycle through resume. The menu is then filled asynchronously, so
        // the wait fails the test unless the grid binds at least one child.
        DasboardActivity activity = Robolectric.buildActivity(DasboardActivity.class, new Intent(app, DasboardActivity.class)).setup().get();
        assertTrue(waitFor(() -> activity.findViewById(R.id.rv_menu) != null
                && ((HorizontalGridView) activity.findViewById(R.id.rv_menu)).getChildCount() > 0));
        return activity;
    }

    private void select(DasboardActivity activity, String menuname) throws InterruptedException {
        HorizontalGridView menu = activity.findViewById(R.id.rv_menu);
        MenuAdapter adapter = (MenuAdapter) menu.getAdapter();
        // An unknown name leaves -1, which matches no view holder, so the wait below fails. If a
        // name occurs twice, the last match wins.
        int position = -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((ModelCommonMenu) adapter.items.get(i)).getMenuname().equals(menuname)) position = i;
        }
        menu.setSelectedPosition(position);
        // The lambda needs an effectively final copy of position.
        int p = position;
        // Changing the selection scrolls the grid, and the holder exists only after the looper has
        // laid the item out.
        assertTrue(waitFor(() -> menu.findViewHolderForAdapterPosition(p) != null));
    }

    /**
     * Selecting first brings the entry on screen, so findViewHolderForAdapterPosition returns a
     * bound holder to click. The final idle runs whatever the click posted.
     */
    private void clickMenu(DasboardActivity activity, String menuname) throws InterruptedException {
        select(activity, menuname);
        HorizontalGridView menu = activity.findViewById(R.id.rv_menu);
        MenuAdapter adapter = (MenuAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((ModelCommonMenu) adapter.items.get(i)).getMenuname().equals(menuname)) {
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextActivity(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the array cell keeps the first
        // one found. The short-circuit stops further polling once it is set.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Only an exact whole-text match counts; a substring or a hint does not. A view that is not
     * visible hides its whole subtree from the search.
     */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Polls for up to 150 rounds. Each round sleeps 50 ms of wall time for background threads and
     * advances the paused main looper by 50 ms so its delayed tasks run, about 7.5 s of each in
     * all. One last check after the loop gives the result.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }
}
