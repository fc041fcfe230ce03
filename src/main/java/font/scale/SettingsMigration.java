/*
 * Serves the private "app_setting" SharedPreferences through the Migration interface. Each getter
 * returns the stored value, or a fixed default when the key is missing: false, 0, an empty string
 * or a new empty set. Callers can use contains() to tell a stored default from an absent key.
 */
package font.scale;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings migration reading from the app_setting preferences
 */
public class SettingsMigration implements Migration {

    public SharedPreferences prefs;

    /**
     * The preferences are resolved once, here, so the AppCommonContext service must already
     * provide a Context when this is constructed.
     */
    public SettingsMigration() {
        this.prefs = ServiceManager.getService(AppCommonContext.class)
                .getContext()
                .getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public float getFloat(String key) {
        return prefs.getFloat(key, 0F);
    }

    @Override
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    @Override
    public Set<String> getStringSet(String key) {
        // A new empty set is built on every call, so callers never share the fallback instance.
        return prefs.getStringSet(key, new HashSet<>());
    }

}
