package app.comment.component.core.event;

/**
 * Bus event of a finished comment action: the kind of item (1 a comment), the action (2 a comment
 * deleted, 3 a reply deleted) and the two ids it concerns (group and comment, or comment and reply).
 */
public class CommentState {
    public final int kind;
    public final int action;
    public final long ownerId;
    public final long itemId;

    public CommentState(int kind, int action, long ownerId, long itemId) {
        this.kind = kind;
        this.action = action;
        this.ownerId = ownerId;
        this.itemId = itemId;
    }
}
