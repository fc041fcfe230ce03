/*
 * A single static counter, starting at 0, shared by every caller that touches it.
 */
package detail.model;

public final class DetailCounter {

    public static int count;
}
