/*
 * Keeps the running Application in a static field, set in onCreate, so getInstance returns null
 * before then. It also registers one connectivity receiver at startup; screens hand it their
 * listener through a single static field, so each new call replaces the previous listener.
 */
package com.caldalia.azanquranandqiblafind.Utils;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered here because Android 7+ no longer delivers this broadcast to manifest receivers.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        ConnectivityReceiver.listener = listener;
    }
}
