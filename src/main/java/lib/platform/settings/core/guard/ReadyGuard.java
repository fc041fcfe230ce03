package lib.platform.settings.core.guard;

import com.bytedance.news.common.settings.internal.GlobalConfig;

/**
 * Settings may be read only once the settings framework holds the application context.
 */
public class ReadyGuard {
    public static void ensureReady() {
        if (GlobalConfig.getContext() == null) {
            throw new IllegalStateException("settings are read before the settings framework is set up");
        }
    }
}
