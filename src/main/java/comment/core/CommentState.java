/*
 * Declares four queries: a long id and three boolean flags.
 */
package comment.core;

public interface CommentState {

    long getStableId();

    boolean canShowImpression();

    boolean isDeletable();

    boolean isReplyAllowed();
}
