/*
 * Response subtype that adds a UserInfo2 field for requests that return user data.
 */
package account.base.response;

import app.core.passport.account.user.UserInfo2;

public class UserInfoResponse extends BaseResponse2 {
    public UserInfo2 userInfo;

    public UserInfoResponse(boolean success, int requestCode) {
        super(success, requestCode);
    }
}
