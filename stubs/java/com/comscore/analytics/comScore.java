/*
 * Stand-in for the comScore SDK (not served by any registry here): the foreground enter and exit
 * reports that ComscoreImpl makes, written to the log instead of the analytics service.
 */
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public final class comScore {

    private static final String TAG = "comScore";

    private comScore() {
    }

    public static void setAppContext(Context context) {
        Log.i(TAG, "context " + context.getPackageName());
    }

    public static void onEnterForeground() {
        Log.i(TAG, "enter foreground");
    }

    public static void onExitForeground() {
        Log.i(TAG, "exit foreground");
    }
}
