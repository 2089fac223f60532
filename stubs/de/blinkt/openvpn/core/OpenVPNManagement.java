/* Stand-in for ics-openvpn's OpenVPNManagement (de.blinkt.openvpn, not served by any registry here): the stop call of a running VPN. */
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    boolean stopVPN(boolean replaceConnection);
}
