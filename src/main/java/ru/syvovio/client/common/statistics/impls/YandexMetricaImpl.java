/*
 * Passes each screen resume and pause, with its activity, to Yandex Metrica; init leaves the
 * context unused, so nothing is set up here when Statistics is created.
 */
package ru.syvovio.client.common.statistics.impls;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.metrica.YandexMetrica;

/**
 * Статистика Яндекс.Метрики.
 */
public class YandexMetricaImpl implements StatisticsImpl {

    @Override
    public void init(@NonNull Context context) {
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        YandexMetrica.onResumeActivity(activity);
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        YandexMetrica.onPauseActivity(activity);
    }
}
