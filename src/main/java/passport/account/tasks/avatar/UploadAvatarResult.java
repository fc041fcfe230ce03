/*
 * Avatar upload response whose avatarUri is set by UploadAvatarTask only when the upload succeeds.
 */
package passport.account.tasks.avatar;

import account.base.response.BaseResponse2;

public class UploadAvatarResult extends BaseResponse2 {

    public String avatarUri;

    public UploadAvatarResult(boolean success, int requestCode) {
        super(success, requestCode);
    }
}
