/*
 * Checks the VPN screen of SettingActivity against a TestPortal that serves the server list and
 * the .ovpn profiles, with OpenVPNService run in-process by Robolectric. The connect helper logs
 * in with a config that carries vpn_url and VPN credentials, hands the service's binder to
 * bindService, opens SettingActivity with REQFOR 4, waits for the first server name, presses
 * connect and grants Android's VPN consent. One test follows a connection to its connected state
 * and back after disconnect. The other waits out the connect timeout of a profile that never
 * answers and expects the error toast.
 */
package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tv.sansat.launcher.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import de.blinkt.openvpn.core.OpenVPNService;
import io.neun.DelayCalculator;
import io.neun.VpnFragment;

/** The dashboard's VPN entry lists the servers of vpn_url and connects through the OpenVPN stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VpnTest {

    @After
    public void tearDown() {
        // Closes the database that the login and the activity opened.
        SettingsSupport.closeDatabase();
    }

    @Test
    public void aListedServerConnectsShowsItsStateAndDisconnects() throws Exception {
        VpnFragment vpn = connect(TestPortal.start(), "DE ( Berlin )");
        SettingActivity activity = (SettingActivity) vpn.getActivity();
        // The connected state shows as the disconnect button becoming visible; the status text
        // then starts with the connected label and names the profile's server host and port.
        SettingsSupport.waitFor(() -> vpn.tv_btn_disconnect.getVisibility() == View.VISIBLE);
        assertTrue(vpn.tv_vpn_status.getText().toString().startsWith(activity.getString(R.string.state_connected)));
        assertTrue(vpn.tv_vpn_status.getText().toString().contains("panel.example 1194"));

        vpn.tv_btn_disconnect.performClick();
        // After disconnect the connect button returns and the status goes back to the
        // not-connected label.
        SettingsSupport.waitFor(() -> vpn.tv_btn_connect.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.server_not_connected), vpn.tv_vpn_status.getText().toString());
    }

    @Test
    public void aServerThatNeverAnswersIsGivenUpWithAMessage() throws Exception {
        TestPortal portal = TestPortal.start();
        // A profile with no remote line, served for the Vienna entry, so the connect attempt gets
        // no answer.
        portal.write("vpn/AT_Vienna.ovpn", "client\ndev tun\nproto udp\nauth-user-pass\n");
        VpnFragment vpn = connect(portal, "AT ( Vienna )");
        String error = vpn.getString(R.string.vpn_server_error);
        // SettingsSupport.waitFor gives up after 15 s, which is shorter than the connect timeout,
        // so this loop allows the timeout plus 15 s and idles the main looper every 200 ms until
        // the error toast shows.
        long end = System.currentTimeMillis() + DelayCalculator.VPN_CONNECT_TIMEOUT_SECONDS * 1000 + 15000;
        while (!error.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        // Fails here if the loop ran out before the toast appeared.
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        SettingsSupport.waitFor(() -> vpn.tv_btn_connect.getVisibility() == View.VISIBLE);
        assertEquals(vpn.getString(R.string.server_not_connected), vpn.tv_vpn_status.getText().toString());
    }

    /** Logged in with a VPN list, Settings → VPN, the first listed server connected, and Android's consent given. */
    private static VpnFragment connect(TestPortal portal, String firstServer) throws Exception {
        // The server-list URL points at the portal, and the VPN user name and password come from
        // the same config.
        SettingsSupport.login(portal, "{\"app_mode\":\"full\",\"vpn_url\":\"" + portal.url() + "/vpn/servers\","
                + "\"vpn_user_name\":\"vpnuser\",\"vpn_password\":\"vpnpass\"}");
        // What Android does on bindService: hand over the service's binder.
        Application app = RuntimeEnvironment.getApplication();
        OpenVPNService service = Robolectric.setupService(OpenVPNService.class);
        // Registers the service's binder as the answer to a bindService call for OpenVPNService,
        // so the fragment's bind reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), service.onBind(null));

        // REQFOR 4 makes SettingActivity show the VpnFragment as its current fragment.
        SettingActivity activity = SettingsSupport.open(4, "VPN");
        VpnFragment vpn = (VpnFragment) activity.currentFragment;
        // The server list loads asynchronously; once the expected first name appears, the list has
        // been fetched and that server selected.
        SettingsSupport.waitFor(() -> firstServer.contentEquals(vpn.tv_vpn_server_name.getText()));
        assertEquals(activity.getString(R.string.server_not_connected), vpn.tv_vpn_status.getText().toString());

        vpn.tv_btn_connect.performClick();
        // Android's VPN consent screen: the user allows it.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK for the consent intent lets the fragment go on and start the
        // connection.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        return vpn;
    }
}
