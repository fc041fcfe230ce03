/*
 * Contract that builds an event URL from a possibly null URL, a debug flag and a context, and
 * registers JSON result callbacks.
 */
package app.bridge.event;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EventBridge {
    @Nullable
    String buildEventUrl(@Nullable String url, boolean isDebug, @NotNull Context context);

    void registerCallback(@NotNull JsonCallback callback);
}
