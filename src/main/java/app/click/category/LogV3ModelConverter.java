package app.click.category;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LogV3ModelConverter implements ITypeConverter {
    public String from(Object value) {
        LogV3Model logV3Model = (LogV3Model) value;
        return null;
    }

    /**
     * Keys that are missing take the provider defaults. If value is not valid JSON, the exception is
     * printed and every flag stays false, including isSendEventV3.
     */
    public LogV3Model to(String value) {
        LogV3Model logV3Model = new LogV3Model();
        try {
            JSONObject json = new JSONObject(value);
            logV3Model.isSendEventV3 = json.optBoolean("is_send_v3", true);
            logV3Model.isOnlySendEventV3 = json.optBoolean("is_only_send_v3", false);
            logV3Model.isParamsUrlDecode = json.optBoolean("is_params_url_decode", false);
            logV3Model.isAsyncSendV1 = json.optBoolean("is_async_send_v1", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logV3Model;
    }
}
