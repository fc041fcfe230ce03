/*
 * Callback that receives the new checked state after a toggle.
 */
package app.ui.component;

public interface ToggleListener {
    void onToggled(boolean checked);
}
