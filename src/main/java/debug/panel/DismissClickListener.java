/*
 * Debounced action that dismisses the owning dialog and then sets DebugDialogHolder.instance to
 * null, so the holder no longer points at it.
 */
package debug.panel;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class DismissClickListener extends DebouncedClickListener {
    
    public final DebugDialog owner;
    
    public DismissClickListener(DebugDialog dialog) {
        owner = dialog;
    }
    
    @Override
    public void onAction(@Nullable View view) {
        owner.dismiss();
        DebugDialogHolder.instance = null;
    }
    
}
