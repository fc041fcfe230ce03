/*
 * Callback receiving the new window-focus state each time it changes.
 */
package app.ui.focus;

public interface WindowFocusListener {

    void onWindowFocusChanged(boolean hasFocus);
}
