/*
 * Holds debug log entry points whose bodies are empty here, so calling them does nothing. It also
 * has a private helper that walks the current thread's stack trace to find the frame that called a
 * given method.
 */
package ru.syvovio.client.common.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Класс-обертка для отладочных логов.
 */

public class L {

    /**
     * Флаг включения логов.
     */
    private static final boolean isLogEnabled = false;

    public static void e(@Nullable Exception e) {
    }

    public static void e(@NonNull Object... o) {
    }

    private static void e(@Nullable String message, @Nullable Exception e) {
    }

    /**
     * Returns the first frame after the run of frames named callingMethodName. For example, with
     * stack [getStackTrace, trace, e, e, foo] and name "e", both "e" frames are passed and "foo"
     * is returned. Returns null if the name never matches, or if it only matches the last frames.
     */
    @Nullable
    private static StackTraceElement trace(@Nullable String callingMethodName) {
        StackTraceElement element = null;
        boolean doNext = false;
        // ищем первый элемент стека после вызова callingMethodName
        for (StackTraceElement thisElement : Thread.currentThread().getStackTrace()) {
            if (doNext) {
                if (!thisElement.getMethodName().equals(callingMethodName)) {
                    element = thisElement;
                    break;
                }
            }
            // doNext is reset on every frame, so only a frame right after a matching one can be
            // picked, and repeated matching frames keep it true.
            doNext = thisElement.getMethodName().equals(callingMethodName);
        }
        return element;
    }

}
