/*
 * Single-method callback that receives a JSONObject, which may be null.
 */
package app.share.json;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsonCallback {
    void onJson(@Nullable JSONObject json);
}
