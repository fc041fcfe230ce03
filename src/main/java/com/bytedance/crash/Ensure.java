/*
 * Static assertion helpers that report failed checks without throwing. Each boolean check
 * evaluates its input and, on failure, passes an optional message, one of the tag constants below
 * and an optional data map to the shared PullLifecycleObserver. It then returns the checked value
 * so a caller can branch on it. The Throwable overloads ask that same instance whether to report
 * before calling ExceptionReporter. The log-type variant is gated by ExceptionFilter instead, and
 * the native variant swallows any error from reporting.
 */
package com.bytedance.crash;

import sdk.core.crash.PullLifecycleObserver;
import sdk.core.crash.report.ExceptionReporter;
import sdk.core.crash.util.ExceptionFilter;

import java.util.Collection;
import java.util.Map;

public class Ensure {
    /**
     * Tags passed as the second argument of reportEnsureFailure, naming which kind of check
     * failed.
     */
    public static final String ENSURE_FALSE = "EnsureFalse";
    public static final String ENSURE_NOT_EMPTY = "EnsureNotEmpty";
    public static final String ENSURE_NOT_NULL = "EnsureNotNull";
    public static final String ENSURE_NOT_REACH_HERE = "EnsureNotReachHere";
    public static final String ENSURE_TRUE = "EnsureTrue";
    /**
     * Created once at class load and shared by every overload; getInstance returns this same
     * object.
     */
    private static final PullLifecycleObserver sInstance = new PullLifecycleObserver();

    public static boolean ensureFalse(boolean condition) {
        // Here a true condition is the failure case, the reverse of ensureTrue, and the caller
        // still gets the original value back.
        if (condition) {
            sInstance.reportEnsureFailure(null, ENSURE_FALSE, null);
        }
        return condition;
    }

    public static void ensureNativeStack(String nativeStack, String message, String logType, String threadStack, Map<String, String> customData) {
        try {
            // The leading arguments are null or 0, and the tag is ENSURE_NOT_REACH_HERE. Any
            // Throwable from reporting is caught, so this call never propagates an error to its
            // caller.
            ExceptionReporter.reportNative(null, null, null, 0, threadStack, true, customData, logType, nativeStack, message, ENSURE_NOT_REACH_HERE, null);
        } catch (Throwable ignored) {
        }
    }

    public static boolean ensureNotEmpty(Collection collection) {
        // A null collection counts as empty, so ensureNotEmpty(null) reports and returns false.
        boolean notEmpty = collection != null && collection.size() != 0;
        if (!notEmpty) {
            sInstance.reportEnsureFailure(null, ENSURE_NOT_EMPTY, null);
        }
        return notEmpty;
    }

    public static boolean ensureNotNull(Object object) {
        boolean notNull = object != null;
        if (!notNull) {
            sInstance.reportEnsureFailure(null, ENSURE_NOT_NULL, null);
        }
        return notNull;
    }

    public static void ensureNotReachHere() {
        sInstance.reportEnsureFailure(null, ENSURE_NOT_REACH_HERE, null);
    }

    public static void ensureNotReachHereWithLogType(String logType, Throwable throwable, String message) {
        // Unlike the Throwable overloads below, this path uses ExceptionFilter rather than
        // sInstance.shouldReport, and it passes a null data map with the caller's log type.
        if (!ExceptionFilter.isCrashIgnored(throwable)) {
            ExceptionReporter.report(throwable, message, true, null, logType);
        }
    }

    public static boolean ensureTrue(boolean condition) {
        if (!condition) {
            sInstance.reportEnsureFailure(null, ENSURE_TRUE, null);
        }
        return condition;
    }

    public static PullLifecycleObserver getInstance() {
        return sInstance;
    }

    public static void ensureNotReachHere(String message) {
        sInstance.reportEnsureFailure(message, ENSURE_NOT_REACH_HERE, null);
    }

    public static boolean ensureFalse(boolean condition, String message) {
        if (condition) {
            sInstance.reportEnsureFailure(message, ENSURE_FALSE, null);
        }
        return condition;
    }

    public static boolean ensureNotNull(Object object, String message) {
        boolean notNull = object != null;
        if (!notNull) {
            sInstance.reportEnsureFailure(message, ENSURE_NOT_NULL, null);
        }
        return notNull;
    }

    public static boolean ensureTrue(boolean condition, String message) {
        if (!condition) {
            sInstance.reportEnsureFailure(message, ENSURE_TRUE, null);
        }
        return condition;
    }

    public static void ensureNotReachHere(String message, Map<String, String> data) {
        sInstance.reportEnsureFailure(message, ENSURE_NOT_REACH_HERE, data);
    }

    public static boolean ensureFalse(boolean condition, String message, Map<String, String> data) {
        if (condition) {
            sInstance.reportEnsureFailure(message, ENSURE_FALSE, data);
        }
        return condition;
    }

    public static void ensureNotReachHere(Throwable throwable) {
        // Nothing is reported when the shared instance rejects this throwable.
        if (sInstance.shouldReport(throwable)) {
            ExceptionReporter.reportThrowable(throwable, null, true);
        }
    }

    public static boolean ensureTrue(boolean condition, String message, Map<String, String> data) {
        if (!condition) {
            sInstance.reportEnsureFailure(message, ENSURE_TRUE, data);
        }
        return condition;
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        if (sInstance.shouldReport(throwable)) {
            ExceptionReporter.reportThrowable(throwable, message, true);
        }
    }

    public static void ensureNotReachHere(Throwable throwable, String message, Map<String, String> data) {
        if (sInstance.shouldReport(throwable)) {
            // With a data map, reporting goes through report with the fixed log type
            // "core_exception_monitor" rather than through reportThrowable.
            ExceptionReporter.report(throwable, message, true, data, "core_exception_monitor");
        }
    }
}
