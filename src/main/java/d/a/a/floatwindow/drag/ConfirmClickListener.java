/*
 * Handles the clear-config dialog's tv_cancel text. It dismisses the dialog first, then reports
 * onCancel with the dialog's context when a callback is set.
 */
package d.a.a.floatwindow.drag;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ClearConfigDialog dialog;

    public ConfirmClickListener(ClearConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClearConfigDialog dialog = this.dialog;
        dialog.dismiss();
        ClearConfigDialog.DialogCallback listener = dialog.listener;
        if (listener != null) {
            listener.onCancel(dialog.getContext());
        }
    }
}
