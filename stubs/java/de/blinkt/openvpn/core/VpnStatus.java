/*
 * Stand-in for OpenVPN's status hub: no tunnel is made here. It keeps the last state, "NOPROCESS"
 * at first, tells it at once to each listener that registers, and hands every change to the
 * listeners and out as a "State" broadcast with the extra "CurrentStatus".
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {

    public enum ConnectionStatus {
        LEVEL_CONNECTED,
        LEVEL_START,
        LEVEL_NOTCONNECTED
    }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static String lastState = "NOPROCESS";
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    /**
     * No log is kept here.
     */
    public static void initLogCache(File cacheDir) {
    }

    public static void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
        listener.updateState(lastState, "", 0, lastLevel);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void updateStateString(Context context, String state, ConnectionStatus level) {
        lastState = state;
        lastLevel = level;
        for (StateListener listener : stateListeners) {
            listener.updateState(state, "", 0, level);
        }
        context.sendBroadcast(new Intent("State").putExtra("CurrentStatus", state));
    }
}
