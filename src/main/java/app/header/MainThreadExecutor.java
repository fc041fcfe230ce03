/*
 * Runs each command on the given handler's thread: synchronously when already on that looper,
 * otherwise by posting it. The owner argument is unused.
 */
package app.header;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public final Handler handler;
    public MainThreadExecutor(HeaderManager owner,Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (handler.getLooper() != Looper.myLooper()) {
            handler.post(command);
        } else {
            command.run();
        }
    }
}
