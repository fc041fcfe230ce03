package comment.core.event;

/**
 * Marked deprecated and has no fields, so only its type identifies it.
 */
@Deprecated
public class DeprecatedCommentEventC {
}
