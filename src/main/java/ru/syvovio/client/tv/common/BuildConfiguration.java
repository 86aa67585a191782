package ru.syvovio.client.tv.common;

/**
 * Конфигурация сборки для TV.
 */
public class BuildConfiguration extends ru.syvovio.client.common.dev.BuildConfiguration {

    /**
     * ID для Google Analytics
     */
    public static final String GA_TRACKER_ID = "UA-000000-0";

}
