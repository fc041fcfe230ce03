/*
 * Entry point for passport account calls. Each method builds an HTTPS URL through AppHelper, packs
 * its arguments into a parameter map, wraps them in RequestParams and starts a request object with
 * the caller's callback. getAccountInfo and logout use prebuilt request classes. smsLogin and
 * sendLoginVerifyCode use anonymous BaseRequest subclasses whose overrides fill a captured detail
 * object, which their response builder wraps.
 */
package account.service;

import android.content.Context;

import app.eventlog.AppHelper;
import account.login2.LogoutRequest;
import account.base.handler.UserInfoHandler;
import account.base.response.LogoutResponse;
import account.base.response.ResponseCallback;
import account.request.RequestParams;
import passport.auth.tasks.AccountInfoTask;
import app.util2.StringLogUtils;

import account.base.response.BaseResponse2;
import account.base.response.ErrorResponse;
import account.login.model.DialogLoginResponse;
import account.login.model.MobileLoginInfo;
import account.login.task.callback.MobileLoginCallback;
import account.login.task.callback.SendCodeCallback;
import account.request.RequestContext2;
import app.core.passport.account.user.UserInfo2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AccountService {
    public Context context;

    public AccountService(Context context) {
        this.context = context;
    }

    public void getAccountInfo(String scene, UserInfoHandler callback) {
        Context context = this.context;
        // The scene string is the only parameter, and the request is sent as a GET with needCookie
        // off.
        HashMap map = StringLogUtils.createSingleEntryMap("scene", scene);
        String url = AppHelper.buildHttpsUrl("/passport/account/info/v2/");
        RequestParams params = new RequestParams(url, "get", map);
        params.needCookie = false;
        new AccountInfoTask(context, params, callback).execute();
    }

    public void logout(String from, Map loginInfo, ResponseCallback<LogoutResponse> callback) {
        Context context = this.context;
        String url = AppHelper.buildHttpsUrl("/passport/user/logout/");
        HashMap map = StringLogUtils.createSingleEntryMap("logout_from", from);
        RequestParams params = new RequestParams(url, "post", map);
        // needCookie is turned off here too; LogoutRequest also receives from, so its response can
        // echo the source back.
        params.needCookie = false;
        new LogoutRequest(context, params, from, callback).execute();
    }

    /** Signs in with the phone number and its sms code; a success is stored in AccountSettings. */
    public void smsLogin(String mobile, String code, MobileLoginCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        RequestParams params = new RequestParams(AppHelper.buildHttpsUrl("/passport/mobile/sms_login/"), "post", map);
        // Shared by the three overrides below: f fills the code and message, h adds the parsed
        // user, and k wraps info in the returned response.
        MobileLoginInfo info = new MobileLoginInfo();
        new BaseRequest(context, params, callback) {
            @Override
            public void f(JSONObject data, JSONObject json) {
                // error_code falls back to -1 when the field is absent.
                info.code = data.optInt("error_code", -1);
                info.message = data.optString("description");
            }

            @Override
            public void h(JSONObject data, JSONObject json) throws Exception {
                // parseUserInfo throws on a malformed connects entry, and then the login is never
                // saved to AccountSettings.
                UserInfo2 user = UserInfoParser.parseUserInfo(data, json);
                info.userInfo = user;
                AccountSettings.getInstance(AccountService.this.context).login(user.userId, user.secUserId, user.sessionId,
                        data.optString("name"), data.optString("avatar_url"));
            }

            @Override
            public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
                // ErrorResponse copies info.code and info.message at construction, so f must run
                // before k for the server's error to reach errorCode and errorMessage; 1018 is the
                // request code.
                return new ErrorResponse<>(success, 1018, info);
            }
        }.execute();
    }

    /** Asks the server to send a login sms code to the phone number. */
    public void sendLoginVerifyCode(SendCodeCallback callback, String mobile, int type, String captcha, int checkRegister) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", String.valueOf(type));
        // A null captcha is kept as an entry, because HashMap accepts null values.
        map.put("captcha", captcha);
        // Numeric arguments go into the map as decimal strings, e.g. type 1 becomes "1".
        map.put("check_register", String.valueOf(checkRegister));
        RequestParams params = new RequestParams(AppHelper.buildHttpsUrl("/passport/mobile/send_code/v1/"), "post", map);
        DialogLoginResponse detail = new DialogLoginResponse();
        new BaseRequest(context, params, callback) {
            @Override
            public void f(JSONObject data, JSONObject json) {
                detail.code = data.optInt("error_code", -1);
                detail.message = data.optString("description");
                // Keeping the captcha on detail makes it reachable through the response's
                // errorDetail.
                detail.captcha = data.optString("captcha");
            }

            @Override
            public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
                // Same wrapping as smsLogin, with request code 1002; only code and message are
                // copied, so the captcha exists on errorDetail alone.
                return new ErrorResponse<>(success, 1002, detail);
            }
        }.execute();
    }
}
