/*
 * Converts a JSONArray to its string and back. from() returns null for null and fails the cast on
 * a non-JSONArray value, while to() delegates parsing to TTJSONUtils.parseJsonArray.
 */
package app.deeplink;

import com.bytedance.article.common.utils.TTJSONUtils;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONArray;

public class JsonArrayConverter implements ITypeConverter  {
    @Override
    public String from(Object value) {
        JSONArray obj2file = (JSONArray)value;
        if(obj2file == null){
            return null;
        }
        return obj2file.toString();
    }

    @Override
    public Object to(String file2obj) {
        return TTJSONUtils.parseJsonArray(file2obj);
    }
}
