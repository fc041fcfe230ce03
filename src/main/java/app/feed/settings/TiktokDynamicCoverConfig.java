/*
 * Holds two cover style numbers and a size limit read from remote settings. The provider returns
 * defaults and the converter parses a JSON string. The converter begins from a default instance
 * and replaces each field from its key. Bad or missing input leaves both styles at 0 and the limit
 * at 500.
 */
package app.feed.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONObject;

public class TiktokDynamicCoverConfig {

    @SettingsField
    public int feedDynamicCoverStyle;

    @SettingsField
    public int activityDynamicCoverStyle;

    @SettingsField
    public int dynamicCoverSizeLimit;

    public static class TiktokDynamicCoverConfigProvider implements IDefaultValueProvider<TiktokDynamicCoverConfig> {
        @Override
        public TiktokDynamicCoverConfig create() {
            return new TiktokDynamicCoverConfig();
        }
    }

    /**
     * These defaults must stay in step with the fallbacks in the converter's optInt calls, or a
     * missing key and a provider-built instance would disagree.
     */
    public TiktokDynamicCoverConfig() {
        feedDynamicCoverStyle = 0;
        activityDynamicCoverStyle = 0;
        dynamicCoverSizeLimit = 500;
    }

    @Override
    public String toString() {
        return "TiktokDynamicCoverConfig{" +
               "feedDynamicCoverStyle=" + feedDynamicCoverStyle +
               ", activityDynamicCoverStyle=" + activityDynamicCoverStyle +
               ", dynamicCoverSizeLimit=" + dynamicCoverSizeLimit +
               '}';
    }

    public static class TiktokDynamicCoverConfigConverter implements ITypeConverter<TiktokDynamicCoverConfig> {

        @Override
        public TiktokDynamicCoverConfig to(String json) {
            TiktokDynamicCoverConfig coverConfig = new TiktokDynamicCoverConfig();
            try {
                // Exceptions from parsing are swallowed below, which returns the default-filled
                // instance.
                JSONObject jsonObject = new JSONObject(json);
                coverConfig.feedDynamicCoverStyle = jsonObject.optInt("feed_tab_cover_style", 0);
                coverConfig.activityDynamicCoverStyle = jsonObject.optInt("activity_tab_cover_style", 0);
                // For example, input {"feed_tab_cover_style":2} gives styles 2 and 0 with a limit
                // of 500.
                coverConfig.dynamicCoverSizeLimit = jsonObject.optInt("dynamic_cover_size_limit", 500);
            } catch (Exception ignored) {

            }
            return coverConfig;
        }

        @Override
        public String from(TiktokDynamicCoverConfig coverConfig) {
            return null;
        }
    }
}
