/*
 * Requests passport account info and produces a UserInfoResult with request code 10017. f builds a
 * failed result around the whole json, and h builds a successful one around data, with user info
 * parsed by UserInfoParser. Both keep it in accountInfo for k, which reuses it or builds a new
 * one. On failure, k copies retryCount and phone into the error fields. e reports the result under
 * passport_account_info.
 */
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
    public void e(BaseResponse2 response) {
        AppHelper.reportPassportResult("passport_account_info", null, null, (UserInfoResult) response, request);
    }

    @Override
    public void f(JSONObject data, JSONObject json) {
        this.accountInfo = new UserInfoResult(false, 10017);
        // The failed result keeps the full json as rawJson, while h keeps only data, so readers of
        // rawJson see a different shape per outcome.
        this.accountInfo.rawJson = json;
        // the name values are read but not kept
        if (data.has("name")) {
            data.optString("name");
        } else if (data.has("error_name")) {
            data.optString("error_name");
        }
    }

    @Override
    public void h(JSONObject data, JSONObject json) throws Exception {
        this.accountInfo = new UserInfoResult(true, 10017);
        this.accountInfo.rawJson = data;
        // parseUserInfo gets both the data object and the full json; the result's rawJson holds
        // only data.
        this.accountInfo.userInfo = UserInfoParser.parseUserInfo(data, json);
    }

    @Override
    public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
        // Reuses the result from f or h when present. success is always overwritten with the
        // argument, so the argument wins over the flag given at construction.
        UserInfoResult userInfoResult = this.accountInfo;
        if (userInfoResult == null) {
            // success both decides the flag of a fresh result and drives the error copy below, so
            // the two always agree.
            userInfoResult = new UserInfoResult(success, 10017);
        } else {
            userInfoResult.success = success;
        }
        if (!success) {
            userInfoResult.errorCode = requestContext.retryCount;
            userInfoResult.errorMessage = requestContext.phone;
        }
        return userInfoResult;
    }
}
