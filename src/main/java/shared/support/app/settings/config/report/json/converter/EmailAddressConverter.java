package shared.support.app.settings.config.report.json.converter;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONObject;

/**
 * Picks the report email address ("email_address") out of the report config JSON; a value that does not parse gives "".
 */
public class EmailAddressConverter implements ITypeConverter<String> {

    @Override
    public String to(String json) {
        try {
            return new JSONObject(json).optString("email_address");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String from(String value) {
        return value;
    }
}
