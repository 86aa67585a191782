/*
 * Fans each screen resume and pause out to every statistics backend, in the order of the array
 * given at construction. The constructor calls init on each backend at once, so all are set up
 * before the first event; an empty array makes every call do nothing.
 */
package ru.syvovio.client.common.statistics;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import ru.syvovio.client.common.statistics.impls.StatisticsImpl;

/**
 * Статистика приложения: передаёт каждое событие экрана всем системам статистики по порядку.
 */
public class Statistics {

    @NonNull
    private final StatisticsImpl[] mImpls;

    public Statistics(@NonNull Context context, @NonNull StatisticsImpl[] impls) {
        mImpls = impls;
        for (StatisticsImpl impl : mImpls) {
            impl.init(context);
        }
    }

    public void onResume(@NonNull Activity activity) {
        for (StatisticsImpl impl : mImpls) {
            impl.onResume(activity);
        }
    }

    public void onPause(@NonNull Activity activity) {
        for (StatisticsImpl impl : mImpls) {
            impl.onPause(activity);
        }
    }
}
