/*
 * CommentTopHolder.update hands this listener to ICommentDiggViewHelper.bindDiggListener for
 * buryNumberLayout's digg button. A tap runs onDiggClick, then refreshDiggState.
 */
package app.comment.digg.ui

import android.view.View
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper

class WithBuryNumberHelperClickListener constructor(val holder: CommentTopHolder, val helper: ICommentDiggViewHelper) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        holder.buryNumberLayout?.diggLayout?.onDiggClick()
        holder.refreshDiggState()
    }
}
