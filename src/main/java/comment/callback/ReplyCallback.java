/*
 * Receives changes to a reply item and reply-level comment update events.
 */
package comment.callback;

import com.bytedance.components.comment.model.basemodel.ReplyItem;

import comment.core.event.CommentUpdateEvent;

public interface ReplyCallback {
    void onReplyChanged(ReplyItem reply);

    void onReplyAction(CommentUpdateEvent event);
}
