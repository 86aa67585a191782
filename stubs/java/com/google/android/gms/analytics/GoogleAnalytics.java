/*
 * Stand-in for the Google Analytics SDK (not served by any registry here): the screen start and
 * stop reports that GoogleAnalyticsImpl makes, written to the log for each tracker instead of
 * being sent to the analytics service.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {

    private final List<Tracker> mTrackers = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // A new instance each call, unlike the real SDK's singleton.
        return new GoogleAnalytics();
    }

    public synchronized Tracker newTracker(String trackerId) {
        Tracker tracker = new Tracker(trackerId);
        mTrackers.add(tracker);
        return tracker;
    }

    public void reportActivityStart(Activity activity) {
        report("start", activity);
    }

    public void reportActivityStop(Activity activity) {
        report("stop", activity);
    }

    private synchronized void report(String event, Activity activity) {
        for (Tracker tracker : mTrackers) {
            Log.i("GoogleAnalytics", tracker.getTrackerId() + " " + event + " " + activity.getClass().getSimpleName());
        }
    }
}
