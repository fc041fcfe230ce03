/*
 * Closes a dialog when the view is clicked, then asks AppHelper to kill the app's processes for
 * the environment name from EnvManager. The dialog is dismissed before the kill is attempted.
 */
package app.bridge;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.helper.AppHelper;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        try {
            // Any exception from the kill is only printed, so a failed kill never escapes the
            // click.
            AppHelper.killAppProcesses(this.context,
                    EnvManager.INSTANCE.getEnvName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public DismissClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
}
