/*
 * Settings model for a music collection: a style number, an ordered list of names and two display
 * texts. The converter parses these from JSON and keeps the raw input string, which from() hands
 * back unchanged, so a round trip returns exactly what was read. The provider returns an instance
 * with empty fields.
 */
package app.deeplink;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicCollectionConfig {

    @SettingsField
    public int style;
    @SettingsField
    public List<String> orders = new ArrayList<>();
    @SettingsField
    public String detailText;
    @SettingsField
    public String shootButtonText;

    public String rawJson;

    @Override
    public String toString() {
        return "MusicCollectionConfig{" +
                "style=" + style +
                ", orders=" + orders +
                ", detailText='" + detailText + '\'' +
                ", shootButtonText='" + shootButtonText + '\'' +
                '}';
    }

    public static class MusicCollectionConfigProvider implements IDefaultValueProvider<MusicCollectionConfig> {

        @Override
        public MusicCollectionConfig create() {
            List<String> proposedOrders = new ArrayList<>();
            proposedOrders.add("shoot");
            proposedOrders.add("digg");
            proposedOrders.add("comment");
            proposedOrders.add("share");
            // The instance returned has style 0, an empty orders list, and null texts and rawJson,
            // so from() on it gives null.
            return new MusicCollectionConfig();
        }
    }

    public static class MusicCollectionConfigConverter implements ITypeConverter {

        @Override
        public MusicCollectionConfig to(String musicCollectionStr) {
            MusicCollectionConfig musicCollectionConfig = new MusicCollectionConfig();
            // Stored before parsing so that even a malformed string is kept for from().
            musicCollectionConfig.rawJson = musicCollectionStr;
            try {
                JSONObject jsonResult = new JSONObject(musicCollectionStr);
                musicCollectionConfig.style = jsonResult.optInt("style");
                JSONArray orders = jsonResult.optJSONArray("order");
                // A missing or empty "order" array leaves orders empty. Each entry goes through
                // optString, so ["shoot", 1] becomes the strings [shoot, 1].
                if (orders != null && orders.length() > 0) {
                    for (int i = 0; i < orders.length(); i++) {
                        musicCollectionConfig.orders.add(orders.optString(i));
                    }
                }
                // Missing text keys yield empty strings from optString, not null.
                musicCollectionConfig.detailText = jsonResult.optString("detail_text");
                musicCollectionConfig.shootButtonText = jsonResult.optString("shoot_button_text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return musicCollectionConfig;
        }

        @Override
        public String from(Object musicCollectionConfig) {
            return ((MusicCollectionConfig) musicCollectionConfig).rawJson;
        }

    }

}
