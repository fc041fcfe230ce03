/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package comment.core.event;

public class CommentEventA {
}
