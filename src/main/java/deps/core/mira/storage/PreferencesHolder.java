package deps.core.mira.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/** The plugin framework's preferences: the offline flags of plugins. */
public final class PreferencesHolder {
    private static volatile PreferencesHolder instance;
    private final SharedPreferences prefs;

    private PreferencesHolder(Context context) {
        prefs = context.getSharedPreferences("mira_plugin_prefs", Context.MODE_PRIVATE);
    }

    public static PreferencesHolder getInstance() {
        if (instance == null) {
            synchronized (PreferencesHolder.class) {
                if (instance == null) {
                    instance = new PreferencesHolder(AppContextHolder.context);
                }
            }
        }
        return instance;
    }

    public boolean hasFlag(String pluginName) {
        return prefs.getBoolean("offline_" + pluginName, false);
    }

    public void putFlag(String pluginName) {
        prefs.edit().putBoolean("offline_" + pluginName, true).apply();
    }

    public void removeFlag(String pluginName) {
        prefs.edit().remove("offline_" + pluginName).apply();
    }
}
