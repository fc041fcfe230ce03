package account.login.callback;

import android.content.Context;

import account.login.listener.LoginResult;
import app.core.passport.account.user.UserInfo2;

/**
 * Callback of a one-tap sign-in: the signed-in user is handed to onLoginSuccess, a failed sign-in
 * to onLoginError.
 */
public abstract class LoginCallback {
    public final Context context;

    public LoginCallback(Context context) {
        this.context = context;
    }

    public abstract void onLoginSuccess(UserInfo2 userInfo);

    public abstract void onLoginError(LoginResult result);
}
