/*
 * Gives access to the one view that renders a preview.
 */
package app.community.sourcepreview;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface PreviewViewProvider {
    @NotNull View getView();
}
