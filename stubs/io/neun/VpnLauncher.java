/*
 * Stand-in for ics-openvpn's profile launcher (not served by any registry here). It makes no tunnel:
 * it reads the OpenVPN profile's "remote" line and reports connecting, then connected to that remote,
 * through VpnStatus; a profile without a remote waits for a server reply that never comes, as a
 * client that reaches no server does.
 */
package io.neun;

import android.content.Context;

import com.tv.sansat.launcher.player.R;

public final class VpnLauncher {

    private VpnLauncher() {
    }

    public static void connect(Context context, String config, String user, String password) {
        VpnStatus.setContext(context);
        String remote = null;
        for (String line : config.split("\\r?\\n")) {
            String[] words = line.trim().split("\\s+");
            if (words.length > 1 && words[0].equals("remote")) {
                remote = line.trim().substring(6).trim();
                break;
            }
        }
        if (remote == null) {
            VpnStatus.updateStateString("WAIT", "no remote in profile", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            return;
        }
        VpnStatus.updateStateString("CONNECTING", remote, 0, ConnectionStatus.LEVEL_START);
        VpnStatus.updateStateString("CONNECTED", remote, R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED);
    }
}
