// Stand-in for the plugin framework's per-plugin preferences (support.plugin.framework.prefs): the
// ROM, host version and host ABI last seen for each plugin, kept in the app's shared preferences.
package support.plugin.framework.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.mira.Mira;

import deps.core.mira.util.PluginFileUtils;

public final class PluginPreferences {
    private static volatile PluginPreferences instance;
    public final SharedPreferences preferences;

    private PluginPreferences(Context context) {
        preferences = context.getSharedPreferences("mira_plugin_prefs_each", Context.MODE_PRIVATE);
    }

    public static PluginPreferences getInstance() {
        if (instance == null) {
            synchronized (PluginPreferences.class) {
                if (instance == null) {
                    instance = new PluginPreferences(Mira.getAppContext());
                }
            }
        }
        return instance;
    }

    /** True when the host's ABI differs from the one recorded for the plugin. */
    public boolean checkHostAbi(String packageName) {
        String last = preferences.getString("HOST_ABI_" + packageName, "");
        return !last.isEmpty() && !last.equals(PluginFileUtils.getHostAbi());
    }

    /** Records the host's ABI for a plugin that has loaded. */
    public void markLoaded(String packageName) {
        preferences.edit().putString("HOST_ABI_" + packageName, PluginFileUtils.getHostAbi()).apply();
    }
}
