/*
 * Handles a tap on one source: it opens that source's detail page for the card's group, then logs
 * the click with the item's position and the hosting page's info.
 */
package app.community.sourcepreview

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.feed.banner.ReviewStatusView
import app.feed.banner.SourceLogger
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.SourceOuterClass
import router.NavigationHelper

class SourceItemClickListener(private val host: ReviewStatusView, private val groupView: BotSourceGroupView,
    private val source: SourceOuterClass.Source, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The detail page is always opened with position 0. The constructor's position is used
        // only in the log call.
        NavigationHelper.openSourceDetail(host.context, source, position = 0, groupId = groupView.groupId, isGroupTask = true)
        var context = host.context
        // unwrap a plain ContextWrapper to reach the hosting activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Only one plain wrapper layer is removed. If what remains is not an Activity, the !!
        // throws.
        val activity = (context as? Activity)!!
        SourceLogger.logSourceClick(
            position,
            source,
            (activity as? PageInfoProvider)?.pageInfo ?: PageInfo()
        )
    }
}
