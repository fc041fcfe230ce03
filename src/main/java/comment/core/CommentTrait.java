/*
 * Empty interface declaring no methods; it serves only as a type.
 */
package comment.core;

public interface CommentTrait {
}
