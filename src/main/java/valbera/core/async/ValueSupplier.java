/*
 * Produces the value that AsyncLoader and BackgroundTask compute in run().
 */
package valbera.core.async;

public interface ValueSupplier<V> {
    V supply();
}
