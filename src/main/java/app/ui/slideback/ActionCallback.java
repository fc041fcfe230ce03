/*
 * Single-method callback invoked with no arguments when an action occurs.
 */
package app.ui.slideback;

public interface ActionCallback {
    void onAction();
}
