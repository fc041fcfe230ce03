/*
 * Runs when the chooser is ready to confirm: it first records the given media as selected, then
 * hands the chosen image paths onward in one of two ways. In comment mode it logs completion and
 * posts the paths as a ListOptions event on the message bus. Otherwise it packs the paths,
 * selected attachments and shared extras into the stored Intent and returns it as the result. Both
 * branches then close the activity.
 */
package app.album.picker;

import android.content.Intent;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.ss.android.messagebus.BusProvider;

import d.c.f0.options.ListOptions;

public final class ConfirmSelectionAction implements MediaChooserFragment.ActionCallback {
    public final MediaChooserFragment presenter;
    public final AlbumHelper.MediaInfo mediaInfo;
    public final Intent intent;

    public ConfirmSelectionAction(MediaChooserFragment presenter, AlbumHelper.MediaInfo mediaInfo, Intent intent) {
        this.presenter = presenter;
        this.mediaInfo = mediaInfo;
        this.intent = intent;
    }

    @Override
    public final void onReady() {
        MediaChooserFragment fragment = this.presenter;
        AlbumHelper.MediaInfo info = this.mediaInfo;
        Intent data = this.intent;
        fragment.onMediaInfoSelected(info, true);
        if (fragment.isCommentMode()) {
            fragment.logDone();
//            如果是post评论
            BusProvider.post(new ListOptions(fragment.getImagePaths(true)));
            fragment.finishActivity();
        } else {
            data.putStringArrayListExtra("extra_images", fragment.getImagePaths(true));
            data.putExtra("media_attachment_list", fragment.mediaInfoManager.getSelectedMediaAttachmentList());
            fragment.putCommonExtras(data);
            // -1 is Activity.RESULT_OK, so the caller sees a successful pick carrying this Intent.
            fragment.finishWithResult(-1, data);
            fragment.finishActivity();
        }

    }
}
