/*
 * Click handler that hands a stored comment and its reply target to a CommentActionListener; each
 * click that reaches onThrottledClick calls onLike with those two values.
 */
package app.comment.list;

import android.view.View;

import app.common.json.ThrottledClickListener;
import app.slice.core.Slice;
import comment.action3.CommentActionListener;
import comment.reply.provider.ReplyRequestProvider;

/**
 * 点击时把评论和目标交给 actionHandler 处理
 */
public final class ActionDispatchClickListener extends ThrottledClickListener {

    public final CommentActionListener actionHandler;
    public final Slice comment;
    public final ReplyRequestProvider target;

    public ActionDispatchClickListener(CommentActionListener actionHandler,
                                       Slice comment, ReplyRequestProvider target) {
        this.actionHandler = actionHandler;
        this.comment = comment;
        this.target = target;
    }

    @Override
    public void onThrottledClick(View v) {
        // The clicked view is not used, and the fields are fixed at construction, so one instance
        // always reports the same comment and target.
        actionHandler.onLike(comment, target);

    }
}
