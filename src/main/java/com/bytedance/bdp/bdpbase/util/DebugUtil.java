/*
 * Reports errors through a process-wide flag: after debug(true), logOrThrow throws instead of
 * logging; otherwise it logs just as outputError always does.
 */
package com.bytedance.bdp.bdpbase.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

public class DebugUtil {

    private static final String TAG = "DebugUtil";

    /**
     * Static, so one setting applies to every caller; it starts off.
     */
    private static boolean sDebug = false;

    public static void debug(boolean enable) {
        sDebug = enable;
    }

    public static void logOrThrow(@Nullable String tag, @NonNull Object... messages) {
        if (debug()) {
            StringBuilder builder = new StringBuilder();
            for (Object s : messages) {
                builder.append(" ").append(s);
            }
            String message = builder.toString();
            // A trailing Throwable becomes the cause, so ("load", ex) throws with message " load "
            // plus ex's text, and cause ex.
            boolean isLastThrowable = messages.length > 0 && messages[messages.length - 1] instanceof Throwable;
            if (isLastThrowable) {
                throw new RuntimeException(message, (Throwable) messages[messages.length - 1]);
            } else {
                throw new RuntimeException(message);
            }
        }

        // Reached only when debug is off, since both debug branches throw.
        AppBrandLogger.e(tag, messages);
    }

    public static void outputError(@Nullable String tag, @NonNull Object... messages) {
        AppBrandLogger.e(tag, messages);
    }

    public static boolean debug() {
        return sDebug;
    }
}
