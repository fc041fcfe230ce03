/*
 * Deprecated contract that dispatches a named event with optional data and page name, returning a
 * boolean.
 */
package webview.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@Deprecated
public interface LegacyBridgeHandler {
    boolean dispatchEvent(@NotNull String eventName, @Nullable JSONObject data, @Nullable String pageName);
}
