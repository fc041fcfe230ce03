/*
 * Reports whether the panel is active and which PanelType it has.
 */
package app.share.panel.toggle;

import app.share.panel.state.PanelType;

import org.jetbrains.annotations.NotNull;

public interface PanelStateProvider {
    boolean isActive();

    @NotNull
    PanelType getPanelType();
}
