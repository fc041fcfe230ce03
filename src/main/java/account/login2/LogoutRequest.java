/*
 * Logout request built on BaseRequest. Its overrides record session details from the reply into
 * sessionData. buildResponse then turns that state into a LogoutResponse tagged with the caller's
 * source. reportLogout forwards the response and callback to AppHelper under the passport_logout
 * event name.
 */
package account.login2;

import android.content.Context;

import app.eventlog.AppHelper;
import account.base.response.BaseResponse2;
import account.base.response.LogoutResponse;
import account.base.response.ResponseCallback;
import app.core.passport.account.data.SessionData;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;

import org.json.JSONObject;

public class LogoutRequest extends BaseRequest {
    public String source;
    /**
     * Written by the parse overrides and read by buildResponse; each request object gets its own
     * instance, so state isn't shared between logouts.
     */
    public SessionData sessionData = new SessionData();

    public LogoutRequest(Context context, RequestParams params, String from, ResponseCallback<LogoutResponse> callback) {
        super(context, params, callback);
        this.source = from;
    }

    @Override
    public void reportLogout(BaseResponse2 resp) {
        // Casts resp to LogoutResponse, so it must be the object that buildResponse returned.
        AppHelper.reportPassportResult("passport_logout", (String)null, (String)null, (LogoutResponse)resp, this.callback);
    }

    @Override
    public void parseSessionData(JSONObject data, JSONObject headers) {
        AppHelper.fillLoginError(this.sessionData, data);
    }

    @Override
    public void parseSessionKey(JSONObject data, JSONObject headers) throws Exception {
        // optString returns an empty string, not null, when session_key is absent.
        this.sessionData.info = data.optString("session_key");
    }

    @Override
    public BaseResponse2 buildResponse(boolean success, RequestContext2 context) {
        LogoutResponse resp = new LogoutResponse(success, 10001);
        if (success) {
            String sessionKey = this.sessionData.info;
        } else {
            // The failure code and message come from sessionData.type and sessionData.account, so
            // parseSessionData must have filled them first; otherwise they keep SessionData's
            // defaults.
            resp.errorCode = this.sessionData.type;
            resp.errorMessage = this.sessionData.account;
        }

        // Set on both success and failure, so the caller always gets the logout source back.
        resp.logoutFrom = this.source;
        return resp;
    }
}
