package account.login.model;

import app.core.passport.account.api.model.ErrorDetail;
import app.core.passport.account.user.UserInfo2;

/** What a phone (sms code) login answers: the signed-in user, or the error. */
public class MobileLoginInfo extends ErrorDetail {
    public UserInfo2 userInfo;
}
