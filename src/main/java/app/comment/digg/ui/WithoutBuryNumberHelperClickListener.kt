/*
 * CommentTopHolder.update hands this listener to ICommentDiggViewHelper.bindDiggListener for
 * withoutBuryNumberLayout's digg button. A tap runs onDiggClick, then refreshDiggState on the
 * holder.
 */
package app.comment.digg.ui

import android.view.View
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper

class WithoutBuryNumberHelperClickListener constructor(val holder: CommentTopHolder, val helper: ICommentDiggViewHelper) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        holder.withoutBuryNumberLayout?.diggLayout?.onDiggClick()
        holder.refreshDiggState()
    }
}
