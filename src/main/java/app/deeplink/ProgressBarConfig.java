/*
 * Holds progress-bar and related video display switches, with defaults in the field initializers.
 * The provider returns a fresh default instance, and the converter reads each field from the JSON
 * key of the same name, using the field's default when the key is absent.
 */
package app.deeplink;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONObject;

public class ProgressBarConfig {
    @SettingsField
    public long minVideoLengthForProgressBar = 30000L;
    @SettingsField
    public boolean embededMusicLabel = true;
    @SettingsField
    public boolean progressBar = true;
    @SettingsField
    public boolean enableOCR = false;
    @SettingsField
    public boolean enableVideoSizeAdapt = false;

    @Override
    public String toString() {
        return "TiktokProgressBarConfig{" +
                "minVideoLengthForProgressBar=" + minVideoLengthForProgressBar +
                ", embededMusicLabel=" + embededMusicLabel +
                ", progressBar=" + progressBar +
                ", enableOCR=" + enableOCR +
                ", enableVideoSizeAdapt=" + enableVideoSizeAdapt +
                '}';
    }

    public static class ProgressBarConfigProvider implements IDefaultValueProvider {
        @Override
        public Object create() {
            return new ProgressBarConfig();
        }
    }

    public static class ProgressBarConfigConverter implements ITypeConverter {
        @Override
        public ProgressBarConfig to(String json) {
            ProgressBarConfig model = new ProgressBarConfig();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // These keys need JSON booleans or "true"/"false" text; a numeric 1 falls back to
                // the default.
                model.embededMusicLabel = jsonObject.optBoolean("embededMusicLabel", true);
                model.progressBar = jsonObject.optBoolean("progressBar", true);
                // The fallback 30 * 1000L equals the field default 30000, and optLong keeps values
                // beyond int range.
                model.minVideoLengthForProgressBar = jsonObject.optLong("minVideoLengthForProgressBar", 30 * 1000L);
                model.enableOCR = jsonObject.optBoolean("enableOCR", false);
                model.enableVideoSizeAdapt = jsonObject.optBoolean("enableVideoSizeAdapt", false);
            } catch (Exception e) {
                // Returns the model as filled so far; a malformed string fails in the constructor,
                // so the result then holds all defaults, the same as a JSON object with none of
                // these keys.
                return model;
            }
            return model;
        }

        @Override
        public String from(Object t) {
            return null;
        }
    }
}
