/*
 * Click listener for a draft item view: when the view holds a draft, it calls the callback's
 * onMore and then deletes the draft of that draft's group.
 */
package app.feed.click;

import android.view.View;

import app.core.model.DraftPublisher;
import app.core.model.GroupStateManager;
import app.feed.callback2.ActionListener;
import app.feed.recommend.mode.PublishItem;

/**
 * DraftItemView 内的点击监听：有草稿时回调 onMore 并删除该草稿。
 */
public final class RetryClickListener implements View.OnClickListener {

    public final DraftItemView host;
    public final ActionListener callback;

    public RetryClickListener(DraftItemView host, ActionListener callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        PublishItem item = host.draft;
        // With no draft, the click does nothing at all, not even the callback.
        if (item == null) return;
        callback.onMore();
        // The group is looked up by item.group's id, which is dereferenced here, so item.group
        // must be non-null.
        DraftPublisher.deleteDraft(GroupStateManager.INSTANCE.groupFor(item.group.getId()), true, false, 2);
    }
}
