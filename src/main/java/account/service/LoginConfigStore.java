/*
 * Reads login settings stored as one JSON string in a SharedPreferences file and returns named
 * sections of it. Each getter re-reads and re-parses the string. It returns null when the string
 * is empty or unparsable, or when the section is missing.
 */
package account.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.passport.account.settings.provider.LoginConfigProvider;

import org.json.JSONObject;

public class LoginConfigStore implements LoginConfigProvider {
    public final Context context;
    public SharedPreferences preferences;
    public static volatile LoginConfigProvider instance = null;

    public LoginConfigStore(Context context) {
        // Keeps the application context, so holding this object doesn't retain an activity.
        this.context = context.getApplicationContext();
    }

    public String readSettings() {
        Context context = this.context;
        // Preferences are opened on the first read and cached; mode 0 is Context.MODE_PRIVATE.
        if (this.preferences == null && context != null) {
            this.preferences = context.getSharedPreferences("account_sdk_settings_sp", 0);
        }

        // Returns an empty string when no preferences could be opened or the key is unset.
        return this.preferences != null ? this.preferences.getString("account_sdk_settings", "") : "";
    }

    public JSONObject getLoginInfoConfig() {
        try {
            String config = this.readSettings();
            if (!TextUtils.isEmpty(config)) {
                JSONObject obj = new JSONObject(config);
                // optJSONObject gives null if the key is missing or its value is not an object.
                return obj.optJSONObject("login_info_config");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public JSONObject getOnekeyLoginConfig() {
        try {
            String config = this.readSettings();
            if (!TextUtils.isEmpty(config)) {
                JSONObject obj = new JSONObject(config);
                return obj.optJSONObject("onekey_login_config");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
