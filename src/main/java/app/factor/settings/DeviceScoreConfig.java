/*
 * Settings model of fourteen float scores, each 0.0 until filled, that also acts as its own
 * default-value provider through create.
 */
package app.factor.settings;

import com.bytedance.component.bdjson.annotation.JsonField;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;

@JsonType
public class DeviceScoreConfig implements IDefaultValueProvider {

    @JsonField
    @SettingsField
    public float cpuScore;
    @JsonField
    @SettingsField
    public float decodeH264;
    @JsonField
    @SettingsField
    public float decodeH265;
    @JsonField
    @SettingsField
    public float decodeImage;
    @JsonField
    @SettingsField
    public float encodeH264;

    @JsonField
    @SettingsField
    public float faceBeauty;

    @JsonField
    @SettingsField
    public float faceDetect;

    @JsonField
    @SettingsField
    public float gaussianBlur;

    @JsonField
    @SettingsField
    public float gpuScore;

    @JsonField
    @SettingsField
    public float histogramEqualization;

    /**
     * memory and memoryScore are separate fields; nothing here derives one from the other.
     */
    @JsonField
    @SettingsField
    public float memory;

    @JsonField
    @SettingsField
    public float memoryScore;

    /**
     * overallScore is stored as given, not computed from the other scores here.
     */
    @JsonField
    @SettingsField
    public float overallScore;

    @JsonField
    @SettingsField
    public float videoScore;

    /**
     * Returns a new instance instead of this one, so the default is all zeros no matter what this
     * object holds, and each call yields a separate object.
     */
    @Override
    public Object create() {
        return new DeviceScoreConfig();
    }

    @Override
    public String toString() {
        // Prints all fourteen fields in declaration order, e.g. a fresh instance gives
        // DeviceScoreConfig{cpuScore=0.0, decodeH264=0.0, ... videoScore=0.0}.
        return "DeviceScoreConfig{" +
                "cpuScore=" + cpuScore +
                ", decodeH264=" + decodeH264 +
                ", decodeH265=" + decodeH265 +
                ", decodeImage=" + decodeImage +
                ", encodeH264=" + encodeH264 +
                ", faceBeauty=" + faceBeauty +
                ", faceDetect=" + faceDetect +
                ", gaussianBlur=" + gaussianBlur +
                ", gpuScore=" + gpuScore +
                ", histogramEqualization=" + histogramEqualization +
                ", memory=" + memory +
                ", memoryScore=" + memoryScore +
                ", overallScore=" + overallScore +
                ", videoScore=" + videoScore +
                '}';
    }
}
