/*
 * Acts as its own settings converter and default provider. create returns a fresh default
 * instance, and to parses a JSON body into a new instance, leaving the receiver unchanged. The
 * publisher flag defaults to true in both paths. The two texts keep their initial values when the
 * body fails to parse.
 */
package app.feed.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

public class TiktokTabPublisherConfigModel implements ITypeConverter<TiktokTabPublisherConfigModel>, IDefaultValueProvider<TiktokTabPublisherConfigModel> {
    @SettingsField
    public boolean mShowPublisherWithoutCategory = true;

    @SettingsField
    public String mWithCategoryText = "";

    @SettingsField
    public String mWithoutCategoryText = "";


    @Override
    public TiktokTabPublisherConfigModel to(String body) {

        TiktokTabPublisherConfigModel result = new TiktokTabPublisherConfigModel();
        // obj stays null when parsing fails, which skips every assignment below and returns the
        // defaults.
        JSONObject obj = null;
        try {
            obj = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (obj != null) {
            result.mShowPublisherWithoutCategory = obj.optBoolean("show_publisher_without_category",true);
            // optString yields the library's empty default for a missing key, which matches the
            // field initializers.
            result.mWithCategoryText = obj.optString("with_category_text");
            result.mWithoutCategoryText = obj.optString("without_category_text");
        }
        return result;

    }

    @Override
    public String from(TiktokTabPublisherConfigModel obj) {
        return null;
    }


    @Override
    public TiktokTabPublisherConfigModel create() {
        return new TiktokTabPublisherConfigModel();
    }

    @Override
    public String toString() {
        return "TiktokTabPublisherConfigModel{" +
                "mShowPublisherWithoutCategory=" + mShowPublisherWithoutCategory +
                ", mWithCategoryText='" + mWithCategoryText + '\'' +
                ", mWithoutCategoryText='" + mWithoutCategoryText + '\'' +
                '}';
    }
}
