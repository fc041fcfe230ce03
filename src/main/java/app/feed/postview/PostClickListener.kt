/*
 * Handles a tap on a post card by opening the post's detail page, then logging a click event built
 * from the view's itemLinkCallback.
 */
package app.feed.postview

import android.view.View

import com.android.community.supreme.generated.Feed

import app.community.util.getActivityPageInfo
import app.detail.block.DetailArgBean
import app.feed.host.PostClickParams
import app.feed.host.logContentClick
import app.feed.log.AppLogHelper
import app.feed.log.PostClickEvent
import router.NavigationHelper

class PostClickListener(private val postView: PostItemView, private val post: Feed.Post) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val context = postView.context
        val converter = postView.itemLinkCallback
        // Without a converter the detail page receives -1; otherwise it receives the converter's
        // viewTypeOf result for this post.
        val feedPosition = if (converter != null) {
            converter.viewTypeOf(post)
        } else {
            -1
        }
        val articleArg = DetailArgBean(post, feedPosition = feedPosition)
        NavigationHelper.openContentDetail(context, articleArg, "post_url")
        val event = postView.itemLinkCallback?.toViewModel(post)
        // Logging depends on the runtime type of the model: PostClickParams and PostClickEvent are
        // logged differently. Null or any other type logs nothing, though navigation has already
        // happened.
        when (event) {
            is PostClickParams -> {
                logContentClick(event)
            }
            is PostClickEvent ->
                AppLogHelper.logPostEvent(
                    "content_click",
                    event.rank,
                    event.getActivityPageInfo(),
                    event.post,
                    event.clickPosition
                )
        }
    }

}
