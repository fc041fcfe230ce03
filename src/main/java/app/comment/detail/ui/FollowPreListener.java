/*
 * Logs a follow or unfollow analytics event just before the follow button acts on the user of an
 * UpdateItem. The listener keeps the activity reference and item passed to its constructor.
 * onFollowActionPre reads the user's current follow state and sends a bundle built from the
 * activity's shared bury data.
 */
package app.comment.detail.ui;

import android.os.Bundle;

import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.services.relation.followbutton.IFollowButton;

public class FollowPreListener implements IFollowButton.FollowActionPreListener {

    public FragmentActivityRef activityRef;
    public UpdateItem updateItem;

    public FollowPreListener(FragmentActivityRef activityRef, UpdateItem updateItem) {
        this.activityRef = activityRef;
        this.updateItem = updateItem;
    }

    @Override
    public void onFollowActionPre() {
        if (null != updateItem && null != updateItem.user) {
            // Read before the action runs, so a user not yet followed yields rt_follow and an
            // already followed one yields rt_unfollow.
            boolean isFollowEvent = !updateItem.user.isFollowing;
            if (updateItem != null && updateItem.user != null) {
                // Base params come from the activity's comment bury bundle plus the item's header
                // data; the fixed keys below tag the follow as coming from the comment detail
                // page.
                Bundle followExtraParams = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(CommentBuryBundle.get(activityRef), updateItem);
                followExtraParams.putLong("to_user_id", updateItem.user.userId);
                followExtraParams.putString("position", "avatar_right");
                followExtraParams.putString("follow_type", "from_group");
                followExtraParams.putString("source", "comment_detail");
                followExtraParams.putString("server_source", "1");
                CommentAppLogManager.instance().onEventV3Bundle(isFollowEvent ? "rt_follow" : "rt_unfollow", followExtraParams);
            }
        }
    }
}
