/*
 * Settings model of video preload switches and sizes for detail, feed and card views. The
 * converter parses each key from JSON with the same default as the matching field initializer, so
 * a missing key and the provider's default instance agree. For example, "{}" yields
 * detailPreloadCount 1 and each prefetch size 819200.
 */
package app.deeplink;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.bytedance.smallvideo.api.ITLogService;

import org.json.JSONObject;

public class ShortVideoPreloadConfig {

    @SettingsField
    public int detailPreloadEnable = 0;
    @SettingsField
    public int detailPreloadBufferingPercent = 101;
    @SettingsField
    public int detailPreloadCount = 1;
    @SettingsField
    public int feedPreloadEnable = 0;
    @SettingsField
    public int cardPreloadEnable = 0;
    /**
     * 800 * 1024 = 819200, and the three prefetch sizes share this default.
     */
    @SettingsField
    public int detailPreloadPrefetchSize = 800 * 1024;
    @SettingsField
    public int feedPreloadPrefetchSize = 800 * 1024;
    @SettingsField
    public int cardPreloadPrefetchSize = 800 * 1024;
    @SettingsField
    public int netTaskManagerEnable = 0;
    @SettingsField
    public int detailBufferPreloadEnable = 0;//内部是否能用开关
    @SettingsField
    public int preloadOnMainThread = 1;//prepare预加载是否切主线程，默认为1
    @SettingsField
    public int detailBufferPreloadDuration = 10;//内部预加载缓冲时长

    @Override
    public String toString() {
        // Prints only the first nine fields; detailBufferPreloadEnable, preloadOnMainThread and
        // detailBufferPreloadDuration are left out.
        return "ShortVideoPreloadConfig{" +
                "detailPreloadEnable=" + detailPreloadEnable +
                ", detailPreloadBufferingPercent=" + detailPreloadBufferingPercent +
                ", detailPreloadCount=" + detailPreloadCount +
                ", feedPreloadEnable=" + feedPreloadEnable +
                ", cardPreloadEnable=" + cardPreloadEnable +
                ", detailPreloadPrefetchSize=" + detailPreloadPrefetchSize +
                ", feedPreloadPrefetchSize=" + feedPreloadPrefetchSize +
                ", cardPreloadPrefetchSize=" + cardPreloadPrefetchSize +
                ", netTaskManagerEnable=" + netTaskManagerEnable +
                '}';
    }

    public static class ShortVideoPreloadConfigConverter implements ITypeConverter {

        @Override
        public ShortVideoPreloadConfig to(String file2obj) {
            ShortVideoPreloadConfig model = new ShortVideoPreloadConfig();
            try {
                JSONObject jsonObject = new JSONObject(file2obj);
                // The raw string is logged through ITLogService only after it parses and before
                // any field is read, so an exception from the log call leaves every field at its
                // default.
                ServiceManager.getService(ITLogService.class).e("shortvideo_preload", " ShortVideoPreloadConfig " + file2obj);
                model.detailPreloadEnable = jsonObject.optInt("detail_preload_enable",0);
                model.detailPreloadBufferingPercent = jsonObject.optInt("detail_preload_buffering_percent",101);
                model.feedPreloadEnable = jsonObject.optInt("feed_preload_enable",0);
                model.cardPreloadEnable = jsonObject.optInt("card_preload_enable",0);
                model.detailPreloadPrefetchSize = jsonObject.optInt("detail_preload_prefetch_size",800 * 1024);
                model.feedPreloadPrefetchSize = jsonObject.optInt("feed_preload_prefetch_size",800 * 1024);
                model.cardPreloadPrefetchSize = jsonObject.optInt("card_preload_prefetch_size",800 * 1024);
                model.detailPreloadCount = jsonObject.optInt("detail_preload_count",1);
                model.netTaskManagerEnable = jsonObject.optInt("net_task_manager_enable",0);
                model.detailBufferPreloadEnable = jsonObject.optInt("detail_buffer_preload_enable",0);
                model.detailBufferPreloadDuration = jsonObject.optInt("detail_buffer_preload_duration",10);
                model.preloadOnMainThread = jsonObject.optInt("preload_on_main_thread",1);
            } catch (Exception e) {
            }
            // Any exception is swallowed, so the model holds the fields set before it and defaults
            // for the rest.
            return model;
        }

        @Override
        public String from(Object obj2file) {
            // Returns null for any model, so this converter gives no string form.
            return null;
        }

    }

    public static class ShortVideoPreloadConfigProvider implements IDefaultValueProvider {
        @Override
        public Object create() {
            // Gives the same values as the converter applied to an empty JSON object.
            return new ShortVideoPreloadConfig();
        }
    }
}
