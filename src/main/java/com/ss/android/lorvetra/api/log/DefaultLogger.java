/*
 * Implements ILogger on top of android.util.Log. Each level method, with or without a Throwable,
 * forwards the tag unchanged and the message after passing it through getLogcatMsg to the Log
 * method of the same level.
 */
package com.ss.android.lorvetra.api.log;

import android.util.Log;

public class DefaultLogger implements ILogger {
    @Override
    public void d(String tag, String message) {
        Log.d(tag, getLogcatMsg(message));
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, getLogcatMsg(message));
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, getLogcatMsg(message));
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, getLogcatMsg(message));
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, getLogcatMsg(message));
    }

    @Override
    public void d(String tag, String message, Throwable throwable) {
        Log.d(tag, getLogcatMsg(message), throwable);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, getLogcatMsg(message), throwable);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        Log.i(tag, getLogcatMsg(message), throwable);
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        Log.v(tag, getLogcatMsg(message), throwable);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        Log.w(tag, getLogcatMsg(message), throwable);
    }

    /**
     * Returns the message unchanged; since every level method routes through here, this is the
     * single place where all messages could be altered before they reach logcat.
     */
    private String getLogcatMsg(String message) {
        return message;
    }

}
