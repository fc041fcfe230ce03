package comment.core.list;

/**
 * Declares no methods; it is a bare marker type.
 */
public interface PublishHook {
}
