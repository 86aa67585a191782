/*
 * Stand-in for the Yandex Metrica SDK (not served by any registry here): the activity resume and
 * pause reports that YandexMetricaImpl makes, written to the log instead of the analytics service.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.util.Log;

public final class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    private YandexMetrica() {
    }

    public static void onResumeActivity(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPauseActivity(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
