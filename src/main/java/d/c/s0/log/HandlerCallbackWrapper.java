/*
 * Wraps a Handler.Callback so that each non-null message is first logged at debug level while
 * logging is enabled. The message is then offered to the wrapped callback and, unless that
 * callback returns true, passed to the handler's own handleMessage. Any Throwable from these steps
 * is printed, and the message is still reported as handled.
 */
package d.c.s0.log;

import android.os.Handler;
import android.os.Message;

public class HandlerCallbackWrapper implements Handler.Callback {
    public Handler handler;
    public Handler.Callback callback;

    public HandlerCallbackWrapper(Handler handler, Handler.Callback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message != null) {
            Throwable error;
            // This labelled block sends all three failure points to one exit that prints and
            // returns true. A break skips every step that has not yet run.
            handling: {
                try {
                    if (BDPushLog.enabled) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("handleMsg what = ");
                        builder.append(message.what);
                        BDPushLog.logDebug("PushJobService", builder.toString());
                    }
                } catch (Throwable e) {
                    error = e;
                    break handling;
                }

                Handler.Callback wrapped = this.callback;
                if (wrapped != null) {
                    try {
                        // A true result ends handling here, so the handler never sees the message.
                        if (wrapped.handleMessage(message)) {
                            return true;
                        }
                    } catch (Throwable e) {
                        error = e;
                        break handling;
                    }
                }

                try {
                    Handler target = this.handler;
                    if (target != null) {
                        // This calls handleMessage directly rather than dispatchMessage, so a
                        // Runnable attached to the message is not run here.
                        target.handleMessage(message);
                    }

                    // Returns true even when handler is null, so the message always counts as
                    // consumed.
                    return true;
                } catch (Throwable e) {
                    error = e;
                }
            }

            // Reached only through a break. The Throwable is printed and never propagates to the
            // caller.
            error.printStackTrace();
            return true;
        }

        // Fallback when the message is null.
        Handler.Callback fallback = this.callback;
        // Nothing here catches what the wrapped callback throws for a null message.
        return fallback != null ? fallback.handleMessage(message) : false;
    }
}
