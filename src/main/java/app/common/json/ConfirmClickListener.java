/*
 * Dialog button handler that calls confirm on the callback when one was given; unlike the cancel
 * handler it does not dismiss the dialog.
 */
package app.common.json;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DialogActionCallback callback;

    public ConfirmClickListener(DialogActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogActionCallback callback = this.callback;
        if (callback != null) {
            callback.confirm();
        }
    }
}
