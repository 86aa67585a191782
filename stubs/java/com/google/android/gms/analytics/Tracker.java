/*
 * Stand-in for the Google Analytics SDK (not served by any registry here): a tracker that keeps
 * its id.
 */
package com.google.android.gms.analytics;

public class Tracker {

    private final String mTrackerId;

    Tracker(String trackerId) {
        mTrackerId = trackerId;
    }

    String getTrackerId() {
        return mTrackerId;
    }
}
