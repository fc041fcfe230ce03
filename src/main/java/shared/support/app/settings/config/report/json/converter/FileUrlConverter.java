package shared.support.app.settings.config.report.json.converter;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONObject;

/**
 * Picks the infringement file url ("infringement_file_url") out of the report config JSON; a value that does not parse gives "".
 */
public class FileUrlConverter implements ITypeConverter<String> {

    @Override
    public String to(String json) {
        try {
            return new JSONObject(json).optString("infringement_file_url");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String from(String value) {
        return value;
    }
}
