// Stand-in for the Firebase library class FirebaseRemoteConfigSettings (minified name n) with its
// builder b_2.
package com.google.firebase.remoteconfig;

public class n {
    public final long minimumFetchIntervalSeconds;

    n(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalSeconds;

        public b_2 d(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public n c() {
            return new n(minimumFetchIntervalSeconds);
        }
    }
}
