// Stand-in for the vendor's TTNet network SDK: what the app supplies to the network stack.
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface ITTNetDepend {
    Context getContext();

    int getAppId();

    String getHostSuffix();

    String getProviderString(Context context, String key, String defaultValue);

    void saveMapToProvider(Context context, Map<String, ?> map);

    void mobOnEvent(Context context, String eventName, String labelName, JSONObject extraJson);
}
