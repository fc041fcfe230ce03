package comment.core.event;

@Deprecated
public class DeprecatedCommentEventK {
}
