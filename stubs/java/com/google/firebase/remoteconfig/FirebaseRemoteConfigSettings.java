// Stand-in for the Firebase library class FirebaseRemoteConfigSettings with its Builder.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public final long minimumFetchIntervalSeconds;

    FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds);
        }
    }
}
