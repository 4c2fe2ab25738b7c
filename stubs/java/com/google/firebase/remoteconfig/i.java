// Stand-in for the Firebase library class FirebaseRemoteConfig (minified name i): there is no config
// server here, so a fetch always completes unsuccessfully and every key reads as its default "".
package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class i {
    private static final i INSTANCE = new i();

    public static i d() {
        return INSTANCE;
    }

    /** Settings only tune fetching from the server, which does not exist here. */
    public void q(n settings) {
    }

    /** Fetch and activate. */
    public Task c() {
        return new Task();
    }

    public String f(String key) {
        return "";
    }

    /** The fetch task; it finishes unsuccessfully. */
    public static class Task {

        public boolean p() {
            return false;
        }

        public Boolean l() {
            return false;
        }

        /** Calls the listener on the main thread once the task is complete. */
        public void b(Activity activity, OnComplete listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        }
    }

    public interface OnComplete {
        void a(Task task);
    }
}
