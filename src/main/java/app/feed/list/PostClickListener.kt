/*
 * Handles a tap on a post's group info. It starts a GlobalScope coroutine that fetches the group
 * through GroupManagerCache and logs a team_click event with that group's logPbMap. It then opens
 * the group detail page right away without waiting for the coroutine, so the log can land after
 * navigation has begun.
 */
package app.feed.list

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.async.AsyncResult
import app.feed.log.AppLogHelper
import app.feed.postview.BasePostView
import app.group.list.DetailedGroupInfo
import app.mission.cache.GroupManagerCache
import app.router.PageInfoProvider
import app.ui.component.PlaceHolderViewHolder
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import router.NavigationHelper

class PostClickListener(
    val adapter: RecommendAdapter,
    val holder: PlaceHolderViewHolder,
    val post: Feed.Post
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // showRank is one below the adapter position; for example, adapter position 5 gives rank 4
        // for both the log and the navigation.
        val showRank = holder.absoluteAdapterPosition - 1
        // The cast throws unless the item view is a BasePostView.
        val context = (holder.itemView as BasePostView).context

        GlobalScope.launch {
            val result = GroupManagerCache.getManager(post.group.id).repository.awaitGroup(false)
            // Any non-Success result falls back to an empty map, so the event is still logged,
            // just without logPb data.
            val logPbMap = if (result is AsyncResult.Success<*>) {
                (result.data as DetailedGroupInfo).logPbMap
            } else {
                emptyMap()
            }
            // A plain ContextWrapper hides the activity, so unwrap it once
            var activityContext: Context = context
            if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                activityContext = activityContext.baseContext
            }
            // Throws inside the coroutine if no Activity is found after one unwrap, and the event
            // is then not logged.
            val activity = (activityContext as? Activity)!!
            AppLogHelper.logEvent(
                "team_click",
                (activity as? PageInfoProvider)?.pageInfo ?: PageInfo(),
                showRank,
                logPbMap,
                "mix_feed_list"
            )
        }

        // This call runs on the click thread, independent of the coroutine above.
        NavigationHelper.openGroupDetail(
            context, post.group.id, showRank, "mix_feed_list"
        )
    }
}
