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

import java.util.HashMap;
import java.util.Map;

public class AccountService {
    public Context context;

    public AccountService(Context context) {
        this.context = context;
    }

    /**
     * Sends GET with a single "scene" parameter. The result reaches callback through
     * AccountInfoTask.
     */
    public void getAccountInfo(String scene, UserInfoHandler callback) {
        Context context = this.context;
        HashMap map = StringLogUtils.createSingleEntryMap("scene", scene);
        String url = AppHelper.buildHttpsUrl("/passport/account/info/v2/");
        RequestParams params = new RequestParams(url, "get", map);
        // Both calls in this class turn needCookie off explicitly.
        params.needCookie = false;
        new AccountInfoTask(context, params, callback).execute();
    }

    public void logout(String from, Map loginInfo, ResponseCallback<LogoutResponse> callback) {
        Context context = this.context;
        String url = AppHelper.buildHttpsUrl("/passport/user/logout/");
        // from is sent as "logout_from" and also passed to LogoutRequest, which copies it onto the
        // response's logoutFrom.
        HashMap map = StringLogUtils.createSingleEntryMap("logout_from", from);
        RequestParams params = new RequestParams(url, "post", map);
        params.needCookie = false;
        new LogoutRequest(context, params, from, callback).execute();
    }
}
