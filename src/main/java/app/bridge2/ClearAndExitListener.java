/*
 * Dialog choice that drops the draft: it returns the activity's result, finishes the activity, and
 * then clears its preferences.
 */
package app.bridge2;

import android.content.DialogInterface;

import com.ss.android.fastconfig.MediaUploadingActivity;

public final class ClearAndExitListener implements DialogInterface.OnClickListener {
    public final MediaUploadingActivity activity;

    public ClearAndExitListener(MediaUploadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MediaUploadingActivity activity;
        activity = this.activity;
        activity.returnResult();
        activity.finish();
        // clear() removes every key in this preferences file, including the URI and description
        // lists that SaveAndExitListener stores.
        activity.prefs.edit().clear().apply();
    }
}
