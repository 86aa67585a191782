package ru.syvovio.client.common.dev;

import ru.syvovio.client.common.CommonApplication;

/**
 * Compile-time switches read as static constants; changing any of them means a rebuild, and
 * userAgent is fixed on first class load from the application package name.
 */
public class BuildConfiguration {

    /**
     * Указываем user-agent
     */
    public static final String userAgent = CommonApplication.getInst().getPackageName();

    /**
     * логи запрос-ответ
     */
    public static final boolean isLogingRequest = true;

    /**
     * интервал кеширования данных
     */
    public static final long requestCacheLifeTime = 40000;

    //-------------------RELEASE_CONFIGURATION------------------------------

    /**
     * Переключаемся на релизное окружение
     */
    public static final boolean isRelease = true;

    /**
     * Тестовый режим api
     */
    public static final boolean apiInTestMode = false;

    /**
     * Включаем отладочные логи
     */
    public static final boolean isLogEnabled = false;
}
