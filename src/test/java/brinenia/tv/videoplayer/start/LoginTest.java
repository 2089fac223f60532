/*
 * Exercises LoginActivity and its CustomLoginFragment against a local TestPortal under
 * Robolectric, with the remote config that SplashActivity would store set before each test. Each
 * test builds the login screen as the splash screen opens it, fills the fragment's inputs and
 * clicks a button. It then polls the main looper with waitFor or waitForActivity, because the
 * requests complete off the main thread. Outcomes are read from the next started activity, the
 * latest toast, input errors, the fragment's DNS list and the connections in ContentRepository.
 * The activation-code test passes the started intent from one activity to the next to follow the
 * flow back to login.
 */
package brinenia.tv.videoplayer.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.ActivityBasicCode;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.LoginActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import com.tv.sansat.launcher.player.R;

import io.neun.AppConstants;
import io.neun.CustomLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Portal login on the login screen (typed URL in "full" mode, or a DNS of the config), the account
 * status check, the empty-field check, the DNS refresh, and the activation code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LoginTest {
    private TestPortal portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        // what SplashActivity leaves behind: the config of the config panel
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(portal.read("www/app/rb_v1.json"));
    }

    @After
    public void tearDown() {
        // Closes the database and clears its instance, as SettingsSupport.closeDatabase does, so
        // the next test does not start with this one open.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        AppDatabase.clearInstance();
    }

    @Test
    public void activeAccountIsSavedAndOpensTheDashboard() throws Exception {
        LoginActivity login = loginScreen();
        CustomLoginFragment fragment = (CustomLoginFragment) login.fragment;
        // The URL field is typed into because the setUp config leaves it visible.
        fragment.urlInput.setText(portal.url());
        fragment.userIdInput.setText("demo");
        fragment.passcodeInput.setText("demo123");
        fragment.loginButton.performClick();

        // Waits up to about ten seconds for the dashboard to be started after the portal answers.
        Intent next = waitForActivity(login);
        assertEquals(DasboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(login.getString(R.string.str_login_successfull), ShadowToast.getTextOfLatestToast());
        ContentRepository repo = ContentRepository.initInstance(login);
        List<ConnectionInfoModel> connections = repo.listConnectionInfos();
        assertEquals(1, connections.size());
        assertEquals(portal.url(), connections.get(0).getDomain_url());
        assertEquals("demo", connections.get(0).getUsername());
        // The expiry is stored on the connection as a long number.
        assertEquals(1893456000L, connections.get(0).getExpire_date());
        XstreamUserInfoModel info = repo.getUserInfo(connections.get(0).getUid());
        assertEquals("Active", info.getAccount_status());
        assertEquals("No", info.getIs_trial());
    }

    @Test
    public void withoutFullModeTheChosenDnsOfTheConfigIsUsed() throws Exception {
        // An empty app_mode hides the URL field; the two DNS entries are offered in a dialog after
        // login, and only the second one points at the portal.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"app_mode\":\"\",\"legal_msg\":\"\",\"dnsArray\":["
                + "{\"dns_title\":\"North\",\"mMainDns\":\"http://127.0.0.1:9\"},{\"dns_title\":\"South\",\"mMainDns\":\"" + portal.url() + "\"}]}");
        LoginActivity login = loginScreen();
        CustomLoginFragment fragment = (CustomLoginFragment) login.fragment;
        assertEquals(View.GONE, fragment.urlInput.getVisibility());
        fragment.userIdInput.setText("demo");
        fragment.passcodeInput.setText("demo123");
        fragment.loginButton.performClick();
        // Lets the dialog of DNS entries be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog servers = ShadowDialog.getLatestDialog();
        VerticalGridView list = servers.findViewById(R.id.recycler_sf);
        // The grid lays its rows out asynchronously; position 1, the "South" entry, must have a
        // holder before it can be clicked.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(DasboardActivity.class.getName(), waitForActivity(login).getComponent().getClassName());
        assertEquals(portal.url(), ContentRepository.initInstance(login).listConnectionInfos().get(0).getDomain_url());
    }

    @Test
    public void inactiveAccountIsRefusedAndNothingSaved() throws Exception {
        // Two accounts that must not count as active: one with status "Expired", and one whose
        // status is the number 1 rather than a string.
        portal.write("accounts.json", "[{\"username\":\"old\",\"password\":\"pw\",\"status\":\"Expired\",\"exp_date\":\"1600000000\",\"is_trial\":\"0\"},"
                + "{\"username\":\"num\",\"password\":\"pw\",\"status\":1}]");
        for (String user : new String[]{"old", "num"}) {  // a status other than "Active"; one sent as a number
            // Clears toasts left by the previous iteration so the wait only matches this login's
            // refusal.
            ShadowToast.reset();
            LoginActivity login = loginScreen();
            CustomLoginFragment fragment = (CustomLoginFragment) login.fragment;
            fragment.urlInput.setText(portal.url());
            fragment.userIdInput.setText(user);
            fragment.passcodeInput.setText("pw");
            fragment.loginButton.performClick();

            String refused = login.getString(R.string.str_error_account_no_longer_active);
            // waitFor returns silently on timeout, so the assertion after it is what fails.
            waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
            assertTrue(ContentRepository.initInstance(login).listConnectionInfos().isEmpty());
            // The login button is visible again, ready for another attempt.
            assertEquals(View.VISIBLE, fragment.loginButton.getVisibility());
        }
    }

    @Test
    public void wrongPasswordEndsInTheUnknownErrorAfterOneRetry() throws Exception {
        LoginActivity login = loginScreen();
        CustomLoginFragment fragment = (CustomLoginFragment) login.fragment;
        fragment.urlInput.setText(portal.url());
        fragment.userIdInput.setText("demo");
        fragment.passcodeInput.setText("wrong");
        fragment.loginButton.performClick();

        String unknown = login.getString(R.string.str_error_unknown);
        // The same toast check, here for the generic error that a wrong password ends in.
        waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unknown, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.loginButton.getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ContentRepository.initInstance(login).listConnectionInfos().isEmpty());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = loginScreen();
        CustomLoginFragment fragment = (CustomLoginFragment) login.fragment;
        // With every field empty, the user id error is set first and no request is made.
        fragment.loginButton.performClick();
        assertEquals(login.getString(R.string.login_enter_user_id), String.valueOf(fragment.userIdInput.getError()));

        fragment.userIdInput.setText("demo");
        fragment.passcodeInput.setText("demo123");
        fragment.loginButton.performClick();
        // Once user and password are filled, the check moves on to the URL, which is still empty.
        assertEquals(login.getString(R.string.login_enter_valid_url), String.valueOf(fragment.urlInput.getError()));

        // Waits and drains the looper so that a request started by mistake would have time to open
        // an activity or save a row before the checks run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ContentRepository.initInstance(login).listConnectionInfos().isEmpty());
    }

    @Test
    public void refreshDnsLoadsTheServedConfigAndDnsList() throws Exception {
        // The refresh fetches this file from the portal's appdetail path; the reply switches to
        // basic mode with a single DNS entry.
        portal.write("appdetail/APP_CODE.json", "{\"app_mode\":\"basic\",\"app_dns\":[{\"dns_title\":\"Refreshed\",\"main_dns\":\"" + portal.url() + "\"}]}");
        LoginActivity login = loginScreen();
        CustomLoginFragment fragment = (CustomLoginFragment) login.fragment;
        // Before the refresh, the DNS list comes from the setUp config.
        assertEquals("https://panel.example", fragment.dnsList.get(0).getMainDns());

        fragment.refreshDnsText.performClick();
        waitFor(() -> "DNS Refreshed successfully".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("DNS Refreshed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.dnsList.size());
        assertEquals(portal.url(), fragment.dnsList.get(0).getMainDns());
        // Basic mode in the refreshed config turns fullMode off.
        assertFalse(fragment.fullMode);
        assertEquals("Refreshed", MyApplication.getremoteconfig().getDnsArray().get(0).getDnsTitle());
        // The API endpoint is the same as before the refresh and still ends without a code.
        assertEquals("https://panel.example/api/appdetail?code=", MyApplication.getremoteconfig().getApp_api_endpoint());
    }

    @Test
    public void activationCodeReplacesTheConfigAndReturnsToLogin() throws Exception {
        // The code ABC123 is served its own basic-mode config with the "Coded" DNS entry.
        portal.write("appdetail/ABC123.json", "{\"app_mode\":\"basic\",\"app_dns\":[{\"dns_title\":\"Coded\",\"main_dns\":\"" + portal.url() + "\"}]}");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_code_login).performClick();
        Intent toCode = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityBasicCode.class.getName(), toCode.getComponent().getClassName());
        // The code button leaves login: it starts ActivityBasicCode and finishes.
        assertTrue(login.isFinishing());

        ActivityBasicCode code = Robolectric.buildActivity(ActivityBasicCode.class, toCode).setup().get();
        code.codeInput.setText("ABC123");
        code.loginButton.performClick();

        Intent back = waitForActivity(code);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The stored config URL is the API endpoint with the entered code appended.
        assertEquals("https://panel.example/api/appdetail?code=ABC123", MyApplication.getInstance().getPrefManager().getConfigUrl());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // The new login screen reads the coded config; idling lets its loading finish before the
        // fragment is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        CustomLoginFragment fragment = (CustomLoginFragment) again.fragment;
        assertEquals("Coded", fragment.dnsList.get(0).getDnsTitle());
        // Basic mode hides the URL field.
        assertEquals(View.GONE, fragment.urlInput.getVisibility());
    }

    /** The login screen as SplashActivity opens it. */
    private static LoginActivity loginScreen() {
        // These extras are what SplashActivity sends: TYPE_LOGIN as reqfor and "splash" as from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("reqfor", AppConstants.TYPE_LOGIN).putExtra("from", "splash");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper before the test touches the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    static Intent waitForActivity(Activity from) throws InterruptedException {
        // Polls 100 times at 100 ms, about ten seconds, and returns null if no activity was
        // started; callers then fail on the returned intent.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Has the same bound as waitForActivity but returns without failing on timeout, so callers
        // assert the condition again.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
