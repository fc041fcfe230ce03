package comment.core.event;

/**
 * Posted on the bus when the half-screen comment panel changes: 1 as it starts to show, 2 as it
 * starts to hide.
 */
public class CommentPanelEvent {

    public int type;

    public CommentPanelEvent(int type) {
        this.type = type;
    }
}
