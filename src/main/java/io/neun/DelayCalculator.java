package io.neun;

import android.content.Context;

/**
 * How long a VPN connection attempt may take before it is given up.
 */
public final class DelayCalculator {
    public static final long VPN_CONNECT_TIMEOUT_SECONDS = 30;

    public static long getDelaySeconds(Context context) {
        return VPN_CONNECT_TIMEOUT_SECONDS;
    }

    private DelayCalculator() {
    }
}
