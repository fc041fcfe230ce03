/*
 * Reports the outcome of a follow or unfollow action to the APM agent under follow_status_action.
 * A lazily created shared instance builds a JSON payload with the duration, the description and
 * the action name, and sends it with the given status. If the agent is missing, it only logs.
 */
package com.bytedance.ugc.followrelation.utils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.ugc.glue.UGCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowStatusMonitorUtil {
    public static volatile FollowStatusMonitorUtil instance;

    public static FollowStatusMonitorUtil getInstance() {
        if (instance == null) {
            synchronized (FollowStatusMonitorUtil.class) {
                if (instance == null) {
                    instance = new FollowStatusMonitorUtil();
                }
            }
        }
        return instance;
    }

    public void monitorFollowStatus(int status, String errorStr, int action, long duration) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("follow_duration", duration);
            jSONObject.put("description", errorStr);
            // Only 1 maps to follow; any other value, such as 0 or 2, is reported as unfollow.
            jSONObject.put("action", action == 1 ? "follow" : "unfollow");
            IApmAgent iApmAgent = (IApmAgent) ServiceManager.getService(IApmAgent.class);
            if (iApmAgent != null) {
                iApmAgent.monitorStatusRate("follow_status_action", status, jSONObject);
            } else {
                UGCLog.e("FollowStatusMonitorUtil", "iApmAgent == null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
