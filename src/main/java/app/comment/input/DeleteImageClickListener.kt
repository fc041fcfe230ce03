/*
 * On a throttled tap, clears the selected image and refreshes the publish button. If the input
 * view has a content action listener, it then logs a deletion event. The GIF event is used when
 * selectImageOnline is set and the image event otherwise.
 */
package app.comment.input

import android.os.Bundle
import android.view.View
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.components.comment.service.applog.CommentAppLogManager

class DeleteImageClickListener (val commentInputView: BaseCommentInputView) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        // State is reset before the button update so that the button reflects the now empty image
        // slot.
        commentInputView.resetImageState();
        commentInputView.updatePublishButton();
        if (commentInputView.mContentActionListener != null) {
            if (commentInputView.selectImageOnline) {
                CommentAppLogManager.instance().onEventV3Bundle("comment_gif_chosen_delect", Bundle())
            } else {
                CommentAppLogManager.instance().onEventV3Bundle("comment_image_chosen_delect", Bundle())
            }
        }
    }
}
