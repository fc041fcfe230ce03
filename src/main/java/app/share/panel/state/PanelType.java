/*
 * Enumerates three numbered panel kinds plus an EMPTY constant.
 */
package app.share.panel.state;

public enum PanelType {
    PANEL_1,
    PANEL_2,
    PANEL_3,
    EMPTY;
}
