/*
 * Callback reporting a state change as two booleans and an int.
 */
package app.reader.callback;

public interface StateCallback {
    void onStateChanged(boolean status, boolean isOpen, int open);
}
