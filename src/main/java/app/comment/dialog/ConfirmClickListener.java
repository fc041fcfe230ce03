/*
 * Confirm-button handler for the dialog popup: when both the forward checkbox and content view
 * exist it checks forwarding and clears the content, then always dismisses the popup.
 */
package app.comment.dialog;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final CommentWriteDialog dialog;

    public ConfirmClickListener(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.getForwardCheckBox() != null && dialog.contentView != null) {
            dialog.getForwardCheckBox().setChecked(true);
            dialog.contentView.clear();
        }
        dialog.popupWindow.dismiss();
    }
}
