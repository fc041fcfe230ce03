/*
 * Extends PanelProvider with a chat panel accessor, JSON payload delivery, key-value storage that
 * accepts null values, and enabled and visible toggles.
 */
package app.publish.presenter;

import app.comment.publish.log.PublishArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface ChatPanelHost extends PanelProvider {
    @NotNull
    PublishArgs getChatPanel();

    void onPayload(@NotNull JSONObject json);

    void putValue(@NotNull String key, @Nullable Object value);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
