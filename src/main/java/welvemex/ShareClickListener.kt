/*
 * Handles taps on the header's share icon. After the same alpha check and 1200 ms throttle as the
 * pin icon, it looks up page info from the hosting activity. It then reports a "team_feed_more"
 * click for the bound group and navigates to that group's detail page.
 */
package welvemex

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import app.post.more.PostMoreTracker
import router.NavigationHelper
import app.router.PageInfoProvider
import app.util.ClickThrottle
import cn.lorrarex.android.toolkit.router.PageInfo

class ShareClickListener(
        private val shareIcon: ImageView,
        private val headerView: GroupHeaderLayout
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!GroupHeaderLayout.isFullyVisible(headerView)) {
            return
        }
        if (ClickThrottle.isFastClick(view, 1200)) {
            return
        }
        // As in the back listener, at most one plain ContextWrapper layer is unwrapped, and theme
        // wrappers are left in place.
        var context = shareIcon.context
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // If the unwrapped context is not an Activity, or that activity is not a PageInfoProvider,
        // a newly constructed PageInfo is reported instead.
        val page = ((context as? Activity) as? PageInfoProvider)?.pageInfo ?: PageInfo()
        PostMoreTracker.reportContentMoreClick(page, headerView.group!!, "team_feed_more")
        // Navigation uses the icon's own context rather than the unwrapped one, and it passes the
        // group's inner group field.
        NavigationHelper.openGroupDetail(shareIcon.context, headerView.group?.group)
    }
}
