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

    public SessionData responseData = new SessionData();

    public OneLoginTask(Context context, RequestParams requestParams, UserInfoDetailHandler userInfoDetailHandler) {
        super(context, requestParams, userInfoDetailHandler);
    }

    @Override
    public void e(BaseResponse2 baseResponse2) {
        // The event name depends on the path inside sessionKey. "continue" is checked before
        // "only"; an empty or unmatched key falls back to the plain one-login name.
        String str;
        UserInfoDetailResult userInfoDetailResult = (UserInfoDetailResult) baseResponse2;
        if (!TextUtils.isEmpty(userInfoDetailResult.sessionKey)) {
            if (userInfoDetailResult.sessionKey.contains("/passport/auth/one_login_continue/")) {
                str = "passport_auth_one_login_continue";
            } else if (userInfoDetailResult.sessionKey.contains("/passport/auth/one_login_only/")) {
                str = "passport_auth_one_login_only";
            } else {
                str = "passport_auth_one_login";
            }
        } else {
            str = "passport_auth_one_login";
        }
        AppHelper.reportPassportResult(str, null, null, userInfoDetailResult, request);
    }

    @Override
    public void f(JSONObject jSONObject, JSONObject jSONObject2) {
        this.oneLoginInfo = new UserInfoDetailResult(false, 10014);
        this.oneLoginInfo.rawJson = jSONObject2;
        jSONObject.optString("captcha");
        // The "sms_code_key" value is stored as mobile; the "captcha" read above is discarded.
        this.oneLoginInfo.mobile = jSONObject.optString("sms_code_key");
        // responseData is filled here so that k can read it on failure.
        AppHelper.fillLoginError(this.responseData, jSONObject);
    }

    @Override
    public void h(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        this.oneLoginInfo = new UserInfoDetailResult(true, 10014);
        this.oneLoginInfo.rawJson = jSONObject;
        this.oneLoginInfo.userInfo = UserInfoParser.parseUserInfo(jSONObject, jSONObject2);
        jSONObject2.optString("captcha");
    }

    @Override
    public BaseResponse2 k(boolean z, RequestContext2 requestContext2) {
        // Reuses the result from f or h when present and forces success to z.
        UserInfoDetailResult userInfoDetailResult = this.oneLoginInfo;
        if (userInfoDetailResult == null) {
            userInfoDetailResult = new UserInfoDetailResult(z, 10014);
        } else {
            userInfoDetailResult.success = z;
        }
        if (!z) {
            userInfoDetailResult.errorCode = requestContext2.retryCount;
            userInfoDetailResult.errorMessage = requestContext2.phone;
            SessionData accountInfo = this.responseData;
            // Only type 1075 copies the extra fields from responseData; for any other type they
            // stay unset.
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
