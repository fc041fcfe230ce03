/*
 * Binds a comment's rich text and images from the CommentItem and the bury bundle found through
 * the host activity reference, and handles taps on the ellipsis and the single image. Tapping the
 * ellipsis depends on commentState.expandInCurrentPage: either the text expands in place by
 * setting isExpand and running update() again, or the comment opens through the listener.
 */
package app.comment.reply.slice

import android.view.View
import comment.action3.CommentActionListener
import app.comment.digg.ui.CommentContentItem
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager

class CommentContentSlice : CommentContentItem() {

    public override fun update() {
        val item = getData(CommentItem::class.java) ?: return
        val ref = getData(FragmentActivityRef::class.java)
        // wholeValue comes from the bury bundle tied to the activity reference and is passed along
        // with the item to the text manager.
        val wholeValue = CommentBuryBundle.get(ref).wholeValue
        contentText?.apply {
            CommentTextViewManager.instance().setCommentItem(this, wholeValue, item, commentState, false, 0f)
            CommentTextViewManager.instance().setOnEllipsisTextClickListener(this, object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    // In-page expansion sets isExpand and reruns the whole update(), which also
                    // rebinds the images and the click listeners.
                    if (commentState.expandInCurrentPage) {
                        commentState.isExpand = true
                        update()
                    } else if (item != null && item.commentState.sendState == 0) {
                        val listener = getData(CommentActionListener::class.java)
                        item.commentEnterFrom = "comment_text"
                        putData(java.lang.Boolean::class.java, "force_hide_dialog", true)
                        listener?.onCommentClick(this@CommentContentSlice, item)
                    }
                }
            })
        }
        bindImages(item.thumbImageList, item.largeImageList)
        // State 1 clears the image click, and state 2 makes it call onReport with the taskId.
        // Other states keep whatever listener the image already has.
        when (item.commentState.sendState) {
            1 -> singleImage?.setOnClickListener(null)
            2 -> {
                singleImage?.setOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        val listener = this@CommentContentSlice.getData(CommentActionListener::class.java)
                        listener?.onReport(this@CommentContentSlice, item.taskId)
                    }
                })
            }
        }
    }
}
