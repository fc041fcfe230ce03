/*
 * Log tag strings grouped by area (warmup, templates, preload, Lottie, view creation, JS runtime),
 * each starting with "lorvetra" so that all of them can be filtered together in logcat.
 */
package com.ss.android.lorvetra.api.log;

public class LogConstants {
    /**
     * 通用log Tag引用
     */
    public static final String LORVETRA = "lorvetra";

    /**
     * warmup
     */
    public static final String LORVETRA_WARMUP = "lorvetra-warmup";

    /**
     * template相关
     */
    public static final String TEMPLATE_TAG = "lorvetra-template";

    /**
     * preload
     */
    public static final String PRELOAD_TAG = "lorvetra-preload";

    /**
     * Lottie
     */
    public static final String LOTTIME_TAG = "lorvetra-lottie";

    /**
     * 创建View
     */
    public static final String CREATE_VIEW_TAG = "lorvetra-create-view";

    /**
     * JS Runtime
     */
    public static final String JS_RUNTIME_TAG = "lorvetra-js-runtime";


}
