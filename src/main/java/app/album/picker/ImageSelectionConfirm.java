/*
 * Runs when the fragment reports ready. It records the chosen media item as selected, then either
 * posts the image paths on the message bus in comment mode or returns them to the caller in an
 * Intent. It finishes the activity in both cases.
 */
package app.album.picker;

import android.content.Intent;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.ss.android.messagebus.BusProvider;

import d.c.f0.options.ListOptions;

public class ImageSelectionConfirm implements MediaChooserFragment.ActionCallback {
    public final MediaChooserFragment fragment;
    public final AlbumHelper.MediaInfo info;
    public final Intent intent;

    public ImageSelectionConfirm(MediaChooserFragment mediaChooserFragment, AlbumHelper.MediaInfo mediaInfo, Intent intent) {
        this.fragment = mediaChooserFragment;
        this.info = mediaInfo;
        this.intent = intent;
    }

    @Override
    public void onReady() {
        this.fragment.onMediaInfoSelected(this.info, false);
        if (this.fragment.isCommentMode()) {
            this.fragment.logDone();
            BusProvider.post(new ListOptions(this.fragment.getImagePaths(true)));
            this.fragment.finishActivity();
            return;
        }
        // Outside comment mode the result Intent carries both the path list and the attachment
        // list, and -1 is the value of Activity.RESULT_OK.
        this.intent.putStringArrayListExtra("extra_images", this.fragment.getImagePaths(true));
        this.intent.putExtra("media_attachment_list", this.fragment.mediaInfoManager.getSelectedMediaAttachmentList());
        this.fragment.putCommonExtras(this.intent);
        this.fragment.finishWithResult(-1, this.intent);
        this.fragment.finishActivity();
    }
}
