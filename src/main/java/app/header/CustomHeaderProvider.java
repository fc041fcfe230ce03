/*
 * Keeps custom headers as one JSON string in private SharedPreferences. setCustomHeaderInfo merges
 * new entries over the stored ones and calls saveHeaders, which writes the string and pushes it
 * under the key "custom" to ServiceLocator's provider. readHeaders parses the string on every
 * call, and getCustomHeaders copies its keys into a new map. The preferences handle is opened
 * lazily by whichever of readHeaders or saveHeaders runs first, and both then share it.
 */
package app.header;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.util.HeaderProvider;
import app.common.util.ServiceLocator;
import app.applog.AppContextAdapter;
import app.util.JsonUtils2;
import app.util.Logger2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomHeaderProvider implements HeaderProvider {


    public final Application application;

    public SharedPreferences sharedPrefs;

    //<editor-fold desc="Constructors">
    public CustomHeaderProvider(Application application) {
        this.application = application;
    }
    //</editor-fold>

    @Override
    public Map<String,Object> getCustomHeaders() {
        JSONObject headers = readHeaders(application);
        if (headers == null) {
            // Nothing stored, or nothing parsable, gives an immutable empty map, so callers must
            // not add to it.
            return Collections.emptyMap();
        }
        HashMap<String,Object> customHeaders = new HashMap<>();
        Iterator<String> it = headers.keys();
        String customHeaderKey;
        while (it.hasNext()) {
            customHeaderKey = it.next();
            if (customHeaderKey != null) {
                customHeaders.put(customHeaderKey, headers.opt(customHeaderKey));
            }
        }
        return customHeaders;
    }

    //<editor-fold desc="Methods">

    /**
     * 读取之前主动传递的自定义 Header 信息
     *
     * @param context ctx
     * @return JSONObject
     */
    public final JSONObject readHeaders(Context context) {
        JSONObject jsonObject = null;
        try {
            if (context != null) {
                if (sharedPrefs == null) {
                    sharedPrefs = context.getSharedPreferences("header_custom", Context.MODE_PRIVATE);
                }
                // A missing key gives null and a cleared entry gives an empty string; either one
                // fails to parse and ends in the catch, so the method returns null.
                String dataStr = sharedPrefs.getString("header_custom_info", null);
                jsonObject = new JSONObject(dataStr);
            }
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    void setCustomHeaderInfo(HashMap<String,Object> customHeaderInfo) {
        JSONObject jsonObject = null;
        // A null or empty map skips the merge and leaves jsonObject null, so saveHeaders then
        // stores an empty string and pushes null, which clears the headers.
        if (customHeaderInfo != null && !customHeaderInfo.isEmpty()) {
            try {
                jsonObject = new JSONObject();
                JSONObject preJsonObject = readHeaders(application);
                if (preJsonObject != null) {
                    // Stored headers are merged in before the loop, so a key given again is
                    // replaced by its new value and all other stored keys are kept.
                    JsonUtils2.merge(jsonObject, preJsonObject);
                }
                String customHeaderKey;
                Object customHeaderValue;
                for (Map.Entry<String, Object> entry : customHeaderInfo.entrySet()) {
                    customHeaderKey = entry.getKey();
                    customHeaderValue = entry.getValue();
                    // Entries with a null or empty key are dropped.
                    if (!TextUtils.isEmpty(customHeaderKey)) {
                        jsonObject.put(customHeaderKey, customHeaderValue);
                    }
                }
            } catch (JSONException e) {
                Logger2.e("U SHALL NOT PASS!", e);
            }
        }
        saveHeaders(jsonObject);
    }

    public final void saveHeaders(JSONObject jsonObject) {
        if (sharedPrefs == null) {
            sharedPrefs = application.getSharedPreferences("header_custom", Context.MODE_PRIVATE);
        }
        // apply() writes asynchronously; null is stored as an empty string.
        sharedPrefs.edit().putString("header_custom_info", jsonObject != null ? jsonObject.toString() : "").apply();
        AppContextAdapter contextAdapter = ServiceLocator.contextAdapter;
        HashMap<String,Object> customHeader = new HashMap<>();
        customHeader.put("custom", jsonObject);
        ServiceLocator.provider.get(application).updateHeader(application, customHeader);
    }
    //</editor-fold>
}
