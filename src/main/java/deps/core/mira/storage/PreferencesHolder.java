package deps.core.mira.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;
import deps.core.mira.util.PluginFileUtils;

/**
 * The plugin framework's preferences: the offline flags of plugins, the installed versions with
 * their MD5 and host version range, and the host's last ROM, version and ABI.
 */
public final class PreferencesHolder {
    private static volatile PreferencesHolder instance;
    public final SharedPreferences preferences;

    private PreferencesHolder(Context context) {
        preferences = context.getSharedPreferences("mira_plugin_prefs", Context.MODE_PRIVATE);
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

    public boolean isOffline(String pluginName) {
        return preferences.getBoolean("offline_" + pluginName, false);
    }

    public void markOffline(String pluginName) {
        preferences.edit().putBoolean("offline_" + pluginName, true).apply();
    }

    public void clearOffline(String pluginName) {
        preferences.edit().remove("offline_" + pluginName).apply();
    }

    public boolean isVersionInstalled(String packageName, int versionCode) {
        return preferences.getBoolean("INSTALLED_" + packageName + "_" + versionCode, false);
    }

    public void setPluginInstalled(String packageName, int versionCode, boolean installed) {
        preferences.edit().putBoolean("INSTALLED_" + packageName + "_" + versionCode, installed).apply();
    }

    /** The MD5 stored by Plugin.install under "MD5_" + the package, or "" when none is. */
    public String getStoredMd5(String packageName) {
        return preferences.getString("MD5_" + packageName, "");
    }

    /** The host range stored by Plugin.setHostCompatVersion; with none, every host version fits. */
    public int getHostMinVersion(String packageName, int pluginVersion) {
        return preferences.getInt("HOST_MIN_" + packageName + "_" + pluginVersion, 0);
    }

    public int getHostMaxVersion(String packageName, int pluginVersion) {
        return preferences.getInt("HOST_MAX_" + packageName + "_" + pluginVersion, Integer.MAX_VALUE);
    }

    /** Records the host's ABI; true when one was recorded before and it differs from this one. */
    public boolean checkHostAbi() {
        String last = preferences.getString("HOST_ABI", "");
        String abi = PluginFileUtils.getHostAbi();
        preferences.edit().putString("HOST_ABI", abi).apply();
        return !last.isEmpty() && !last.equals(abi);
    }
}
