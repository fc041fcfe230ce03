/*
 * Handles the clear-config dialog's tv_confirm text. It reports onConfirm with the dialog's
 * context when a callback is set, and then dismisses the dialog.
 */
package d.a.a.floatwindow.drag;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final ClearConfigDialog dialog;

    public CancelClickListener(ClearConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClearConfigDialog dialog = this.dialog;
        ClearConfigDialog.DialogCallback listener = dialog.listener;
        if (listener != null) {
            listener.onConfirm(dialog.getContext());
        }
        dialog.dismiss();
    }
}
