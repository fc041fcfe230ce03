/*
 * Listener notified on send and on flush, each time with a category name and a JSON payload.
 */
package app.event.listener;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface JsonEventListener {

    void onSend(@NotNull String category, @NotNull JSONObject jsonObject);

    void onFlush(@NotNull String category, @NotNull JSONObject jsonObject);

}
