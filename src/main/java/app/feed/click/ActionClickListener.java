/*
 * Click listener for a publish-failure view: it reports onMore through the host's callBack, then
 * deletes the draft of the host's mixGroup, found by id in GroupStateManager.
 */
package app.feed.click;

import android.view.View;

import app.core.model.DraftPublisher;
import app.core.model.GroupStateManager;
import app.group.list.GroupInfo2;

/**
 * {@link PublishFailureView} 内的点击监听：回调 onMore，并删除对应分组的草稿。
 */
public final class ActionClickListener implements View.OnClickListener {

    public final PublishFailureView host;

    public ActionClickListener(PublishFailureView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.callBack.onMore();
        GroupInfo2 group = host.mixGroup;
        // Without a group, only the callback runs and no draft is deleted.
        if (group != null) {
            DraftPublisher.deleteDraft(GroupStateManager.INSTANCE.groupFor(group.getId()), true, false, 2);
        }
    }
}
