/*
 * Adds UserInfoProvider to UserInfoResponse, so callers can read the inherited userInfo through
 * getUserInfo, which is null until that field is set.
 */
package account.base.result;

import app.core.passport.account.api.model.UserInfoProvider;
import account.base.response.UserInfoResponse;
import app.core.passport.account.user.UserInfo2;

public class UserInfoResult extends UserInfoResponse implements UserInfoProvider {
    public UserInfoResult(boolean success, int requestCode) {
        super(success, requestCode);
    }

    public UserInfo2 getUserInfo() {
        return this.userInfo;
    }
}
