/*
 * Answers whether the device has a connected active network. One shared instance is made lazily
 * under a lock and holds no state; the Context comes with each call.
 */
package com.ixvidor.NetworkUtility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    private static NetworkHelper instance;

    public static synchronized NetworkHelper getInstance() {
        if (instance == null) {
            instance = new NetworkHelper();
        }
        return instance;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null, so the result is false.
        return info != null && info.isConnected();
    }
}
