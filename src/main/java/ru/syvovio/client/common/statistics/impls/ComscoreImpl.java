/*
 * Hands comScore the context once in init, then marks the app as entering or leaving the
 * foreground on each screen resume and pause; the activity itself is not passed on.
 */
package ru.syvovio.client.common.statistics.impls;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.comscore.analytics.comScore;

/**
 * Статистика comScore.
 */
public class ComscoreImpl implements StatisticsImpl {

    @Override
    public void init(@NonNull Context context) {
        comScore.setAppContext(context);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        comScore.onEnterForeground();
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        comScore.onExitForeground();
    }
}
