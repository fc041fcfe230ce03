package account.login.config;

import android.content.Context;
import android.os.Bundle;

import com.android.community.supreme.base.SupremeApplication;
import com.bytedance.sdk.account.onekey.OneKeyLoginService;

import java.util.HashMap;

import account.base.handler.UserInfoDetailHandler;
import account.base.result.UserInfoDetailResult;
import account.login.callback.LoginCallback;
import account.login.listener.LoginListener;
import account.login.listener.LoginResult;
import account.request.RequestParams;
import account.service.AccountSettings;
import app.core.passport.account.user.UserInfo2;
import app.eventlog.AppHelper;
import passport.auth.tasks.OneLoginTask;

/**
 * The app's carrier one-tap sign-in: the carrier gives the device's number and a login token, and the
 * token signs in through the passport's one-login request, whose user is kept in AccountSettings as
 * the SMS sign-in keeps it.
 */
public class LoginConfigImpl implements LoginConfig {
    private final Context context = SupremeApplication.appContext;
    private final OneKeyLoginService carrier = new OneKeyLoginService(context);

    @Override
    public void fastLogin(LoginCallback callback) {
        carrier.getLoginToken(new OneKeyLoginService.Callback() {
            @Override
            public void onSuccess(Bundle token) {
                HashMap<String, String> map = new HashMap<>();
                for (String key : token.keySet()) map.put(key, token.getString(key));
                RequestParams params = new RequestParams(AppHelper.buildHttpsUrl("/passport/auth/one_login/"), "post", map);
                new OneLoginTask(context, params, new UserInfoDetailHandler() {
                    @Override
                    public void handleSuccess(UserInfoDetailResult response) {
                        UserInfo2 user = response.userInfo;
                        AccountSettings.getInstance(context).login(user.userId, user.secUserId, user.sessionId, user.name, user.avatar);
                        callback.onLoginSuccess(user);
                    }

                    @Override
                    public void handleError(UserInfoDetailResult response, int errorCode) {
                        callback.onLoginError(new LoginResult(String.valueOf(errorCode), response.errorMessage, response));
                    }
                }).execute();
            }

            @Override
            public void onError(String code, String message) {
                callback.onLoginError(new LoginResult(code, message, null));
            }
        });
    }

    @Override
    public void requestPhoneNumber(LoginListener listener) {
        carrier.getPhoneInfo(new OneKeyLoginService.Callback() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(String code, String message) {
                listener.onFailure(new LoginResult(code, message, null));
            }
        });
    }
}
