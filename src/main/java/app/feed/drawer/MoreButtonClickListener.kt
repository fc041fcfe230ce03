/*
 * Handles taps on a drawer bar's more button. Taps are ignored while the bar is not fully opaque
 * or while they are throttled. Otherwise it reports the click with the hosting page's info, then
 * opens GroupMoreActivity for the bar's group.
 */
package app.feed.drawer

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import app.util.ClickThrottle
import app.post.more.PostMoreTracker
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.business.ui.main.sub.more.group.GroupMoreActivity

/**
 * 点击更多菜单的监听
 *
 * @param moreButton 更多按钮
 * @param itemView 所在的 Item View
 */
class MoreButtonClickListener(
    private val moreButton: ImageView,
    private val itemView: DrawerActionBar
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!itemView.isFullyOpaque()) {
            return
        }

        // Repeated taps within the 1200 window given to ClickThrottle are dropped before any
        // tracking happens.
        if (ClickThrottle.isThrottled(view, 1200)) return

        // 上报更多点击事件
        val page = moreButton.context.run {
            var ctx = this
            // Unwraps at most one ContextWrapper level, and never a ContextThemeWrapper; the
            // result must be an Activity, or the !! throws. A page that is not a PageInfoProvider
            // gets an empty PageInfo.
            if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
                ctx = ctx.baseContext
            }
            (ctx as? Activity)!!
        }.let { page -> (page as? PageInfoProvider)?.pageInfo } ?: PageInfo()

        val model = itemView.group
        PostMoreTracker.reportContentMoreClick(page, model, "team_feed_more")


        // 打开更多页面
        val context = moreButton.context
        val coreInfo = itemView.group.id
        val intent = Intent(context, GroupMoreActivity::class.java)
        // The group id travels under the "groupid" extra key.
        intent.putExtra("groupid", coreInfo)
        context.startActivity(intent)
    }
}
