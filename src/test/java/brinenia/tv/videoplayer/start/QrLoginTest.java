/*
 * Drives the QR login flow under Robolectric against a local test portal. The login screen's QR
 * button opens the QR screen, and the test waits for the shown code and image. It then acts as the
 * phone by calling the portal's link endpoint with that code. Each test advances the main looper
 * in steps until the screen's polling reacts, then checks what the screen started, showed or
 * saved. The portal's config is stored in the preferences before each test, and several tests
 * rewrite its poll address so that every poll returns a reply the test chose.
 */
package brinenia.tv.videoplayer.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.ActivityQRCodeLogin;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.LoginActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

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

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR login, from the login screen's QR button: register, show the code, poll, log in with the linked account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class QrLoginTest {
    /**
     * Local server started fresh for each test; its files are read and rewritten to shape the
     * replies the app gets.
     */
    private TestPortal portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        // Puts the portal's config into the preferences; tests below replace it with edited copies
        // to change the poll address.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(portal.read("www/app/rb_v1.json"));
    }

    @After
    public void tearDown() {
        // Closes the database opened during the test and clears the held instance, so a later test
        // does not get this closed one.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        AppDatabase.clearInstance();
    }

    @Test
    public void linkedCodeLogsInAndOpensTheDashboard() throws Exception {
        linkedCodeLogsIn(qrScreen(false));
    }

    @Test
    public void refreshedDnsKeepsTheQrLogin() throws Exception {
        // Same flow, but the login screen's Refresh DNS runs first, so the QR login must still
        // work after that refresh.
        linkedCodeLogsIn(qrScreen(true));
    }

    private void linkedCodeLogsIn(ActivityQRCodeLogin qr) throws Exception {
        TextView codeText = qr.findViewById(R.id.qrCodeText);
        // The code text fills in only after the screen has talked to the portal, so its content is
        // read only after this wait.
        waitFor(() -> codeText.getText().length() > 0);
        String code = codeText.getText().toString();
        ImageView image = qr.findViewById(R.id.qrcodeImage);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        // the phone: links the shown code to an account of the portal
        try (InputStream in = new URL(portal.url() + "/qr/link?code=" + code + "&username=demo&password=demo123").openStream()) {
            // Reading the whole reply makes sure the link request has completed before polling is
            // driven.
            in.readAllBytes();
        }
        Intent next = null;
        // Each round sleeps 100 ms of real time for the network threads and moves the looper clock
        // 500 ms. So 100 rounds cover 50 s of screen time, about ten polls at the stated interval.
        for (int i = 0; i < 100 && next == null; i++) {  // the screen polls every 5 s
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Robolectric records started activities instead of launching them, so the dashboard
            // start is found here and the loop stops at the first one.
            next = shadowOf(qr).getNextStartedActivity();
        }
        assertEquals(DasboardActivity.class.getName(), next.getComponent().getClassName());
        // The first stored connection must hold the name, panel address and user from the linked
        // account as the portal serves it.
        ConnectionInfoModel saved = ContentRepository.initInstance(qr).listConnectionInfos().get(0);
        assertEquals("EPICSTREAM", saved.getFriendly_name());
        assertEquals("https://panel.example", saved.getDomain_url());
        assertEquals("demo", saved.getUsername());
    }

    @Test
    public void m3uDetailsAreRefused() throws Exception {
        // A poll reply with no xstream details and only an m3u list; the config's poll address is
        // then pointed at this file, so every poll returns it.
        portal.write("www/qr/m3u.json", "{\"xstream\":null,\"m3u\":{\"url\":\"" + portal.url() + "/list.m3u\"}}");
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(portal.read("www/app/rb_v1.json")
                .replace("https://panel.example/qr/poll", "https://panel.example/qr/m3u.json"));
        ActivityQRCodeLogin qr = qrScreen(false);

        // The refusal appears as a dialog rather than a toast, and its text view holds the message
        // checked next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("You can add only XStream Detail.", ((TextView) info.findViewById(R.id.text_exit)).getText().toString());
        assertTrue(ContentRepository.initInstance(qr).listConnectionInfos().isEmpty());
    }

    /** An account whose status comes as a number is refused with the code's message; nothing is saved. */
    @Test
    public void numericAccountStatusIsRefused() throws Exception {
        // Turns the account status from the string Active into the number 1, so the linked
        // account's details carry a numeric status.
        portal.write("accounts.json", portal.read("accounts.json").replace("\"status\": \"Active\"", "\"status\": 1"));
        ActivityQRCodeLogin qr = qrScreen(false);
        TextView codeText = qr.findViewById(R.id.qrCodeText);
        waitFor(() -> codeText.getText().length() > 0);
        try (InputStream in = new URL(portal.url() + "/qr/link?code=" + codeText.getText() + "&username=demo&password=demo123").openStream()) {
            in.readAllBytes();
        }
        // Same looper stepping as the linked-code test, stopping once the refusal toast is the
        // latest one.
        for (int i = 0; i < 100 && !"Your account is no longer active".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("Your account is no longer active", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentRepository.initInstance(qr).listConnectionInfos().isEmpty());
    }

    /** Details without a url are not used: polling goes on. A check that fails lets the user retry. */
    @Test
    public void incompleteOrFailedChecksLeaveTheScreenUsable() throws Exception {
        // Xstream details with user and password but no url key.
        portal.write("www/qr/nourl.json", "{\"xstream\":{\"username\":\"demo\",\"pwd\":\"demo123\"}}");
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(portal.read("www/app/rb_v1.json")
                .replace("https://panel.example/qr/poll", "https://panel.example/qr/nourl.json"));
        ActivityQRCodeLogin qr = qrScreen(false);
        // Thirty rounds move the looper 15 s, which at a 5 s interval lets about three polls and
        // their replies arrive.
        for (int i = 0; i < 30; i++) {  // the first checks' replies
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(ContentRepository.initInstance(qr).listConnectionInfos().isEmpty());
        // A disabled retry button shows that the incomplete reply was not treated as a failed
        // check.
        assertTrue(!qr.findViewById(R.id.btnRetry).isEnabled());

        // The second screen polls a path this test never writes.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(portal.read("www/app/rb_v1.json")
                .replace("https://panel.example/qr/poll", "https://panel.example/qr/gone.json"));
        qr = qrScreen(false);
        View retry = qr.findViewById(R.id.btnRetry);
        waitFor(retry::isEnabled);
        assertTrue(retry.isEnabled());
    }

    /**
     * Runs due main-looper tasks without moving the clock, for up to 100 rounds of 100 ms real
     * sleep, about 10 s. It returns quietly on timeout and leaves the caller's assertions to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The QR screen as the login screen's QR button opens it, after the screen's Refresh DNS when asked. */
    private static ActivityQRCodeLogin qrScreen(boolean refreshDns) throws Exception {
        // These extras match a normal login start coming from the splash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("reqfor", AppConstants.TYPE_LOGIN).putExtra("from", "splash");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Lets the login fragment finish its posted setup before its views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        if (refreshDns) {
            ((CustomLoginFragment) login.fragment).refreshDnsText.performClick();
            // The QR button is pressed only after the success toast, so the QR screen opens after
            // the refresh has finished.
            waitFor(() -> "DNS Refreshed successfully".equals(ShadowToast.getTextOfLatestToast()));
        }
        login.findViewById(R.id.btnQRLogin).performClick();
        // The recorded intent is used as is, so the QR screen gets exactly the extras the login
        // screen set.
        Intent toQr = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityQRCodeLogin.class.getName(), toQr.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityQRCodeLogin.class, toQr).setup().get();
    }
}
