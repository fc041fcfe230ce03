package comment.core.event;

/**
 * Bus event: a forward also added a comment; the comment lists subscribe to it.
 */
public class ForwardIncreaseCommentEvent {
}
