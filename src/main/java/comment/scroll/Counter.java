/*
 * Holds one mutable static int, starting at zero, with no synchronization.
 */
package comment.scroll;

public final class Counter {
    public static int count;
}
