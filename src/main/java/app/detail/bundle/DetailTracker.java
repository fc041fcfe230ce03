/*
 * Interface for something that can be started and later stopped.
 */
package app.detail.bundle;

public interface DetailTracker {

    void start();

    void stop();
}
