/*
 * Receives a task's result on the main thread, possibly null.
 */
package valbera.core.async;

public interface ResultCallback<T> {
    void onResult(final T result);
    
}
