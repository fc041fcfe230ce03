/*
 * Event pairing a comment id with an action type, both held in public mutable fields.
 */
package comment.core.event;

public class CommentActionEvent {

    public long commentId;
    public int actionType;

    public CommentActionEvent(long commentId, int actionType) {
        this.commentId = commentId;
        this.actionType = actionType;
    }
}
