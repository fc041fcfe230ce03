/*
 * Parses a JSON settings string into a RetrySettingModel and falls back to the default provider
 * when parsing fails. Converting a model back to a string always returns null.
 */
package app.retry;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrySettingConverter implements ITypeConverter<RetrySettingModel> {
    @Override
    public RetrySettingModel to(String value) {
        RetrySettingModel settingModel = new RetrySettingModel();
        JSONObject setting = null;
        try {
            setting = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invalid JSON leaves setting null, and a model that lacks either timeout array is thrown
        // away. Both cases return a fresh default model instead.
        if(setting != null){
            // Each flag is on only when its key holds 1; a missing key reads as 0 and gives false.
            settingModel.useDynamicStrategy = setting.optInt("use_dynamic_strategy") == 1;
            settingModel.connectTimeOuts = parseIntList(setting, "retry_connect_timeout");

            settingModel.readTimeOuts = parseIntList(setting, "retry_read_timeout");
            settingModel.enableMd5Verify = setting.optInt("md5_verify_enable") == 1;
            settingModel.enableXLengthVerify = setting.optInt("xlength_verify_enable") == 1;
            settingModel.enableContentTypeVerify = setting.optInt("contenttype_verify_enable") == 1;
            if(settingModel.connectTimeOuts !=null && settingModel.readTimeOuts !=null){
                return settingModel;
            }
        }
        return new RetrySettingDefaultProvider().create();

    }
    /**
     * Returns null when the key is absent or not an array, which makes to() fall back to the
     * defaults.
     */
    public final ArrayList<Integer> parseIntList(JSONObject setting, String key){
        JSONArray array = setting.optJSONArray(key);
        if(array !=null){
            ArrayList<Integer> list = new ArrayList<Integer>(array.length());
            for(int i=0;i<array.length();i++){
                try {
                    // Each element must already be an Integer. On a JSONException the loop stops
                    // and returns the elements read so far, so the list can be shorter than the
                    // array.
                    list.add((Integer) array.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            return list;
        } else {
            return null;
        }
    }

    @Override
    public String from(RetrySettingModel retrySettingModel) {
        return null;
    }
}
