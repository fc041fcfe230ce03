package app.comment.reply.ui

import app.comment.digg.ui.CommentContentItem
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager

/** The reply's own text and images, under its user line. */
class ReplyContentCell : CommentContentItem() {
    override fun update() {
        val replyItem = getData(ReplyItem::class.java) ?: return
        contentText?.let {
            CommentTextViewManager.instance().setReplyItem(it, CommentBuryBundle.get(getData(FragmentActivityRef::class.java)).wholeValue, replyItem, commentState)
        }
        bindImages(replyItem.thumbImageList, replyItem.largeImageList)
    }
}
