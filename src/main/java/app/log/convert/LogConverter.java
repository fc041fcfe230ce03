/*
 * Looks up a formatter for a named format kind in a static concurrent map that is filled once when
 * the class loads. Each typed method sends its content to the formatter stored for that kind. The
 * caller picks both the method that fits the content type and the kind. The kind must have been
 * registered in the static block with a formatter that fits that content. Only formatString checks
 * for a missing formatter, and it falls back to the raw text.
 */
package app.log.convert;

import android.content.Intent;
import android.os.Bundle;

import app.main.core.log.format.LogFormatter;
import app.main.core.log.format.border.BorderFormatter;
import app.main.core.log.format.content.MsgFormatter;
import app.main.core.log.format.content.bundle.BundleFormatter;
import app.main.core.log.format.content.bundle.IntentFormatter;
import app.main.core.log.format.content.json.JsonFormatter;
import app.log.format.throwable.ThrowableFormatter;
import app.log.format.stacktrace.StackTraceFormatter;
import app.log.format.thread.ThreadFormatter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志内容处理
 */
public class LogConverter {
    /**
     * STACKTRACE_STR is declared but gets no formatter in the static block, so formatString
     * returns its content unchanged.
     */
    public enum FormatKind {
        MSG, JSON, BUNDLE, INTENT, THROWABLE, BORDER, STACKTRACE, THREAD, STACKTRACE_STR
    }

    /**
     * The map is public and mutable, so entries can be replaced at runtime; ConcurrentHashMap
     * allows lookups and replacements from different threads.
     */
    public static ConcurrentHashMap<FormatKind, LogFormatter> formatters = new ConcurrentHashMap<FormatKind, LogFormatter>();

    static {
        formatters.put(FormatKind.MSG, new MsgFormatter());
        formatters.put(FormatKind.JSON, new JsonFormatter());
        formatters.put(FormatKind.BUNDLE, new BundleFormatter());
        formatters.put(FormatKind.INTENT, new IntentFormatter());
        formatters.put(FormatKind.BORDER, new BorderFormatter());
        formatters.put(FormatKind.STACKTRACE, new StackTraceFormatter());
        formatters.put(FormatKind.THREAD, new ThreadFormatter());
        formatters.put(FormatKind.THROWABLE, new ThrowableFormatter());
    }

    public static String formatIntent(FormatKind kind, Intent content) {
        // The kind must map to an IntentFormatter; in the static block that kind is INTENT.
        IntentFormatter intentFormatter = (IntentFormatter) formatters.get(kind);
        return intentFormatter.format(content);
    }

    public static String formatBundle(FormatKind kind, Bundle content) {
        // The kind must map to a BundleFormatter; in the static block that kind is BUNDLE.
        BundleFormatter bundleFormatter = (BundleFormatter) formatters.get(kind);
        return bundleFormatter.format(content);
    }

    public static String formatString(FormatKind kind, String content) {
       LogFormatter logFormatter= formatters.get(kind);
       // When no formatter is registered for the kind, such as STACKTRACE_STR, the text is
       // returned as is.
       if(logFormatter!=null){
           // the border formatter expects the lines as an array
           if(kind==FormatKind.BORDER){
               return logFormatter.format(new String[]{content});
           }else {
               return logFormatter.format(content);
           }
       }
       return content;

    }


    public static String formatThread(FormatKind kind, Thread content) {
        // The result of the lookup is used without a null check, so the kind must be registered,
        // normally THREAD.
        return formatters.get(kind).format(content);
    }

    public static String formatThrowable(FormatKind kind, Throwable content) {

        return formatters.get(kind).format(content);
    }

    public static String formatStackTrace(FormatKind kind, StackTraceElement[] stackTrace) {
        // With STACKTRACE, the frames are rendered as the tree built by StackTraceFormatter.
        return formatters.get(kind).format(stackTrace);
    }


}
