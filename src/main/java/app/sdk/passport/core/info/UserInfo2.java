package app.sdk.passport.core.info;

import org.json.JSONObject;

/** The passport user info (app.core.passport.account.user.UserInfo2) under the name the token classes extend. */
public class UserInfo2 extends app.core.passport.account.user.UserInfo2 {
    public UserInfo2() {
    }

    public UserInfo2(JSONObject userAuth, JSONObject socialAuth) {
        super(userAuth, socialAuth);
    }
}
