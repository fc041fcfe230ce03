/*
 * Runs the one-login request and produces a UserInfoDetailResult with request code 10014. h stores
 * a successful result with parsed user info. f stores a failed one holding sms_code_key in mobile,
 * and AppHelper.fillLoginError fills responseData from data. On failure, k adds error fields and,
 * for type 1075, copies responseData onto the result. e picks the event name from sessionKey.
 */
package passport.auth.tasks;

import android.content.Context;
import android.text.TextUtils;

import account.base.handler.UserInfoDetailHandler;
import account.base.response.BaseResponse2;
import account.base.result.UserInfoDetailResult;
import app.core.passport.account.data.SessionData;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import account.service.UserInfoParser;
import app.eventlog.AppHelper;

import org.json.JSONObject;

public class OneLoginTask extends BaseRequest {

    public UserInfoDetailResult oneLoginInfo;

    /**
     * Created with the task, so k can read its type even when f never filled it.
     */
    public SessionData responseData = new SessionData();

    public OneLoginTask(Context context, RequestParams requestParams, UserInfoDetailHandler userInfoDetailHandler) {
        super(context, requestParams, userInfoDetailHandler);
    }

    @Override
    public void e(BaseResponse2 response) {
        String eventName;
        UserInfoDetailResult userInfoDetailResult = (UserInfoDetailResult) response;
        // The continue path is tested first, so a key containing both paths reports the continue
        // event. A key containing only /passport/auth/one_login_only/ reports
        // passport_auth_one_login_only. A null or empty key, or one matching neither path, reports
        // passport_auth_one_login.
        if (!TextUtils.isEmpty(userInfoDetailResult.sessionKey)) {
            if (userInfoDetailResult.sessionKey.contains("/passport/auth/one_login_continue/")) {
                eventName = "passport_auth_one_login_continue";
            } else if (userInfoDetailResult.sessionKey.contains("/passport/auth/one_login_only/")) {
                eventName = "passport_auth_one_login_only";
            } else {
                eventName = "passport_auth_one_login";
            }
        } else {
            eventName = "passport_auth_one_login";
        }
        AppHelper.reportPassportResult(eventName, null, null, userInfoDetailResult, request);
    }

    @Override
    public void f(JSONObject data, JSONObject json) {
        this.oneLoginInfo = new UserInfoDetailResult(false, 10014);
        this.oneLoginInfo.rawJson = json;
        data.optString("captcha");
        // optString yields an empty string when sms_code_key is absent, so mobile is never null
        // after f.
        this.oneLoginInfo.mobile = data.optString("sms_code_key");
        AppHelper.fillLoginError(this.responseData, data);
    }

    @Override
    public void h(JSONObject data, JSONObject json) throws Exception {
        this.oneLoginInfo = new UserInfoDetailResult(true, 10014);
        this.oneLoginInfo.rawJson = data;
        this.oneLoginInfo.userInfo = UserInfoParser.parseUserInfo(data, json);
        json.optString("captcha");
    }

    @Override
    public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
        // Reuses the result from f or h when present and sets its success field to success.
        UserInfoDetailResult userInfoDetailResult = this.oneLoginInfo;
        if (userInfoDetailResult == null) {
            userInfoDetailResult = new UserInfoDetailResult(success, 10014);
        } else {
            userInfoDetailResult.success = success;
        }
        if (!success) {
            userInfoDetailResult.errorCode = requestContext.retryCount;
            userInfoDetailResult.errorMessage = requestContext.phone;
            SessionData accountInfo = this.responseData;
            // For type 1075 the fields map as uid to createTime, screenName to userName, avatarUrl
            // to avatarUrl, time to expireTime and secUid to screenName. Any other type leaves
            // these result fields untouched.
            if (accountInfo.type == 1075) {
                userInfoDetailResult.createTime = accountInfo.uid;
                userInfoDetailResult.userName = accountInfo.screenName;
                userInfoDetailResult.avatarUrl = accountInfo.avatarUrl;
                userInfoDetailResult.expireTime = accountInfo.time;
                userInfoDetailResult.screenName = accountInfo.secUid;
            }
        }
        return userInfoDetailResult;
    }
}
