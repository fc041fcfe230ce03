/*
 * Process-wide switches for debug mode and for the style_xx setter style, held in static fields
 * and read or written through plain static accessors with no locking.
 */
package com.ss.android.lorvetra.api;

/**
 * 标识一些全局控制信息
 */
public class LorveTraGlobalInfo {
    /**
     * Starts false until setIsDebugMode is called.
     */
    private static boolean sIsDebugMode = false;

    /**
     * 是否采用方式 style_xx 来 set
     */
    private static boolean sUsingAnnotatedStyleSetter;

    public static boolean isDebugMode() {
        return sIsDebugMode;
    }

    public static boolean isUsingAnnotatedStyleSetter() {
        return sUsingAnnotatedStyleSetter;
    }

    public static void setIsDebugMode(boolean isDebugMode) {
        sIsDebugMode = isDebugMode;
    }

    public static void setUsingAnnotatedStyleSetter(boolean usingAnnotatedStyleSetter) {
        LorveTraGlobalInfo.sUsingAnnotatedStyleSetter = usingAnnotatedStyleSetter;
    }
}
