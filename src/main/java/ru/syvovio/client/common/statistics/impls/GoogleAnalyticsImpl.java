/*
 * Gets the shared Google Analytics instance in init, creates a tracker for the given ID on it, and
 * reports each screen resume and pause as an activity start or stop.
 */
package ru.syvovio.client.common.statistics.impls;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Статистика Google Analytics с трекером по его ID.
 */
public class GoogleAnalyticsImpl implements StatisticsImpl {

    private final String mTrackerId;
    /**
     * Set only by init, so onResume and onPause must come after init, which Statistics ensures by
     * calling init in its constructor.
     */
    private GoogleAnalytics mAnalytics;

    public GoogleAnalyticsImpl(@NonNull String trackerId) {
        mTrackerId = trackerId;
    }

    @Override
    public void init(@NonNull Context context) {
        mAnalytics = GoogleAnalytics.getInstance(context);
        mAnalytics.newTracker(mTrackerId);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        mAnalytics.reportActivityStart(activity);
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        mAnalytics.reportActivityStop(activity);
    }
}
