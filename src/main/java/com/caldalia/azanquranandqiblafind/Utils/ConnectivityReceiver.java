/*
 * Forwards each network-change broadcast to one static listener, with the connection state read
 * through NetworkUtils.isOnline.
 */
package com.caldalia.azanquranandqiblafind.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldalia.azanquranandqiblafind.network.NetworkUtils;

/**
 * Tells the screen set through MyApplication.setConnectivityListener when the network changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Holds one listener at a time; while it is null, broadcasts are ignored.
     */
    static ConnectivityListener listener;

    public interface ConnectivityListener {
        void onNetworkChanged(boolean isConnected);
    }

    public static boolean isConnected() {
        // Uses the application instance, so callers need no Context of their own.
        return NetworkUtils.isOnline(MyApplication.getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkChanged(isConnected());
        }
    }
}
