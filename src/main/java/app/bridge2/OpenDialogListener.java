/*
 * Dialog button handler that downloads the shown video. It reaches VideoDisplayActivity through
 * the parent listener and runs a new DownloadTask with that activity's featureLrId and videoUrl.
 */
package app.bridge2;

import android.content.DialogInterface;

import com.ss.android.fastconfig.VideoDisplayActivity;

import java.util.Objects;

public final class OpenDialogListener implements DialogInterface.OnClickListener {
    public final VideoDisplayActivity.VideoActionListener parent;

    public OpenDialogListener(VideoDisplayActivity.VideoActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VideoDisplayActivity.VideoActionListener listener = this.parent;
        // If the listener was built without a parent, this throws NullPointerException before any
        // task is created.
        Objects.requireNonNull(listener);
        VideoDisplayActivity activity = listener.activity;
        activity.new DownloadTask(activity.featureLrId, activity.videoUrl).execute();
    }
}
