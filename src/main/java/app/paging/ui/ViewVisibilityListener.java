/*
 * Callback given a view with its previous and current visibility values.
 */
package app.paging.ui;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewVisibilityListener {
    void onViewVisibleChange(int previous, int current, @NotNull View view);
}
