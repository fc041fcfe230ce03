/*
 * Opens the email input dialog wired to a new SendMessageListener and keeps the returned dialog on
 * the activity. DismissDialogConsumer closes it from there after a response.
 */
package app.crash.handler;

import android.view.View;

import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

public final class ShowSendDialogListener implements View.OnClickListener  {
    public final CustomErrorActivity activity;

    public ShowSendDialogListener(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.inputDialog = activity.showEmailInputDialog(new SendMessageListener(activity));
    }
}
