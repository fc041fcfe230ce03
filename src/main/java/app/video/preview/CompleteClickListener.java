/*
 * Click handler for the complete button. When the host is a VideoPreviewActivity, it returns
 * RESULT_OK with the chosen media and finishes the activity: a list of file paths goes under
 * "extra_images" and an attachment list goes under "media_attachment_list".
 */
package app.video.preview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.video.VideoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class CompleteClickListener implements View.OnClickListener {
    public final VideoPreviewFragment fragment;

    public CompleteClickListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity act = fragment.getActivity();
        if (act instanceof VideoPreviewActivity) {
            Intent intent = new Intent();
            // The video's path is added first, then each extra attachment's path in list order;
            // for example, a video plus two images gives [video, image1, image2].
            ArrayList<String> imagePaths = new ArrayList<String>();
            imagePaths.add(fragment.videoAttachment.getAttachmentPath(fragment.getContext()));
            if (fragment.attachmentList != null && fragment.attachmentList.size() > 0) {
                List<Attachment> att = fragment.attachmentList.getAllAttachments();
                for (Attachment attachment : att) {
                    imagePaths.add(attachment.getAttachmentPath(fragment.getContext()));
                }
            }
            intent.putStringArrayListExtra("extra_images", imagePaths);
            IAttachmentList listTmp = null;
            // An existing non-empty list is reused and the video is appended to the list returned
            // by getAllAttachments, so there the video comes last. With no list, a one-item list
            // is built from the video, and with neither, null is sent.
            if (fragment.attachmentList != null && fragment.attachmentList.size() > 0) {
                listTmp = fragment.attachmentList;
                listTmp.getAllAttachments().add(fragment.videoAttachment);
            } else if (fragment.videoAttachment != null) {
                listTmp = MediaAttachmentList.createFromVideoAttachment(fragment.videoAttachment);
            }

            intent.putExtra("media_attachment_list", listTmp);
            VideoPreviewActivity ctx = (VideoPreviewActivity) act;
            ctx.mActivityAnimType = 1;
            ctx.setResult(Activity.RESULT_OK, intent);
            ctx.finish();
        }
    }
}
