/*
 * Opens a preview of the current selection when the preview control is clicked. It reads the
 * selected attachments from the fragment's mediaInfoManager and reports a preview event. It then
 * opens the image or the video preview screen, depending on which kind of attachment
 * StringLogUtils.getFromEnd returns for index -1.
 */
package app.album.picker;

import android.view.View;

import com.bytedance.mediachooser.MediaChooserManager;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.VideoAttachment;
import com.ss.android.common.lib.MobClickCombiner;

import app.mediachooser.copy.MediaCopyHelper;
import app.util2.StringLogUtils;

import java.util.List;

public class PreviewClickListener implements View.OnClickListener {
    public final MediaChooserFragment fragment;

    public PreviewClickListener(MediaChooserFragment mediaChooserFragment) {
        this.fragment = mediaChooserFragment;
    }

    @Override
    public void onClick(View view) {
        // Without a mediaInfoManager the click does nothing, and the event is not reported either.
        if (this.fragment.mediaInfoManager != null) {
            this.fragment.mediaInfoManager.getSelectedMediaAttachmentList().getImageAttachmentList().size();
            this.fragment.mediaInfoManager.getSelectedMediaAttachmentList().getVideoAttachmentList().size();
            List<Attachment> allAttachments = this.fragment.mediaInfoManager.getSelectedMediaAttachmentList().getAllAttachments();
            MobClickCombiner.onEvent(this.fragment.getActivity(), this.fragment.eventName, "preview", 0, 0, this.fragment.extJson);
            // The preview offers multi-selection only when the config allows it and the fragment
            // is not in comment mode.
            boolean isMultiSelectState = true;
            if (!this.fragment.chooserConfig.isMultiSelect() || this.fragment.isCommentMode()) {
                isMultiSelectState = false;
            }
            if (allAttachments != null && allAttachments.size() > 0) {
                if (StringLogUtils.getFromEnd(allAttachments, -1) instanceof ImageAttachment) {
                    int maxImageSelectCount = this.fragment.chooserConfig.getMaxImageSelectCount();
                    // In mix count mode the mixed media cap replaces the image cap as the maximum
                    // passed to the preview.
                    if (this.fragment.chooserConfig.isMixCountMode()) {
                        maxImageSelectCount = this.fragment.chooserConfig.getMaxMixMediaSelectCount();
                    }
                    MediaChooserManager inst = MediaChooserManager.inst();
                    MediaCopyHelper.Companion copyHelper = MediaCopyHelper.Companion;
                    // MediaCopyHelper.shouldUseCopy decides whether the preview receives the
                    // images as URIs or as file paths, and both are built with false.
                    inst.navigateToImagePreviewActivity(null, MediaCopyHelper.shouldUseCopy() ? this.fragment.getImageUris(false) : this.fragment.getImagePaths(false), 0, maxImageSelectCount, this.fragment.minImageCount, this.fragment, 2, this.fragment.eventName, 0, isMultiSelectState, this.fragment.buildReportJson("button"), this.fragment.ownerKey, this.fragment.veImageEditable, this.fragment.buildOptionsBundle());
                } else if (StringLogUtils.getFromEnd(allAttachments, -1) instanceof VideoAttachment) {
                    MediaChooserManager.inst().navigateToVideoPreviewActivity(this.fragment, 3, this.fragment.mediaInfoManager.getSelectedMediaAttachmentList(), null);
                }
                // The album list is hidden only when the selection is non-empty; a null or empty
                // selection leaves the screen as it is.
                this.fragment.hideAlbumList(false);
            }
        }
    }
}
