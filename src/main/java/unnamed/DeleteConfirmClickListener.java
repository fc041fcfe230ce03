/*
 * Handles the two buttons of a DeleteConfirmDialog target: kind 0 confirms and then cancels, while
 * kind 1 only cancels.
 */
package unnamed;

import android.view.View;

import app.link.dialog.DeleteConfirmDialog;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DeleteConfirmClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // The delete callback runs before cancel(), so it is invoked while the dialog is not
            // yet cancelled.
            case 0:
                ((DeleteConfirmDialog) this.target).getDeleteCb().invoke();
                ((DeleteConfirmDialog) this.target).cancel();
                return;
            case 1:
                ((DeleteConfirmDialog) this.target).cancel();
                return;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }
}
