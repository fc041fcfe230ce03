/*
 * Handles a digg tap like DiggClickListener: diggLayout's onDiggClick, then the owner's
 * refreshDiggState, which runs even without a layout.
 */
package app.comment.digg.ui

import android.view.View
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper

class DiggHelperClickListener(
    val owner: CommentTopHolder,
    val diggHelper: ICommentDiggViewHelper
) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        owner.diggLayout?.onDiggClick()
        owner.refreshDiggState()
    }
}
