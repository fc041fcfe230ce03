package app.feed.header

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.feed.light.header2.LightHeaderView
import app.feed.light2.FeedPresenter
import app.group.content.tabs.TabPage

/**
 * The "点亮" tab (third page of GroupPagerAdapter): the user's light feed under the "我的点亮"
 * header, whose background shows as the feed's cover scrolls off.
 */
class LightPage(context: Context) : TabPage(context, "点亮"), ScrollListener {

    val feedPresenter = attach(FeedPresenter(context, this))
    // The background starts hidden, over the feed's cover.
    val headerView = LightHeaderView(context).apply { bgImage.alpha = 0f }

    private val rootView: View = FrameLayout(context).apply {
        addView(feedPresenter.view)
        addView(headerView)
    }

    override fun getView(): View = rootView

    override fun onTabSelected() {
        // Each selection requests a refresh, dropped if one is already running.
        feedPresenter.onPullToRefresh("tab")
    }

    override fun onScrollProgress(progress: Float) {
        // 0 while the cover shows in full, 1 once it is off screen.
        headerView.bgImage.alpha = progress
    }

    override fun onPageChanged(position: Int, fromUser: Boolean) {
    }
}
