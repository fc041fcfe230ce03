/*
 * On a throttled tap, notifies the input view's listeners. It then asks the preview service to
 * show the input view's selected images, starting at index 0. If the service lookup returns
 * nothing, no preview opens.
 */
package app.comment.input

import android.view.View
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.components.comment.service.IPreviewImageService
import com.bytedance.news.common.service.manager.ServiceManager

class PreviewImageClickListener (val commentInputView: BaseCommentInputView): ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        commentInputView.notifyListeners();
        (ServiceManager.getService(IPreviewImageService::class.java) as? IPreviewImageService)?.previewImage(commentInputView.getContext(),
            commentInputView.getSelectedImageList(), 0);
        commentInputView.mContentActionListener
    }
}
