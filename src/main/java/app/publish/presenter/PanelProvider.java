/*
 * Supplies a non-null ColorState that holds the panel's enabled flag and count.
 */
package app.publish.presenter;

import app.link.style.ColorState;

import org.jetbrains.annotations.NotNull;

public interface PanelProvider {
    @NotNull
    ColorState getPanel();
}
