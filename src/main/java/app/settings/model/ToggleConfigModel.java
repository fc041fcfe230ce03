/*
 * Holds a single on/off flag from settings. A nested converter parses it from a JSON string, and a
 * nested provider supplies a model with the flag off.
 */
package app.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleConfigModel {

    @SerializedName("enable")
    @SettingsField
    public boolean enabled = false;

    /**
     * A JSON parse error is printed rather than thrown, and a model with enabled false is
     * returned.
     */
    public static class ToggleConfigConverter implements ITypeConverter<ToggleConfigModel> {
        @Override
        public ToggleConfigModel to(String value) {
            ToggleConfigModel model = new ToggleConfigModel();

            try {
                JSONObject obj = new JSONObject(value);

                // optBoolean gives false when the "enable" key is missing.
                model.enabled = obj.optBoolean("enable");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public String from(ToggleConfigModel value) {
            return "";
        }
    }

    public static class ToggleConfigDefaultProvider implements IDefaultValueProvider<ToggleConfigModel> {

        @Override
        public ToggleConfigModel create() {
            return new ToggleConfigModel();
        }
    }

}
