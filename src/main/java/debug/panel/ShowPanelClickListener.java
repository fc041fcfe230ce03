/*
 * Debounced action that calls DebugDialog.updateUrlVisibility with the owning dialog and true on
 * each accepted click.
 */
package debug.panel;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class ShowPanelClickListener extends DebouncedClickListener {
    
    public final DebugDialog owner;
    
    public ShowPanelClickListener(DebugDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onAction(@Nullable View view) {
        DebugDialog.updateUrlVisibility(owner, true);
    }
    
}
