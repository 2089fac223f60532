/* Stand-in for ics-openvpn's ConnectionStatus levels (not served by any registry here): the levels the VPN stand-ins report and the app reads. */
package io.neun;

public enum ConnectionStatus {
    LEVEL_START,
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED,
    LEVEL_WAITING_FOR_USER_INPUT
}
