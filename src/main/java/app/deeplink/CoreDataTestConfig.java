/*
 * Settings model with one integer, shortVideoDelayTime. The nested converter parses a JSON string
 * into it and the provider supplies a default instance. Both leave the value at 0 unless the key
 * is present.
 */
package app.deeplink;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONObject;

public class CoreDataTestConfig {

    @SettingsField
    public int shortVideoDelayTime = 0;

    @Override
    public String toString() {
        return "tt_core_data_test {" +
                "short_video_delay_time=" + shortVideoDelayTime +
                '}';
    }

    public static class CoreDataTestConfigConverter implements ITypeConverter {

        @Override
        public CoreDataTestConfig to(String file2obj) {
            CoreDataTestConfig model = new CoreDataTestConfig();
            // Malformed JSON is caught and its stack trace printed, and the model comes back with
            // the delay still 0 instead of failing.
            try {
                JSONObject jsonObject = new JSONObject(file2obj);
                model.shortVideoDelayTime = jsonObject.optInt("short_video_delay_time",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public String from(Object obj2file) {
            // Returns null for every input, so this converter only reads.
            return null;
        }

    }

    public static class CoreDataTestConfigProvider implements IDefaultValueProvider {
        @Override
        public Object create() {
            return new CoreDataTestConfig();
        }
    }
}
