package account.login.config;

import account.login.callback.LoginCallback;
import account.login.listener.LoginListener;

/**
 * The carrier one-tap sign-in service: reads the device's phone number and signs in with it.
 */
public interface LoginConfig {
    void fastLogin(LoginCallback callback);

    void requestPhoneNumber(LoginListener listener);
}
