// Stand-in for the Firebase library class FirebaseRemoteConfig: there is no config server here, so a
// fetch always completes unsuccessfully and every key reads as its default "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Settings only tune fetching from the server, which does not exist here. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /** The fetch finishes unsuccessfully: nothing was activated. */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(false, false);
    }

    public String getString(String key) {
        return "";
    }
}
