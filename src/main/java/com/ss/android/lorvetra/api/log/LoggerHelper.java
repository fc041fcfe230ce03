package com.ss.android.lorvetra.api.log;

/** Holds the logger the lorvetra code writes to; DefaultLogger until one is set. */
public final class LoggerHelper {
    private static volatile ILogger logger = new DefaultLogger();

    private LoggerHelper() {
    }

    public static ILogger getLogger() {
        return logger;
    }

    public static void setLogger(ILogger l) {
        logger = l != null ? l : new DefaultLogger();
    }
}
