/*
 * Application class for the TV build. On creation it runs the shared setup and then starts crash
 * reporting. It supplies the shared base class with the analytics implementations and the API
 * settings for the TV client.
 */
package ru.syvovio.client.tv.common;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import ru.syvovio.client.common.CommonApplication;
import ru.syvovio.client.common.network.ApiConfiguration;
import ru.syvovio.client.common.statistics.impls.ComscoreImpl;
import ru.syvovio.client.common.statistics.impls.GoogleAnalyticsImpl;
import ru.syvovio.client.common.statistics.impls.StatisticsImpl;
import ru.syvovio.client.common.statistics.impls.YandexMetricaImpl;

/**
 * TV приложение
 */

public class App extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the shared application setup is finished before crash
        // reporting starts.
        Fabric.with(this, new Crashlytics());
    }

    @NonNull
    @Override
    public StatisticsImpl[] obtainStatisticImpls() {
        // Three analytics back ends. Only the Google Analytics one needs an argument, the tracker
        // ID from the TV BuildConfiguration.
        return new StatisticsImpl[]{
                new GoogleAnalyticsImpl(BuildConfiguration.GA_TRACKER_ID),
                new YandexMetricaImpl(),
                new ComscoreImpl(),
        };
    }

    @NonNull
    @Override
    public ApiConfiguration obtainApiConfiguration() {
        // Marks the API configuration as the TV variant and pins the API version to 1.
        return ApiConfiguration.newBuilder()
                .tv()
                .versionApi(1)
                .build();
    }
}
