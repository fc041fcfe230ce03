/*
 * Callback that receives a numeric stage plus a non-null event name and log text.
 */
package app.event.listener;

import org.jetbrains.annotations.NotNull;

public interface EventCallback2 {

    void onEvent(int stage, @NotNull String eventName, @NotNull String log);

}
