/*
 * Stand-in for the OpenVPN library's entry point: no tunnel is made here. A config with a
 * "remote" line is taken as the connected profile and reported as VPN_GENERATE_CONFIG, then
 * CONNECTED; any other config is refused.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import java.util.regex.Pattern;

import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

public class OpenVpnApi {

    private static final Pattern REMOTE = Pattern.compile("^\\s*remote\\s+\\S+", Pattern.MULTILINE);

    public static void startVpn(Context context, String inlineConfig, String userName, String password) throws RemoteException {
        if (inlineConfig == null || !REMOTE.matcher(inlineConfig).find()) {
            throw new RemoteException("The config names no remote server");
        }
        ProfileManager.setConnectedConfig(inlineConfig);
        VpnStatus.updateStateString(context, "VPN_GENERATE_CONFIG", VpnStatus.ConnectionStatus.LEVEL_START);
        VpnStatus.updateStateString(context, "CONNECTED", VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
    }
}
