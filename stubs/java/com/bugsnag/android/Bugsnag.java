/* Stand-in for Bugsnag's crash reporting (not served): notify only logs the throwable. */
package com.bugsnag.android;

import android.util.Log;

public final class Bugsnag {
    public static void notify(Throwable exception) {
        Log.e("Bugsnag", "notify", exception);
    }
}
