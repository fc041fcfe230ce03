/*
 * Event holding a single public, mutable count that its constructor sets.
 */
package comment.core.event;

public class CommentEventCounter {

    public int count;

    public CommentEventCounter(int count) {
        this.count = count;
    }
}
