/*
 * Handles throttled clicks on the user info view by passing the slice and the comment user's id to
 * onImageRemoved of the slice's ImageActionCallback. When the slice data holds no callback, the
 * click does nothing.
 */
package app.comment.ui.reply

import android.view.View
import comment.action3.ImageActionCallback
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.model.basemodel.CommentUser

class UserAvatarClickListener(private val slice: CommentTopInfoSlice, private val commentUser: CommentUser) :
    ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val imageActionCallback = slice.getData(ImageActionCallback::class.java)
        if (imageActionCallback != null) {
            imageActionCallback.onImageRemoved(slice, commentUser.userId)
        }
    }
}
