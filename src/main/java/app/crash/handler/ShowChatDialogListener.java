/*
 * Opens the email input dialog wired to a new ChatCreator and stores the returned dialog on the
 * activity. CreateChatSuccessConsumer later dismisses it from there.
 */
package app.crash.handler;

import android.view.View;

import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

public final class ShowChatDialogListener implements View.OnClickListener {
    public final  CustomErrorActivity activity;

    public ShowChatDialogListener(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.inputDialog = activity.showEmailInputDialog(new ChatCreator(this.activity));
    }
}
