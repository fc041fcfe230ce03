/*
 * An empty interface that declares no methods.
 */
package comment.core.callback;

public interface CommentListCallback2 {
}
