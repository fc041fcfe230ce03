/*
 * Result handler type bound to UploadAvatarResult, used as the avatar upload callback.
 */
package passport.account.tasks.avatar;

import account.login2.BaseResultHandler;

public abstract class AvatarBase extends BaseResultHandler<UploadAvatarResult> {

}
