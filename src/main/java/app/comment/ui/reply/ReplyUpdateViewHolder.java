/*
 * Avatar slice for an update item: after the base update it binds the update author's avatar, auth
 * type and decoration, then records the author's user id.
 */
package app.comment.ui.reply;

import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.ss.android.common.view.UserAvatarView;

import app.comment.digg.ui.CommentAvatarHolder;
import app.common.util.CommentUtils;

public final class ReplyUpdateViewHolder extends CommentAvatarHolder {
    @Override
    public void update() {
        super.update();
        UpdateItem item = getData(UpdateItem.class);
        // With no stored UpdateItem only the base update runs; if the avatar view is absent the
        // avatar is skipped, but the user id is still bound.
        if (item != null) {
            UserAvatarView avatarView = this.avatarView;
            if (avatarView != null) {
                avatarView.bindData(item.user.avatarUrl, CommentUtils.getAuthType(item.user.userAuthInfo), item.user.userId, item.user.userDecoration, false);
            }

            this.bindUserId(item.user.userId);
        }

    }
}
