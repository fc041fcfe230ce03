package lib.platform.settings.core.guard;

import com.bytedance.news.common.settings.internal.GlobalConfig;

/**
 * Settings may be read only once the settings framework holds the application context.
 * The generated settings classes call this one guard under the names below.
 */
public class ReadyGuard {
    public static void ensureReady() {
        if (GlobalConfig.getContext() == null) {
            throw new IllegalStateException("settings are read before the settings framework is set up");
        }
    }

    public static void check() { ensureReady(); }

    public static void checkReady() { ensureReady(); }

    public static void assertReady() { ensureReady(); }

    public static void init() { ensureReady(); }

    public static void initialize() { ensureReady(); }

    public static void getInstance() { ensureReady(); }

    public static void Diagnostics() { ensureReady(); }
}
