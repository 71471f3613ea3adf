// Stand-in for Firebase's FirebaseMessaging (Firebase is not served);
// written from the project's calls: getInstance(), isAutoInitEnabled(), setAutoInitEnabled(boolean).
// Keeps the auto-init flag in memory; no network.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private volatile boolean autoInitEnabled = true;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
