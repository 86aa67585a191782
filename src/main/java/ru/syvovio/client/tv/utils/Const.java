/*
 * Holds a single shared limit, a maximum row count of ten.
 */
package ru.syvovio.client.tv.utils;

public class Const {
    public static final int MAX_ROW_COUNT = 10;
}
