/*
 * Sends a click on the bound view to the activity's onBackPressed, so the on-screen button takes
 * the same path as the system back key.
 */
package app.bridge2;

import android.view.View;

import com.ss.android.fastconfig.MediaUploadingActivity;

public class BackClickListener implements View.OnClickListener {
    public final MediaUploadingActivity activity;
    public BackClickListener(MediaUploadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
