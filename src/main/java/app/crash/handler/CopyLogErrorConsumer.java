/*
 * Logs a failed send-message request at error level, with the throwable's toString appended to a
 * fixed prefix.
 */
package app.crash.handler;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class CopyLogErrorConsumer implements Consumer<Throwable>  {
    /**
     * Holds no state, so one shared instance can be reused.
     */
    public static final CopyLogErrorConsumer ERROR_LOGGER = new CopyLogErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        StringBuilder builder = new StringBuilder();
        String tag = builder.append("---nemo--->   copyLogButton  error ").append(it.toString()).toString();
        Log.e("nemo", tag);
    }
}
