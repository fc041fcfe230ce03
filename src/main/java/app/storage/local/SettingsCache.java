package app.storage.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The process-wide mirror of settings values that CachedStorage writes through its editor.
 */
public class SettingsCache {
    public static volatile SettingsCache instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SettingsCache(Context context) {
        prefs = context.getSharedPreferences("settings_cache", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
