/*
 * Closes the activity's email input dialog when a send-message response arrives. The response
 * value itself is ignored.
 */
package app.crash.handler;

import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import io.reactivex.functions.Consumer;

public final class DismissDialogConsumer implements Consumer<Object>  {
    public final CustomErrorActivity activity;

    public DismissDialogConsumer(CustomErrorActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(Object it) {
        // Nothing happens when no dialog is stored on the activity.
        if (activity.inputDialog != null) {
            this.activity.inputDialog.dismiss();
        }
    }
}
