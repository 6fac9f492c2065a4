// Stand-in for Google Analytics v3 (EasyTracker, not served by any registry): only the members the app calls.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/** Tracks nothing. */
public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
