// Stand-in for the vendor's settings SDK: notes which setting keys were read, for exposure reports.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedManager {
    private static final ExposedManager INSTANCE = new ExposedManager();
    private static final long START = System.currentTimeMillis();
    private final Set<String> exposed = ConcurrentHashMap.newKeySet();

    public static ExposedManager getInstance(Context context) {
        return INSTANCE;
    }

    public void markExposed(String key) {
        exposed.add(key);
    }

    /** Notes that this client was put in the experiment group vid. */
    public void markLocalClientExposed(String vid) {
        exposed.add(vid);
    }

    public boolean isExposed(String key) {
        return exposed.contains(key);
    }

    /** Reads are reported only for keys read before settings arrive; this stand-in reports none. */
    public static boolean needsReporting(String key) {
        return false;
    }

    public boolean isUseOneSpForAppSettings() {
        return false;
    }

    public static boolean isUseOneSpForAppSettingsStatic() {
        return false;
    }

    public static Long getSettingsUsingTime() {
        return System.currentTimeMillis() - START;
    }
}
