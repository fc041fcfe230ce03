/*
 * Receives comment list changes: one call per updated item, with whether the list is now empty,
 * and one call when comments load. Either argument may be null.
 */
package comment.core.callback;

import com.bytedance.components.comment.model.basemodel.CommentItem;

import comment.core.event.CommentUpdateEvent;

import org.jetbrains.annotations.Nullable;

public interface CommentListListener {
     void onCommentItemUpdated(@Nullable CommentItem commentItem, boolean isCommentListEmpty) ;
     void onCommentLoaded(@Nullable CommentUpdateEvent event);
}
