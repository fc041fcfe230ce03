/*
 * Closes the OpenFloatDialog it was built with when the bound view is clicked.
 */
package app.bridge2;

import android.view.View;

import app.device.ActivityHolder;

public final class DismissListener implements View.OnClickListener {
    public final OpenFloatDialog dialog;

    public DismissListener(OpenFloatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        OpenFloatDialog dialog = this.dialog;
        // The dialog is dismissed first, so it closes even if the cast below fails for a provider
        // that is not an ActivityHolder.
        dialog.dismiss();
        OpenFloatDialog.ActivityProvider activityProvider = dialog.listener;
        if (activityProvider != null) {
            ActivityHolder activityHolder = (ActivityHolder) activityProvider;
        }
    }
}
