/*
 * Callback that receives a non-null JSONObject result through onResult.
 */
package json.callback;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface JsonCallback {
    void onResult(@NotNull JSONObject json);
}
