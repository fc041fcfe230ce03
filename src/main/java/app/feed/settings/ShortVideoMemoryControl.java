/*
 * Holds four remotely configured switches and their defaults. An instance is built either by the
 * provider, which uses plain field defaults, or by the converter, which reads a JSON string. The
 * converter starts from a default instance and overwrites each field from its JSON key. A string
 * that fails to parse therefore yields the same values as the provider: both flags false and both
 * integer fields 21.
 */
package app.feed.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoMemoryControl {

    @SettingsField
    public boolean huoshanTabControl;

    @SettingsField
    public boolean huoshanDetailControl;

    @SettingsField
    public int buildSdkTabControl = 21;

    @SettingsField
    public int huoshanDetailAndroidVersionControl = 21;

    public static class ShortVideoMemoryControlProvider implements
            IDefaultValueProvider<ShortVideoMemoryControl> {

        @Override
        public ShortVideoMemoryControl create() {
            return new ShortVideoMemoryControl();
        }

    }

    @Override
    public String toString() {
        return "ShortVideoMemoryControl{" +
                "huoshanTabControl=" + huoshanTabControl +
                ", huoshanDetailControl=" + huoshanDetailControl +
                ", buildSdkTabControl=" + buildSdkTabControl +
                ", huoshanDetailAndroidVersionControl=" + huoshanDetailAndroidVersionControl +
                '}';
    }

    public static class ShortVideoMemoryControlConverter implements
            ITypeConverter<ShortVideoMemoryControl> {

        @Override
        public ShortVideoMemoryControl to(String json) {
            ShortVideoMemoryControl shortVideoMemoryControl = new ShortVideoMemoryControl();
            try {
                // Only this constructor can throw here, so malformed input touches no field and
                // the defaults are returned.
                JSONObject jsonObject = new JSONObject(json);
                // Only the integer 1 turns a flag on; 0, 2 or a missing key leave it false.
                shortVideoMemoryControl.huoshanTabControl = jsonObject.optInt("tab_control", 0) == 1;
                shortVideoMemoryControl.huoshanDetailControl = jsonObject.optInt("detail_control", 0) == 1;
                // A missing key keeps 21, the same value as the field initializer, so the provider
                // and the converter agree.
                shortVideoMemoryControl.buildSdkTabControl = jsonObject.optInt("build_sdk_tab_control", 21);
                shortVideoMemoryControl.huoshanDetailAndroidVersionControl = jsonObject.optInt("build_sdk_detail_control", 21);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return shortVideoMemoryControl;
        }

        @Override
        public String from(ShortVideoMemoryControl object) {
            return null;
        }

    }
}
