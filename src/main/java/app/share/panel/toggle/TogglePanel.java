/*
 * Adds an enabled check and a reset operation to PanelStateProvider.
 */
package app.share.panel.toggle;

public interface TogglePanel extends PanelStateProvider {
    boolean isEnable();

    void reset();
}
