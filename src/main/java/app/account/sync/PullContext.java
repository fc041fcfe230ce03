package app.account.sync;

import com.bytedance.common.utility.Logger;

/** Where ProcessUtils2 sends the exceptions it recovers from while reading the process name. */
public final class PullContext {
    private PullContext() {
    }

    public static void logThrowable(Throwable t) {
        Logger.w("ProcessUtils2", "process name lookup failed: " + t);
    }
}
