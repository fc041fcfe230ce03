/*
 * Returns a RecycledPool selected by the shared flag.
 */
package app.feed.pool;

public interface RecycledPoolFactory {
    RecycledPool getPool(boolean shared);
}
