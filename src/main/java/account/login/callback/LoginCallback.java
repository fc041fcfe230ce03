package account.login.callback;

import android.content.Context;

import account.login.listener.LoginResult;

/**
 * Callback of a one-tap sign-in; a failed sign-in is handed to onLoginError.
 */
public abstract class LoginCallback {
    public final Context context;

    public LoginCallback(Context context) {
        this.context = context;
    }

    public abstract void onLoginError(LoginResult result);
}
