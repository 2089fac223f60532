/*
 * Checks the launcher's start-up under Robolectric, with a local test portal serving the app
 * config. The splash activity, started from the manifest's launcher intent, fetches and stores the
 * config, then starts either the login screen or the dashboard. One test writes its own config,
 * one stores a connection first, and one deletes the config file to force the error path.
 * Robolectric only records started activities, so the tests poll for the recorded intent and build
 * the next screen from it themselves.
 */
package brinenia.tv.videoplayer.start;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.LoginActivity;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import com.tv.sansat.launcher.player.R;

import io.neun.CustomLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher fetches the remote config from the config panel, stores it and routes to login or dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartTest {
    /**
     * Local server serving the config file; unlike the QR tests, nothing is put in the preferences
     * here, so the splash has to fetch it.
     */
    private TestPortal portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        AppDatabase.clearInstance();
    }

    @Test
    public void launcherStoresTheServedConfigAndShowsLoginWithItsDnsList() throws Exception {
        // Two DNS entries, the second pointing back at the test portal, so both the list size and
        // the second entry's address can be checked.
        portal.write("www/app/rb_v1.json", "{\"app_mode\":\"\",\"legal_msg\":\"\",\"qrInstructionMsg\":\"\","
                + "\"dnsArray\":[{\"dns_title\":\"North\",\"mMainDns\":\"http://north.example\"},{\"dns_title\":\"South\",\"mMainDns\":\"" + portal.url() + "\"}]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

        Intent next = nextActivity(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The stored config keeps the served order, so index 1 is the second entry.
        assertEquals("South", MyApplication.getremoteconfig().getDnsArray().get(1).getDnsTitle());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Runs the fragment's posted setup before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        CustomLoginFragment fragment = (CustomLoginFragment) login.fragment;
        assertTrue(fragment.getView().findViewById(R.id.et_login_userid).isShown());
        // With a DNS list in the config, the form shows the user id field and keeps the free url
        // input hidden.
        assertEquals(View.GONE, fragment.urlInput.getVisibility());
        assertEquals(2, fragment.dnsList.size());
        assertEquals(portal.url(), fragment.dnsList.get(1).getMainDns());
    }

    @Test
    public void launcherOpensTheDashboardForAStoredConnection() throws Exception {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name("PORTALTV");
        connection.setDomain_url(portal.url());
        connection.setUsername("demo");
        connection.setPassword("demo123");
        connection.setType("portal");
        // A connection already in the database is what sends the splash to the dashboard instead
        // of the login screen.
        ContentRepository.initInstance(RuntimeEnvironment.getApplication()).saveConnection(connection);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

        assertEquals(DasboardActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void withoutAReachableConfigTheLauncherShowsTheErrorAndCloses() throws Exception {
        // With the file gone, the portal has nothing to serve for the config request.
        Files.delete(portal.dir.toPath().resolve("www/app/rb_v1.json"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

        // Same wait of 100 rounds of 100 ms as nextActivity, but ending when the splash finishes.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.str_error_unknown), ShadowToast.getTextOfLatestToast());
        // After the failed fetch, no screen is started and no config is held.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(MyApplication.getremoteconfig());
    }

    /** The launcher intent as Android sends it, resolved through the manifest. */
    private static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Only the first match is used, and it must be the splash, so the test fails if the
        // manifest's launcher entry moves to another activity.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        // Making the intent explicit lets Robolectric build the activity while keeping the action
        // and category Android sends.
        return intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    private static Intent nextActivity(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        // Up to 100 rounds of 100 ms real sleep, each followed by a looper idle, about 10 s in
        // all, for the network reply and the start that follows. Returns null if nothing starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }
}
