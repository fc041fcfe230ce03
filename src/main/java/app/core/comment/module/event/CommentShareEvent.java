package app.core.comment.module.event;

/**
 * Posted on the bus when a comment detail page's comment is shared; carries the comment's id.
 */
public class CommentShareEvent {
    public long commentId;

    public CommentShareEvent(long commentId) {
        this.commentId = commentId;
    }
}
