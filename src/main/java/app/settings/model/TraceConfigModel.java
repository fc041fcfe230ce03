/*
 * Holds trace settings read from JSON: an on/off flag, a sample count, a visible ratio, a time
 * threshold and a rolling sample count. The field initializers set the defaults. The default
 * provider returns those defaults unchanged, and the converter repeats them as per-key fallbacks.
 * Each default therefore appears in two places, and both must change together.
 */
package app.settings.model;

import androidx.annotation.NonNull;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceConfigModel {

    @SerializedName("enable_trace")
    @SettingsField
    public boolean enableTrace = false;

    @SerializedName("trace_sample")
    @SettingsField
    public int traceSample = 8;

    @SerializedName("visible_ratio")
    @SettingsField
    public float visibleRatio = 0.2f;

    @SerializedName("out_of_time_threshold")
    @SettingsField
    public int outOfTimeThreshold = 100;

    @SerializedName("rolling_sample")
    @SettingsField
    public int rollingSample = 3;

    @NonNull
    @Override
    public String toString() {
        return "enable:"
                + enableTrace
                + ", sample:"
                + traceSample
                + ", visibleRatio:"
                + visibleRatio
                + ",outOfTimeThreshold:"
                + outOfTimeThreshold;
    }

    public static class TraceConfigConverter implements ITypeConverter<TraceConfigModel> {
        @Override
        public TraceConfigModel to(String value) {
            // Starting from a new model means invalid JSON still yields every default: false, 8,
            // 0.2, 100 and 3.
            TraceConfigModel model = new TraceConfigModel();

            try {
                JSONObject obj = new JSONObject(value);
                // Reads the key "enable_trace" and falls back to false when it is missing.
                model.enableTrace = obj.optBoolean("enable_trace", false);
                // Each key is read on its own, so a partial object such as {"trace_sample":4}
                // gives traceSample 4 and defaults for the other fields.
                model.traceSample = obj.optInt("trace_sample", 8);
                // optDouble returns a double that is narrowed to float here, so a stored 0.35
                // becomes the nearest float and a missing key gives 0.2f.
                model.visibleRatio = (float) obj.optDouble("visible_ratio", 0.2);
                model.outOfTimeThreshold = obj.optInt("out_of_time_threshold", 100);
                model.rollingSample = obj.optInt("rolling_sample", 3);
            } catch (JSONException e) {
                // Keys read before a failure keep their parsed values; the rest keep their
                // initializer defaults.
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public String from(TraceConfigModel value) {
            return "";
        }
    }

    public static class TraceConfigDefaultProvider implements IDefaultValueProvider<TraceConfigModel> {

        @Override
        public TraceConfigModel create() {
            return new TraceConfigModel();
        }
    }

}
