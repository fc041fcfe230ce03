/*
 * Value object holding a notification type and data string, either passed in directly or read from
 * a JSON object; TTAndroidObject posts one on the message bus for each sendNotification call.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class JsNotificationEvent implements SerializableCompat {
    private String mType;
    private String mData;

    public JsNotificationEvent(String type, String data) {
        this.mType = type;
        this.mData = data;
    }

    public JsNotificationEvent(JSONObject jSONObject) {
        // A null object leaves both fields null, while an object lacking either key gives an empty
        // string from optString.
        if (jSONObject != null) {
            this.mType = jSONObject.optString("type");
            this.mData = jSONObject.optString("data");
        }
    }

    public String getData() {
        return this.mData;
    }

    public String getType() {
        return this.mType;
    }
}
