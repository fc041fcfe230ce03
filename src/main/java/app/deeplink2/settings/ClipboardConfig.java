package app.deeplink2.settings;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSettings(context).optBoolean(key, defaultValue);
    }

    /** The strings of the array under key; defaultValue when there is no such array. */
    public static List<String> getList(Context context, String key, List<String> defaultValue) {
        JSONArray array = getSettings(context).optJSONArray(key);
        if (array == null) return defaultValue;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        return list;
    }
}
