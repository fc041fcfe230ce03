package app.core.passport.account.api.model;

import app.core.passport.account.user.UserInfo2;

/** A passport response that carries the user's info. */
public interface UserInfoProvider {
    UserInfo2 getUserInfo();
}
