package account.login.listener;

import android.os.Bundle;

/**
 * Answer of a sign-in service request such as the device phone number: success carries its
 * values in a Bundle (e.g. "security_phone").
 */
public interface LoginListener {
    void onSuccess(Bundle data);

    void onFailure(LoginResult result);
}
