// Stand-in for the vendor's file logger SDK: every line goes to android.util.Log; no log files are kept.
package com.ss.android.agilelogger;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ALog {
    private static boolean debug;
    public static final Config sConfig = new Config();
    private static Set<String> blockTags = Collections.emptySet();

    public static boolean isInitSuccess() {
        return true;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static void setBlockTagSet(Set<String> tags) {
        blockTags = tags == null ? Collections.<String>emptySet() : tags;
    }

    public static void setsPackageClassName(String name) {
    }

    /** Keeps the configured level in sConfig, where TLog reads its threshold. */
    public static void init(ALogConfig config) {
        if (config != null) sConfig.level = config.level;
    }

    /** A named log instance; its writer a takes level 0-5 (verbose to fatal), a tag and a line. */
    public static class h {
        public final Writer a;

        h(String name) {
            a = new Writer(name);
        }
    }

    public static class Writer {
        public final String name;

        Writer(String name) {
            this.name = name;
        }

        public void k(int level, String tag, String line) {
            Log.println(Math.min(Log.ASSERT, Log.VERBOSE + Math.max(0, level)), String.valueOf(tag), String.valueOf(line));
        }
    }

    public static h createInstance(String name, android.content.Context context) {
        return new h(name);
    }

    public static boolean checkPrioAndTag(int priority, String tag) {
        return !blockTags.contains(tag) && (debug || priority >= Log.INFO);
    }

    private static void println(int priority, String tag, String msg) {
        if (checkPrioAndTag(priority, tag)) Log.println(priority, String.valueOf(tag), String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(t));
    }

    public static void json(int level, String tag, String json) {
        println(level, tag, json);
    }

    public static void header(int level, String tag, String msg) {
        println(level, tag, msg);
    }

    public static void bundle(int level, String tag, Bundle bundle) {
        println(level, tag, String.valueOf(bundle));
    }

    public static void intent(int level, String tag, Intent intent) {
        println(level, tag, String.valueOf(intent));
    }

    public static void throwable(int level, String tag, Throwable t) {
        println(level, tag, Log.getStackTraceString(t));
    }

    public static void thread(int level, String tag, Thread thread) {
        println(level, tag, String.valueOf(thread));
    }

    public static void statcktrace(int level, String tag, StackTraceElement[] trace) {
        println(level, tag, Arrays.toString(trace));
    }

    public static void println(int priority, String tag, String msg, Object formatKind) {
        println(priority, tag, msg);
    }

    public static void e(String tag, Throwable t) {
        println(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void w(String tag, Throwable t) {
        println(Log.WARN, tag, Log.getStackTraceString(t));
    }

    public static void w(String tag, String msg, Throwable t) {
        println(Log.WARN, tag, msg + '\n' + Log.getStackTraceString(t));
    }

    public static void changeLevel(int level) {
        sConfig.level = level;
    }

    // Nothing is cached before init here: init always counts as done.
    public static void setILogCacheCallback(Object callback) {
    }

    public static class Config {
        public int level = Log.VERBOSE;
    }

    public static void flush() {
    }

    public static void forceLogSharding() {
    }

    public static List<String> getALogFiles(long startTime, long endTime) {
        return new ArrayList<>();
    }
}
