package account.login.model;

import app.core.passport.account.api.model.ErrorDetail;

/** What sending a login sms code answers on error. */
public class DialogLoginResponse extends ErrorDetail {
}
