/*
 * Receives bridge open, close and error events, supplies request headers, and takes key-value
 * items; the error text, headers and items may all be null.
 */
package app.bridge.callback;

import java.util.ArrayList;
import java.util.Map;

import app.bridge.model.KeyValuePair;
import org.jetbrains.annotations.Nullable;

public interface BridgeListener {
    void onOpen();

    void onClose();

    void onError(@Nullable String error);

    @Nullable
    Map<String, String> getHeaders();

    void onItems(@Nullable ArrayList<KeyValuePair> items);
}
