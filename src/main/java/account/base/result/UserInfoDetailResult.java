/*
 * Detailed user response that exposes its UserInfo2 through UserInfoProvider, with extra flat
 * fields for expiry, creation time, names, avatar and mobile.
 */
package account.base.result;

import app.core.passport.account.api.model.UserInfoProvider;
import account.base.response.BaseResponse2;
import app.core.passport.account.user.UserInfo2;

public class UserInfoDetailResult extends BaseResponse2 implements UserInfoProvider {
    public UserInfo2 userInfo;
    public long expireTime;
    public long createTime;
    public String userName;
    public String screenName;
    public String avatarUrl;
    public String mobile;

    public UserInfoDetailResult(boolean success, int requestCode) {
        super(success, requestCode);
    }

    /**
     * Returns the userInfo field only; the flat name, avatar and mobile fields are not merged into
     * it.
     */
    public UserInfo2 getUserInfo() {
        return this.userInfo;
    }
}
