/*
 * Opens pages from the Settings menu through openFromMenu, each after a login whose config carries
 * that page's data, and checks what the page does. The speed test shows a rate in Mbps. The
 * weather page saves a city and fills the header, and an unknown city leaves the header unchanged.
 * The update page downloads the APK from the portal once storage permission is granted and passes
 * it to an install intent. The privacy page loads the configured URL in a WebView.
 */
package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.tv.sansat.launcher.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import io.neun.SettingFragment;
import io.neun.SpeedTestFragment;
import io.neun.UpdateFragment;
import io.neun.WeatherLocationFragment;

/** The pages the Settings menu opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsPagesTest {

    @After
    public void tearDown() {
        SettingsSupport.closeDatabase();
    }

    /**
     * Logs in first, then opens Settings and clicks a menu row; the rows used below are 9 speed
     * test, 4 weather, 11 update and 8 privacy policy.
     */
    private static SettingActivity openFromMenu(TestPortal portal, String config, int item) {
        SettingsSupport.login(portal, config);
        SettingActivity activity = SettingsSupport.open(0, "Settings");
        SettingsSupport.clickItem(((SettingFragment) activity.currentFragment).vgSettingList, item);
        return activity;
    }

    @Test
    public void speedTestShowsTheMeasuredRate() throws Exception {
        SettingActivity activity = openFromMenu(TestPortal.start(), "{\"app_mode\":\"full\"}", 9);
        SpeedTestFragment speed = (SpeedTestFragment) activity.currentFragment;
        activity.findViewById(R.id.btn_speed_start).performClick();
        // The result text ends with " Mbps" once a rate has been measured.
        SettingsSupport.waitFor(() -> speed.resultText.getText().toString().endsWith(" Mbps"));
    }

    @Test
    public void savedCityFetchesTodaysWeatherIntoTheHeader() throws Exception {
        // The config supplies a weather_api key, which the weather fetch takes from the login
        // config.
        SettingActivity activity = openFromMenu(TestPortal.start(), "{\"app_mode\":\"full\",\"weather_api\":\"test-key\"}", 4);
        WeatherLocationFragment weather = (WeatherLocationFragment) activity.currentFragment;
        weather.locationInput.setText("berlin");
        weather.saveButton.performClick();
        // The city is saved as typed, in lower case, under "cityId"; the header below shows the
        // name as the weather service returns it.
        assertEquals("berlin", PreferenceManager.getDefaultSharedPreferences(activity).getString("cityId", ""));
        // contentEquals compares with the CharSequence that getText() returns, without converting
        // it first.
        SettingsSupport.waitFor(() -> "Berlin, DE".contentEquals(activity.headerView.cityView.getText()));
        assertEquals("12.4 °C", activity.headerView.temperatureView.getText().toString());
        assertEquals("Light rain (0.6 mm)", activity.headerView.descriptionView.getText().toString());

        // a city the service doesn't know: the header keeps what it showed
        weather.locationInput.setText("Atlantis");
        weather.saveButton.performClick();
        // The fetch runs on AsyncTask's shared pool, so the test waits until no task is active or
        // queued and then idles the main looper to deliver any result.
        ThreadPoolExecutor fetches = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        SettingsSupport.waitFor(() -> fetches.getActiveCount() == 0 && fetches.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Berlin, DE", activity.headerView.cityView.getText().toString());
        assertEquals("12.4 °C", activity.headerView.temperatureView.getText().toString());
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // Shared storage as a device has it.
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Files.createTempDirectory("storage").resolve("emulated/0")));
        TestPortal portal = TestPortal.start();
        // Written under www/ and requested as /app/update.apk, the URL given in version_url_apk.
        portal.write("www/app/update.apk", "PK apk bytes");
        SettingActivity activity = openFromMenu(portal, "{\"app_mode\":\"full\",\"version_code\":99,\"version_name\":\"9.9\","
                + "\"version_message\":\"Faster start\",\"version_url_apk\":\"" + portal.url() + "/app/update.apk\"}", 11);
        assertTrue(activity.currentFragment instanceof UpdateFragment);
        assertEquals("9.9", ((TextView) activity.findViewById(R.id.txt_new_version)).getText().toString());
        assertEquals("Faster start", ((TextView) activity.findViewById(R.id.txt_update_message)).getText().toString());

        activity.findViewById(R.id.btn_update_app).performClick();
        // The latest dialog is the update-method choice; the APK option is picked and then
        // confirmed.
        Dialog by = ShadowDialog.getLatestDialog();
        by.findViewById(R.id.ll_by_apk).performClick();
        by.findViewById(R.id.btn_update).performClick();
        // The storage permission is asked for; the user grants it.
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric doesn't deliver permission results, so the test grants the permission and
        // calls onRequestPermissionsResult with the recorded request code itself.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Each getNextStartedActivityForResult call removes one recorded start, so the polling
        // skips other intents until an ACTION_VIEW one appears.
        ShadowActivity.IntentForResult[] install = new ShadowActivity.IntentForResult[1];
        SettingsSupport.waitFor(() -> (install[0] = shadow.getNextStartedActivityForResult()) != null
                && Intent.ACTION_VIEW.equals(install[0].intent.getAction()));
        assertEquals(SplashActivity.REQUEST_APP_INSTALL_CUSTOM, install[0].requestCode);
        assertEquals("application/vnd.android.package-archive", install[0].intent.getType());
        // Reading through the intent's URI must give back the bytes the portal served, which shows
        // the install points at the downloaded file.
        assertEquals("PK apk bytes", new String(activity.getContentResolver().openInputStream(install[0].intent.getData()).readAllBytes()));
    }

    @Test
    public void privacyPolicyShowsTheConfiguredPage() throws Exception {
        TestPortal portal = TestPortal.start();
        SettingActivity activity = openFromMenu(portal, "{\"app_mode\":\"full\",\"web_privacy_policy\":\"" + portal.url() + "/privacy.html\"}", 8);
        // The fragment's root view is the WebView that shows the page.
        WebView page = (WebView) activity.currentFragment.getView();
        assertEquals(portal.url() + "/privacy.html", shadowOf(page).getLastLoadedUrl());
    }
}
