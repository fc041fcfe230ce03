/*
 * Handles the outcome of a user-info request tied to one session key. Each response is cast to a
 * user-info result. Success and error both write the same entry for that key into the shared
 * expiring store, so it expires a day later whatever the outcome. Success also logs a passport
 * event when the response carries a user with a positive id.
 */
package app.account.sync;

import account.base.cache.ExpiringStore;
import account.base.handler.UserInfoHandler;
import account.base.response.BaseResponse2;
import account.base.result.UserInfoResult;
import account.login2.UserInfo2;
import app.eventlog.AppHelper;

public class LoginStatusListener extends UserInfoHandler {

    public final String sessionKey;

    public LoginStatusListener(SourceStore sourceStore, final String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void handleError(BaseResponse2 response, int status) {
        // The cast throws ClassCastException if the handler receives any other response type.
        UserInfoResult resp = (UserInfoResult) response;
        // entry expires one day from now
        ExpiringStore.getInstance().put(sessionKey, null, "whatever", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
    }

    @Override
    public void handleSuccess(BaseResponse2 response) {
        UserInfoResult resp = (UserInfoResult) response;
        UserInfo2 userInfo = resp.userInfo;
        // A null user or an id of zero or below skips the event but still reaches the store write.
        if (userInfo != null && userInfo.userId > 0) {
            AppHelper.sendPassportEvent("syn_login_status_error", null);
        }
        ExpiringStore.getInstance().put(sessionKey, null, "whatever", System.currentTimeMillis() + 24 * 60 * 60 * 1000);

    }

}
