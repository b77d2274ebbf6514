/*
 * Stand-in for Firebase Crashlytics (crash reporting is not rebuilt): only the members the app
 * calls, and nothing is reported.
 */
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored; Crashlytics attaches it to crash reports.
     */
    public void setCustomKey(String key, String value) {
    }
}
