package passport.auth.tasks;

import android.content.Context;

import account.base.handler.UserInfoHandler;
import account.base.response.BaseResponse2;
import account.base.result.UserInfoResult;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import account.service.UserInfoParser;
import app.eventlog.AppHelper;

import org.json.JSONObject;

public class AccountInfoTask extends BaseRequest {

    public UserInfoResult accountInfo;

    public AccountInfoTask(Context context, RequestParams requestParams, UserInfoHandler userInfoHandler) {
        super(context, requestParams, userInfoHandler);
    }

    @Override
    public void e(BaseResponse2 baseResponse2) {
        AppHelper.reportPassportResult("passport_account_info", null, null, (UserInfoResult) baseResponse2, request);
    }

    @Override
    public void f(JSONObject jSONObject, JSONObject jSONObject2) {
        // A failed result is built here so k can reuse it and keep the raw JSON.
        this.accountInfo = new UserInfoResult(false, 10017);
        this.accountInfo.rawJson = jSONObject2;
        // the name values are read but not kept
        if (jSONObject.has("name")) {
            jSONObject.optString("name");
        } else if (jSONObject.has("error_name")) {
            jSONObject.optString("error_name");
        }
    }

    @Override
    public void h(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        // Replaces any earlier result; user info is parsed from both objects.
        this.accountInfo = new UserInfoResult(true, 10017);
        this.accountInfo.rawJson = jSONObject;
        this.accountInfo.userInfo = UserInfoParser.parseUserInfo(jSONObject, jSONObject2);
    }

    @Override
    public BaseResponse2 k(boolean z, RequestContext2 requestContext2) {
        // Reuses the result from f or h when present. success is always overwritten with z, so z
        // wins over the flag given at construction.
        UserInfoResult userInfoResult = this.accountInfo;
        if (userInfoResult == null) {
            userInfoResult = new UserInfoResult(z, 10017);
        } else {
            userInfoResult.success = z;
        }
        if (!z) {
            userInfoResult.errorCode = requestContext2.retryCount;
            userInfoResult.errorMessage = requestContext2.phone;
        }
        return userInfoResult;
    }
}
