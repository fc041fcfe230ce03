/*
 * Debounced action that calls DebugDialog.applyTemplate on the owning dialog each time a click
 * gets past the debounce.
 */
package debug.panel;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class ResetClickListener extends DebouncedClickListener {
    
    public final DebugDialog owner;
    
    public ResetClickListener(DebugDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onAction(@Nullable View view) {
        DebugDialog.applyTemplate(owner);
    }
    
}
