// Stand-in for the vendor's monitoring SDK: reports unexpected states to the log.
package com.bytedance.article.common.monitor.stack;

import com.bytedance.services.apm.api.EnsureManager;

public class ExceptionMonitor {
    public static boolean ensureNotReachHere(Throwable t, String msg) {
        return EnsureManager.ensureNotReachHere(t, msg);
    }

    public static boolean ensureNotReachHere(String msg) {
        return EnsureManager.ensureNotReachHere(msg);
    }

    public static boolean ensureTrue(boolean condition) {
        if (!condition) EnsureManager.ensureNotReachHere("ensureTrue failed");
        return condition;
    }
}
