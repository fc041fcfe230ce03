/*
 * Binds a comment's rich text and images on top of CommentContentItem: the text goes to
 * CommentTextViewManager with the bury bundle value for the slice's FragmentActivityRef and the
 * comment state, and the images are bound even without a text view.
 */
package app.comment.ui.reply

import app.comment.digg.ui.CommentContentItem
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager

class CommentRichTextSlice : CommentContentItem() {

    override fun update() {
        val updateItem = getData(UpdateItem::class.java) ?: return
        if (contentText != null) {
            CommentTextViewManager.instance().setUpdateItem(contentText!!, CommentBuryBundle.get(getData(FragmentActivityRef::class.java)).wholeValue, updateItem, commentState)
        }
        bindImages(updateItem.thumbImageList, updateItem.largeImageList)
    }
}
