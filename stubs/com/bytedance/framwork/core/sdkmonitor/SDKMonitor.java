// Stand-in for the vendor's SDK monitor: one SDK's event monitor; reports go to the log.
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class SDKMonitor {
    /** The extra params and session id added to every report. */
    public interface IGetExtendParams {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    private final String aid;

    SDKMonitor(String aid) {
        this.aid = aid;
    }

    public void monitorStatusAndDuration(String service, int status, JSONObject duration, JSONObject extra) {
        Log.d("SDKMonitor", aid + " " + service + " status=" + status + " duration=" + duration + " extra=" + extra);
    }
}
