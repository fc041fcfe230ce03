/*
 * Marker interface with no methods, accepted by CommentInput as its content listener.
 */
package app.comment.input;

public interface ContentListener {
}
