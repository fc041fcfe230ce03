/*
 * Dialog button handler that asks the optional callback to cancel and then dismisses the dialog,
 * even when no callback was given.
 */
package app.common.json;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final DialogActionCallback callback;

    public CancelClickListener(DialogActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DialogActionCallback callback = this.callback;
        if (callback != null) {
            callback.cancel();
        }
        dialogInterface.dismiss();
    }
}
