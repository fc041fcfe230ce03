/*
 * One class serves as both settings converter and default provider. to() wraps the whole settings
 * JSON object in a fresh instance's mObj, create() returns an instance holding an empty object,
 * and from() returns null.
 */
package app.deeplink;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class PublisherConfig implements ITypeConverter, IDefaultValueProvider {
    public JSONObject mObj = new JSONObject();

    @Override
    public PublisherConfig to(String settings) {
        PublisherConfig model = new PublisherConfig();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a parse failure mObj keeps the empty JSONObject from its initializer rather than
        // becoming null.
        if (jsonObject != null) {
            model.mObj = jsonObject;
        }
        return model;
    }

    @Override
    public String from(Object value) {
        return null;
    }

    @Override
    public Object create() {
        return new PublisherConfig();
    }

    @Override
    public String toString() {
        return "TTPublisherConfigModel{" +
                "mObj=" + mObj +
                '}';
    }
}
