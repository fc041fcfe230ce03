package app.click.category;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LogV3ModelConverter implements ITypeConverter {
    public String from(Object obj) {
        LogV3Model logV3Model = (LogV3Model) obj;
        return null;
    }

    /**
     * Keys that are missing take the provider defaults. If str is not valid JSON, the exception is
     * printed and every flag stays false, including isSendEventV3.
     */
    public LogV3Model to(String str) {
        LogV3Model logV3Model = new LogV3Model();
        try {
            JSONObject jSONObject = new JSONObject(str);
            logV3Model.isSendEventV3 = jSONObject.optBoolean("is_send_v3", true);
            logV3Model.isOnlySendEventV3 = jSONObject.optBoolean("is_only_send_v3", false);
            logV3Model.isParamsUrlDecode = jSONObject.optBoolean("is_params_url_decode", false);
            logV3Model.isAsyncSendV1 = jSONObject.optBoolean("is_async_send_v1", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logV3Model;
    }
}
