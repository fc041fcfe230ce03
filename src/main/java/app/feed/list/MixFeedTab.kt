/*
 * Hosts the mix feed fragment beneath a recommendation header; selecting the tab reloads the feed,
 * and scale reports cross-fade the header's overlays.
 */
package app.feed.list

import android.content.Context
import android.view.View

import app.group.content.tabs.TabPage
import app.feed.view.RecommendFeedHeader

class MixFeedTab(context: Context) : TabPage(context, "推荐"), ScaleListener {

    val feedFragment = attach(MixFeedFragment(context, this))
    val headerView = RecommendFeedHeader(context, feedFragment)

    override fun getView(): View = headerView

    override fun onTabSelected() {
        feedFragment.onPullToRefresh("tab")
    }

    /**
     * For example, a scale of 0.25 sets the title bar to 0.25 and the background to 0.75.
     */
    override fun onScale(scale: Float) {
        headerView.titleBarOverlay.alpha = scale
        headerView.backgroundImage.alpha = 1f - scale
    }
}
