package passport.account.tasks.base;

import account.base.response.BaseResponse2;

/**
 * Answer of the default-info check: whether the user still has the default name and avatar, and
 * whether the profile is complete. Both stay false until DefaultInfoTask assigns them.
 */
public class IsDefaultInfoResult extends BaseResponse2 {

    public boolean isDefaultInfo;
    public boolean isProfileComplete;

    public IsDefaultInfoResult(boolean success, int requestCode) {
        super(success, requestCode);
    }
}
