/*
 * Stand-in for ics-openvpn's OpenVPNService (de.blinkt.openvpn, not served by any registry here). It
 * makes no tunnel; binding gives the service, and its management, present while io.neun.VpnStatus
 * (stand-in) reports an active VPN, stops it through io.neun.VpnStopper.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.neun.VpnStatus;
import io.neun.VpnStopper;

public class OpenVPNService extends Service {

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public OpenVPNManagement getManagement() {
        if (!VpnStatus.isVPNActive()) {
            return null;
        }
        return replaceConnection -> {
            VpnStopper.stop(this);
            return true;
        };
    }

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }
}
