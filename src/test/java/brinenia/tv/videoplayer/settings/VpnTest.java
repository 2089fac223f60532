package brinenia.tv.videoplayer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.tv.sansat.launcher.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import brinenia.tv.videoplayer.TestPortal;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import de.blinkt.openvpn.core.OpenVPNService;
import io.neun.VpnFragment;

/** Job 23: the dashboard's VPN entry lists the servers of vpn_url and connects through the OpenVPN stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VpnTest {

    @After
    public void tearDown() {
        SettingsSupport.closeDatabase();
    }

    @Test
    public void aListedServerConnectsShowsItsStateAndDisconnects() throws Exception {
        TestPortal portal = TestPortal.start();
        SettingsSupport.login(portal, "{\"app_mode\":\"full\",\"vpn_url\":\"" + portal.url() + "/vpn/servers\","
                + "\"vpn_user_name\":\"vpnuser\",\"vpn_password\":\"vpnpass\"}");
        // What Android does on bindService: hand over the service's binder.
        Application app = RuntimeEnvironment.getApplication();
        OpenVPNService service = Robolectric.setupService(OpenVPNService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), service.onBind(null));

        SettingActivity activity = SettingsSupport.open(4, "VPN");
        VpnFragment vpn = (VpnFragment) activity.currentFragment;
        SettingsSupport.waitFor(() -> "DE ( Berlin )".contentEquals(vpn.tv_vpn_server_name.getText()));
        assertEquals(activity.getString(R.string.server_not_connected), vpn.tv_vpn_status.getText().toString());

        vpn.tv_btn_connect.performClick();
        // Android's VPN consent screen: the user allows it.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        SettingsSupport.waitFor(() -> vpn.tv_btn_disconnect.getVisibility() == View.VISIBLE);
        assertTrue(vpn.tv_vpn_status.getText().toString().startsWith(activity.getString(R.string.state_connected)));
        assertTrue(vpn.tv_vpn_status.getText().toString().contains("panel.example 1194"));

        vpn.tv_btn_disconnect.performClick();
        SettingsSupport.waitFor(() -> vpn.tv_btn_connect.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.server_not_connected), vpn.tv_vpn_status.getText().toString());
    }
}
