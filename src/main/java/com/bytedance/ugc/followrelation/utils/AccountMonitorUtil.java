/*
 * Reports an invalid-session status to the APM agent for a logged-in user. getInstance builds one
 * shared instance lazily under a lock. monitorInvalidSession gets the login state and user id from
 * the account service, builds a JSON payload that describes the failing request, and sends it with
 * the given status under tt_user_invalidateSession. When no user is logged in, nothing is sent.
 */
package com.bytedance.ugc.followrelation.utils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.ugc.glue.UGCLog;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class AccountMonitorUtil {
    public static volatile AccountMonitorUtil instance;

    public static AccountMonitorUtil getInstance() {
        if (instance == null) {
            synchronized (AccountMonitorUtil.class) {
                if (instance == null) {
                    instance = new AccountMonitorUtil();
                }
            }
        }
        return instance;
    }

    /**
     * errMsg is stored under errorMsg and errorMsg under content, so the two similar parameters
     * must not be swapped.
     */
    public void monitorInvalidSession(String request, int status, String event, int errCode, String errMsg, String errorMsg) {
        // Any Exception, including a JSONException or a failing service call, is swallowed so that
        // the monitoring does not throw to the caller.
        try {
            IAccountService iAccountService = (IAccountService) ServiceManager.getService(IAccountService.class);
            boolean login = false;
            long userId = 0;
            // Without the account service, login stays false and the user id stays 0, so only the
            // log line is written.
            if (iAccountService != null) {
                login = iAccountService.getSpipeData().isLogin();
                userId = iAccountService.getSpipeData().getUserId();
            } else {
                UGCLog.e("AccountMonitorUtil", "iAccountService == null");
            }
            if (login) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", "user_account");
                jSONObject.put("uid", userId);
                jSONObject.put("did", AppLog.getServerDeviceId());
                jSONObject.put("api", request);
                jSONObject.put("event", event);
                jSONObject.put("errorCode", errCode);
                // Always true here, since this block runs only when the user is logged in.
                jSONObject.put("isLogin", login);
                jSONObject.put("errorMsg", errMsg);
                jSONObject.put("content", errorMsg);
                IApmAgent iApmAgent = (IApmAgent) ServiceManager.getService(IApmAgent.class);
                if (iApmAgent != null) {
                    iApmAgent.monitorStatusRate("tt_user_invalidateSession", status, jSONObject);
                } else {
                    UGCLog.e("AccountMonitorUtil", "iApmAgent == null");
                }
            }
        } catch (Exception ignored) {
        }
    }
}
