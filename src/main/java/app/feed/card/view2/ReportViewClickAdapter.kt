/*
 * Handles a tap on the more icon for a post. It resolves the hosting Activity from the top bar's
 * context, logs a content_more_click event with page and post parameters, then opens
 * FeedMoreActivity with the post as an extra.
 */
package app.feed.card.view2

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.view.ContextThemeWrapper
import app.post.more.PostMoreTracker
import app.router.PageInfoProvider
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.business.ui.main.sub.more.feed.FeedMoreActivity
import com.android.community.supreme.generated.Feed
import org.json.JSONObject
import s0.y.c.n

class ReportViewClickAdapter(topBar: FeedTopBar) : n(1, topBar, FeedTopBar::class.java, "onClickReportView", "onClickReportView(Lcom/android/community/supreme/generated/Feed\$Post;)V", 0), (Feed.Post) -> Unit {
    override fun invoke(post: Feed.Post) {
        val topBar = receiver as FeedTopBar
        var context = topBar.context
        // Unwraps one level of plain ContextWrapper; an Activity is itself a ContextThemeWrapper
        // and passes through unchanged.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Throws if the resolved context is not an Activity, so the bar must be hosted in one. A
        // host that is not a PageInfoProvider gets a default PageInfo.
        val activity = (context as? Activity)!!
        val pageInfo = (activity as? PageInfoProvider)?.pageInfo ?: PageInfo()
        val params = JSONObject()
        PostMoreTracker.fillLogParams(params, pageInfo, post)
        StringLogUtils.reportEventWithJson(
            "content_more_click",
            "eventName",
            "content_more_click",
            ": ",
            params,
            "AppLogWrapper",
            "content_more_click",
            params
        )
        topBar.context.startActivity(Intent(topBar.context, FeedMoreActivity::class.java).apply {
            putExtra("post", post)
        })
    }
}
