/*
 * Stand-in for OpenVPN's VPN service: no tunnel is made here. A bound client gets the service
 * through LocalBinder; stopping the VPN through its management reports "NOPROCESS".
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class OpenVPNService extends Service {

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The service manages its one connection itself.
     */
    public OpenVPNService getManagement() {
        return this;
    }

    public boolean stopVPN(boolean replaceConnection) {
        VpnStatus.updateStateString(this, "NOPROCESS", VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }
}
