/*
 * Adds screen name, mobile and email fields on top of UserInfo2 and passes both constructors
 * straight through to it.
 */
package app.token.account;

import org.json.JSONObject;

import app.sdk.passport.core.info.UserInfo2;

/**
 * <p>
 * 用户信息
 */
public class AccountInfoBase extends UserInfo2 {

    public String screenName;

    public String mobile;

    public String email;


    public AccountInfoBase() {
    }

    public AccountInfoBase(JSONObject userAuth, JSONObject socialAuth) {
        super(userAuth, socialAuth);
    }
}
