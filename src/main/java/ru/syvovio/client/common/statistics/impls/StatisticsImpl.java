package ru.syvovio.client.common.statistics.impls;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Одна система статистики: получает события начала и конца показа экрана.
 */
public interface StatisticsImpl {

    /**
     * Вызывается один раз при создании {@link ru.syvovio.client.common.statistics.Statistics}
     */
    void init(@NonNull Context context);

    /**
     * Paired with onPause for the same activity. Statistics calls both in the order the systems
     * were registered.
     */
    void onResume(@NonNull Activity activity);

    void onPause(@NonNull Activity activity);
}
