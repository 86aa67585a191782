package com.zendevia.asyncmvp.utils;

/**
 * Both status codes are negative, so they cannot clash with zero or positive codes sharing the
 * same int space.
 */
public interface AsyncMvpPresenterProtocol {

    /**
     * Используется в случае необходимости загрузки данных
     * с сервера
     */
    int GET_STATUS = -1;

    /**
     * Используется при необходимости отправки данных на сервер (пример, применение настроек - пока не оправим на сервер - мы не имеем права выйти)
     */
    int PUT_STATUS = -2;
}
