package io.neun;

/**
 * Session-wide state: the background chosen from the remote config, the connected VPN server and
 * the cast session (never started in this app).
 */
public final class CastManager {
    public static String backgroundUrl;
    public static String connectedServer;
    public static Object castSession;

    private CastManager() {
    }
}
