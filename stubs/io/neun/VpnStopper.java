/* Stand-in for ics-openvpn's VPN stop call (not served by any registry here): there is no tunnel to stop, so it reports not connected through VpnStatus. */
package io.neun;

import android.content.Context;

public final class VpnStopper {

    private VpnStopper() {
    }

    public static void stop(Context context) {
        VpnStatus.setContext(context);
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
