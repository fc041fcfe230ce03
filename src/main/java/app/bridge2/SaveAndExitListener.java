/*
 * Dialog choice that keeps the draft. It flattens both row maps with joinIndexedMap, stores them
 * under key_video_uri and key_video_description, then returns the result and finishes the
 * activity.
 */
package app.bridge2;

import android.content.DialogInterface;

import com.ss.android.fastconfig.MediaUploadingActivity;

public final class SaveAndExitListener implements DialogInterface.OnClickListener {
    public final MediaUploadingActivity activity;

    public SaveAndExitListener(MediaUploadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 保存媒体列表
        MediaUploadingActivity activity = this.activity;
        String uris = MediaUploadingActivity.joinIndexedMap(activity.mediaUris);
        String descriptions = MediaUploadingActivity.joinIndexedMap(activity.descriptions);

        // Both strings go into one editor, so they are committed together; apply() does not block
        // finish() while it writes.
        activity.prefs.edit()
                .putString("key_video_uri", uris)
                .putString("key_video_description", descriptions).apply();
        activity.returnResult();
        activity.finish();
    }
}
