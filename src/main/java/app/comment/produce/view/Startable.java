/*
 * Callback for any object that can be told to start.
 */
package app.comment.produce.view;

public interface Startable {
    void start();
}
