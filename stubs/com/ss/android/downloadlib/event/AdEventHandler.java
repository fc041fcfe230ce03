// Stand-in for the vendor download SDK's ad event sender: events go to the app log.
package com.ss.android.downloadlib.event;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class AdEventHandler {
    public static class b {
        public static final AdEventHandler a = new AdEventHandler();
    }

    public void h(String tag, String event, JSONObject params, Object model) {
        AppLogNewUtils.onEventV3(event, params != null ? params : new JSONObject());
    }
}
