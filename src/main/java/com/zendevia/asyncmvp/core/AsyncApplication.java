package com.zendevia.asyncmvp.core;

import android.app.Application;

/**
 * Базовый класс приложения, от которого наследуются приложения проекта.
 */
public abstract class AsyncApplication extends Application {
}
