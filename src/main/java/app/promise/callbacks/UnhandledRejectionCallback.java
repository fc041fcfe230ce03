/*
 * Default rejection handler: it casts the rejection value to Exception and throws an
 * UnhandledRejectionException on the calling thread. A value that is not an Exception fails the
 * cast first.
 */
package app.promise.callbacks;

import com.ttnet.org.chromium.base.Callback;
import com.ttnet.org.chromium.base.Promise;

public final class UnhandledRejectionCallback implements Callback {
    public static final UnhandledRejectionCallback INSTANCE = new UnhandledRejectionCallback();

    @Override
    public final void onResult(Object result) {
        Exception handled = (Exception) result;
        throw new Promise.UnhandledRejectionException("Promise was rejected without a rejection handler.", handled);
    }
}
