// Stand-in for Firebase, a service that is not rebuilt here.
package com.google.firebase.analytics;

import android.content.Context;

/** Collects nothing. */
public final class FirebaseAnalytics {
    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
