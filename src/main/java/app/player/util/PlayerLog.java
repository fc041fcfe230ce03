/*
 * Forwards player log messages to a settable static sink and drops them while the sink is null.
 * Only info is forwarded, and a null message reaches the sink as an empty string.
 */
package app.player.util;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

/**
 * 为了对接日志系统，做了一层隔离。
 */
public final class PlayerLog {

    @Nullable
    public static LogSink sink;

    public interface LogSink {

        void info(@Nullable String tag, @Nullable String msg);

        void debug(@Nullable String tag, @Nullable String msg);

        void warn(@Nullable String tag, @Nullable String msg);
    }

    @JvmStatic
    public static final void info(@Nullable String tag, @Nullable String msg) {
        if (sink != null) {
            // Reading the sink into a local means the call uses the instance that passed the null
            // check, even if sink changes meanwhile.
            LogSink logSink = PlayerLog.sink;
            if (logSink != null) {
                if (msg == null) {
                    msg = "";
                }
                logSink.info(tag, msg);
            }
        }
    }
}
