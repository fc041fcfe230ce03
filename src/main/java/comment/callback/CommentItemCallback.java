/*
 * Receives comment update events and item changes, with a flag for whether the element should also
 * update.
 */
package comment.callback;

import com.bytedance.components.comment.model.basemodel.CommentItem;

import comment.core.event.CommentUpdateEvent;

public interface CommentItemCallback {
    void onAction(CommentUpdateEvent event);

    void onItemChanged(final CommentItem commentItem, final boolean updateElement);
}
