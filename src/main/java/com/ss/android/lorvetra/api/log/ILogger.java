package com.ss.android.lorvetra.api.log;

/** Log sink of the lorvetra renderer, one method per level, with and without a throwable. */
public interface ILogger {
    void d(String tag, String message);
    void e(String tag, String message);
    void i(String tag, String message);
    void v(String tag, String message);
    void w(String tag, String message);
    void d(String tag, String message, Throwable throwable);
    void e(String tag, String message, Throwable throwable);
    void i(String tag, String message, Throwable throwable);
    void v(String tag, String message, Throwable throwable);
    void w(String tag, String message, Throwable throwable);
}
