/*
 * Stand-in for ics-openvpn's VpnStatus (not served by any registry here). It keeps the last VPN state
 * and, once VpnLauncher or VpnStopper has given it a context, sends each state change as the
 * de.blinkt.openvpn.VPN_STATUS broadcast (extras "status" = level name, "detailstatus" = state) that
 * the app listens to.
 */
package io.neun;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class VpnStatus {

    private static final String TAG = "VpnStatus";
    private static Context appContext;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static int lastResId;

    private VpnStatus() {
    }

    static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    /** The text of the last state or error: its string resource, else its state name, then its message. */
    public static String getLastCleanLogMessage(Context context) {
        String text = lastResId != 0 ? context.getString(lastResId) : lastState;
        return lastMessage.isEmpty() ? text : text + ": " + lastMessage;
    }

    public static void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = message;
        lastResId = resId;
        lastLevel = level;
        if (appContext != null) {
            appContext.sendBroadcast(new Intent("de.blinkt.openvpn.VPN_STATUS")
                    .setPackage(appContext.getPackageName())
                    .putExtra("status", level.name())
                    .putExtra("detailstatus", state));
        }
    }

    public static void logError(int resId) {
        lastResId = resId;
        lastMessage = "";
        Log.e(TAG, appContext != null ? appContext.getString(resId) : String.valueOf(resId));
    }
}
