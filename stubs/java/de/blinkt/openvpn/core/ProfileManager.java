/*
 * Stand-in for OpenVPN's profile store: it only remembers the config of the connection that
 * OpenVpnApi started, until that is marked disconnected.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

public class ProfileManager {

    private static String connectedConfig;

    public static String getConnectedConfig() {
        return connectedConfig;
    }

    public static void setConnectedConfig(String config) {
        connectedConfig = config;
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        connectedConfig = null;
    }
}
