/*
 * Receives comment events. Like and unlike carry the comment and a position that may be null when
 * no list index is known. Removal carries only an id, and reply clicks carry an index and card.
 */
package app.comment.detail2;

import comment.cell.CommentBase2;
import app.comment.item.ReplyListCard;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CommentListener {
  void onCommentLiked(@NotNull CommentBase2 commentBase, @Nullable Integer position);

  void onCommentUnliked(@NotNull CommentBase2 commentBase, @Nullable Integer position);

  void onCommentRemoved(int commentId);

  void onReplyClicked(int position, @NotNull ReplyListCard replyListCard);
}
