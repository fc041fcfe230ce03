/*
 * Three kinds of item change: an add, a removal, or an update.
 */
package comment.event;

public enum ChangeType {
    ADD,
    REMOVE,
    UPDATE;
}
