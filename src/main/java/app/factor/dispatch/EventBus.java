/*
 * Static listener list walked by DispatchTask, plus a Handler bound to the main looper.
 */
package app.factor.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.factor.event.PlayEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public final class EventBus {
    public static final EventBus instance = new EventBus();

    /**
     * Copy-on-write, so listeners added or removed mid-dispatch do not affect a loop already
     * running.
     */
    @NotNull
    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onEvent(@NotNull PlayEvent event);
    }
}
