/*
 * Final type whose constructor takes an int but stores nothing from it.
 */
package comment.core.event;

public final class CommentEventG {

    public CommentEventG(int value) {
    }
}
