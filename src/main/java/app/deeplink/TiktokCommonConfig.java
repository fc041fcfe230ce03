/*
 * Settings model of common video options: resolution, preload switches, an upload expiry string,
 * two cache switches and a PCDN flag. The converter parses them from JSON and turns integer
 * switches into booleans. The provider returns an instance with only the field initializer
 * defaults.
 */
package app.deeplink;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

public class TiktokCommonConfig {

    @SettingsField
    public int tiktokVideoResolution;
    @SettingsField
    public int androidPreloadEnable;
    @SettingsField
    public int androidPreloadBufferingPercent;
    @SettingsField
    public String androidUploadVideoExpireTime;
    /**
     * The only initialized field; it defaults to true here and in the converter.
     */
    @SettingsField
    public boolean tiktokVideoCacheInSystemPlayerEnable = true;
    @SettingsField
    public boolean tiktokVideoCacheInTabAndFeedEnable;
    @SettingsField
    public int enablePcdn;


    @Override
    public String toString() {
        return "TiktokCommonConfig{" +
                "mVideoResolution=" + tiktokVideoResolution + "androidPreloadEnable="+androidPreloadEnable+", androidPreloadBufferingPercent=" + androidPreloadBufferingPercent +
                ", androidUploadVideoExpireTime='" + androidUploadVideoExpireTime + '\'' +
                ", tiktokVideoCacheInSystemPlayerEnable=" + tiktokVideoCacheInSystemPlayerEnable +
                ", tiktokVideoCacheInTabAndFeedEnable=" + tiktokVideoCacheInTabAndFeedEnable +
                '}';
    }

    public static class TiktokCommonConfigConverter implements ITypeConverter {

        @Override
        public TiktokCommonConfig to(String file2obj) {
            TiktokCommonConfig model = new TiktokCommonConfig();
            try {
                JSONObject jsonObject = new JSONObject(file2obj);
                model.androidPreloadEnable = jsonObject.optInt("android_preload_enable");
                model.androidPreloadBufferingPercent = jsonObject.optInt("android_preload_buffering_percent", 101);
                // Unlike the other keys this one is camelCase. A missing key gives an empty string
                // here, while the provider leaves the field null.
                model.androidUploadVideoExpireTime = jsonObject.optString("androidUploadVideoExpireTime");
                // Any value of 1 or more counts as on: 2 gives true, and 0 or a negative gives
                // false. A missing key defaults to on here and to off on the next line.
                model.tiktokVideoCacheInSystemPlayerEnable = jsonObject.optInt("tiktok_video_cache_in_system_player_enable", 1) >= 1;
                model.tiktokVideoCacheInTabAndFeedEnable = jsonObject.optInt("tiktok_video_cache_in_tab_and_feed_enable", 0) >= 1;
                // A missing resolution becomes 2 here but stays 0 from the provider; the buffering
                // percent likewise becomes 101 here versus 0 from the provider.
                model.tiktokVideoResolution = jsonObject.optInt("tiktok_video_resolution", 2);
                model.enablePcdn = jsonObject.optInt("enable_pcdn", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public String from(Object obj2file) {
            return null;
        }

    }

    public static class TiktokCommonConfigProvider implements IDefaultValueProvider {
        @Override
        public Object create() {
            return new TiktokCommonConfig();
        }
    }
}
