/*
 * Integer division drops the milliseconds, so 2999 ms since the epoch gives 2.
 */
package com.jalravik.book.ui.utils;

public class Base64Util {

    /** Current time stamp in seconds. */
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }
}
