/*
 * Shows the fixed empty-feed message and image as a full-width, content-height row, pushed down by
 * the shared list top margin like the other preview states.
 */
package app.feed.generate.preview

import android.content.Context
import android.view.ViewGroup
import app.anim.config.Dimens
import app.feed.list2.EmptyStateView
import com.lorrarex.android.community.supreme.R

class EmptyFeedView(context: Context): EmptyStateView(context, "暂无内容，请调整订阅源或筛选规则", R.drawable.bot_lite_img) {
    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.listTopMargin
        }
    }
}
