/*
 * Implements BridgeListener with empty callbacks, so a subclass can override only the events it
 * needs.
 */
package app.bridge.callback;

import java.util.ArrayList;
import java.util.Map;

import app.bridge.model.KeyValuePair;
import org.jetbrains.annotations.Nullable;

public class EmptyBridgeListener implements BridgeListener {
    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public Map<String, String> getHeaders() {
        // Returning null means no headers, which the interface's Nullable mark allows.
        return null;
    }

    @Override
    public void onItems(@Nullable ArrayList<KeyValuePair> items) {

    }
}
