package app.deeplink2.settings;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.zaltetra.network.PrefsStore;

/** The deep-link SDK's settings: the JSON last stored under "deeplink_settings" in the SDK's prefs. */
public class ClipboardConfig {
    /** An empty object when nothing is stored or the stored text is no JSON object. */
    public static JSONObject getSettings(Context context) {
        String json = context == null ? "" : PrefsStore.getInstance(context).getString("deeplink_settings", "");
        try {
            return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
