/*
 * Settings model holding one on/off flag. The converter builds it from a JSON string and the
 * provider returns a default instance. In both cases the flag is false unless the JSON sets it.
 */
package app.deeplink;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryOptimizationConfig {
    @SettingsField
    public boolean enabled = false;

    @Override
    public String toString() {
        return "MemoryOptimizationConfig{" +
                "enable=" + enabled +
                '}';
    }

    public static class MemoryOptimizationConfigConverter implements ITypeConverter {

        @Override
        public MemoryOptimizationConfig to(String file2obj) {
            MemoryOptimizationConfig model = new MemoryOptimizationConfig();
            try {
                JSONObject jsonResult = new JSONObject(file2obj);
                // The JSON key is "enable", not the field's name "enabled". A missing key or an
                // unparsable string leaves the flag false.
                model.enabled = jsonResult.optBoolean("enable", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public String from(Object obj2file) {
            // Returns null for any model, so this converter offers no string form.
            return null;
        }

    }

    public static class MemoryOptimizationConfigProvider implements IDefaultValueProvider {
        @Override
        public Object create() {
            return new MemoryOptimizationConfig();
        }
    }
}
