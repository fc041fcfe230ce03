/*
 * Shows layer while the tab strip can still scroll right and hides it at the right end.
 * canScrollHorizontally(1) checks only the positive direction, so the offset arguments are
 * ignored. Every scroll event sets visibility again, which undoes a hide by PageChangeListener
 * once scrolling goes on.
 */
package discover.tabs

import android.view.View
import android.widget.HorizontalScrollView
import com.android.community.supreme.business.ui.subscribe.recommend.widget.ObservableHorizontalScrollView

//控制indicator的可见性
class TabScrollListener(private val tabBar: GroupTabBar) : ObservableHorizontalScrollView.ScrollViewListener {
    override fun onScrollChanged2(
        scrollView: HorizontalScrollView,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        if (!scrollView.canScrollHorizontally(1))
            tabBar.layer.visibility = View.INVISIBLE
        else
            tabBar.layer.visibility = View.VISIBLE
    }
}
