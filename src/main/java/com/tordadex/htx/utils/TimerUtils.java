package com.tordadex.htx.utils;

public class TimerUtils {

    /**
     * True once at least ms milliseconds have passed since last, a System.currentTimeMillis()
     * value.
     */
    public static boolean isInterval(long last, int ms) {
        return System.currentTimeMillis() - last >= ms;
    }
}
