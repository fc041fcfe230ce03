/*
 * Posts a named Runnable and returns a boolean result.
 */
package app.adblock2;

public interface TaskScheduler {
    boolean post(String taskName, Runnable task);
}
