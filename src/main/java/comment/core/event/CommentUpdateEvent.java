/*
 * Event carrying a comment or reply update, where type decides which callback receives it. Types 1
 * and 3, and groupId, have no constructor here and must be set through the public fields.
 */
package comment.core.event;

import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

public class CommentUpdateEvent {
  // 1, 2: comment events; 3, 4: reply events
  public int type;
  public CommentItem comment;
  public ReplyItem reply;
  public long commentId;
  // the group a type-1 event writes a new comment on
  public long groupId;

  /**
   * Builds a type-4 reply event. The UpdateItem argument is not stored, and comment and commentId
   * stay null and 0.
   */
  public CommentUpdateEvent(@NonNull UpdateItem updateItem, @NonNull ReplyItem replyItem) {
    this.type = 4;
    this.reply = replyItem;
  }

  /**
   * Builds a type-2 comment event. reply stays null and groupId stays 0.
   */
  public CommentUpdateEvent(long commentId, @NonNull CommentItem commentItem) {
    this.type = 2;
    this.commentId = commentId;
    this.comment = commentItem;
  }
}
