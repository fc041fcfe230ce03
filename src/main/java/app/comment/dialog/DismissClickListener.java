/*
 * Click handler that only dismisses the comment dialog's popup window, leaving the dialog and its
 * content as they are.
 */
package app.comment.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final CommentWriteDialog dialog;

    public DismissClickListener(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.popupWindow.dismiss();
    }
}
