/*
 * Handles a tap on the blank area of a post card. It logs a content_click event with the post, its
 * feed position and the hosting activity's page info, then opens the post's detail page at that
 * same position.
 */
package app.feed.list

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.detail.block.DetailArgBean
import app.feed.log.AppLogHelper
import app.router.PageInfoProvider
import app.ui.component.PlaceHolderViewHolder
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import router.NavigationHelper

class PostBlankClickListener(val holder: PlaceHolderViewHolder, val post: Feed.Post) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The feed position is one less than the adapter position, so adapter position 3 is logged
        // and opened as position 2.
        val pos = holder.absoluteAdapterPosition - 1
        // A plain ContextWrapper hides the activity, so unwrap it once
        var context: Context = holder.itemView.context
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Throws if the context is still not an Activity after one unwrap.
        val activity = (context as? Activity)!!
        AppLogHelper.logPostEvent(
            "content_click", pos,
            (activity as? PageInfoProvider)?.pageInfo ?: PageInfo(),
            post, "post_blank_area"
        )
        // Navigation uses the item view's own context, not the unwrapped one.
        NavigationHelper.openFeedDetail(
            holder.itemView.context,
            DetailArgBean(post, feedPosition = pos), "post_blank_area"
        )
    }
}
