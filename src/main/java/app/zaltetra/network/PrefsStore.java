/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance. While no
 * preferences are open or the key is empty, reads return the given default and writes are dropped.
 */
package app.zaltetra.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {

    /**
     * Marked volatile so the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    public volatile static PrefsStore instance;
    private static final String SP_NAME = "zaltetra_sdk_sp.prefs";
    /**
     * This field is static, so constructing any PrefsStore with a valid context and name rebinds
     * the preferences used by every instance.
     */
    public static SharedPreferences preferences;

    public PrefsStore(Context context, String name) {
        try {
            // A null context or empty name leaves preferences as they were, possibly still null.
            if (context != null && !TextUtils.isEmpty(name)) {
                preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static PrefsStore getInstance(Context ctx) {
        // Only the first call's context is used. Later contexts are ignored, even when the first
        // one was null and left the store without preferences.
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(ctx, SP_NAME);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        if (preferences == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply makes the value visible in memory at once but writes it to disk asynchronously.
        editor.apply();
    }

    public void putString(String key, String value) {
        if (preferences == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
