/*
 * Holds three remotely configured cover settings, created with defaults by the provider or parsed
 * from JSON by the converter. The converter starts from a default instance and overwrites each
 * field by key. Missing keys and unparseable input both leave the type at 0 and both flags false.
 */
package app.feed.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONObject;

public class TikTokDynamicCoverFeedConfig {

    @SettingsField
    public int dynamicType;

    @SettingsField
    public boolean startInFirst;

    @SettingsField
    public boolean profileDynamic;

    /**
     * These defaults match the fallbacks that the converter passes to optInt and optBoolean.
     */
    public TikTokDynamicCoverFeedConfig() {
        dynamicType = 0;
        startInFirst = false;
        profileDynamic = false;

    }

    public static class TikTokDynamicCoverFeedConfigProvider implements IDefaultValueProvider<TikTokDynamicCoverFeedConfig> {
        @Override
        public TikTokDynamicCoverFeedConfig create() {
            return new TikTokDynamicCoverFeedConfig();
        }
    }

    @Override
    public String toString() {
        return "TikTokDynamicCoverFeedConfig{" +
               "dynamicType=" + dynamicType +
               ", startInFirst=" + startInFirst +
               ", profileDynamic=" + profileDynamic +
               '}';
    }

    public static class TikTokDynamicCoverFeedConfigConverter implements ITypeConverter<TikTokDynamicCoverFeedConfig> {

        @Override
        public TikTokDynamicCoverFeedConfig to(String json) {
            TikTokDynamicCoverFeedConfig config = new TikTokDynamicCoverFeedConfig();
            try {
                // Any exception, including one from malformed JSON here, is swallowed and the
                // default-filled instance is returned.
                JSONObject jsonObject = new JSONObject(json);
                config.dynamicType = jsonObject.optInt("dynamic_type", 0);
                config.startInFirst = jsonObject.optBoolean("start_in_first", false);
                config.profileDynamic = jsonObject.optBoolean("profile_dynamic", false);
            } catch (Exception ignored) {

            }
            return config;
        }

        @Override
        public String from(TikTokDynamicCoverFeedConfig config) {
            return null;
        }

    }
}
