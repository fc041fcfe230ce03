/*
 * Hides the fading layer over the tab strip's right edge once the strip can scroll no further
 * right, and shows it again while more tabs lie to the right, checked on every scroll change.
 */
package app.opml.search

import android.view.View
import android.widget.HorizontalScrollView
import com.android.community.supreme.business.ui.subscribe.recommend.widget.ObservableHorizontalScrollView.ScrollViewListener

class ScrollVisibilityListener(private val tabLayout: SourceTabLayout) : ScrollViewListener {
    override fun onScrollChanged2(
        scrollView: HorizontalScrollView,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {

        if (!scrollView.canScrollHorizontally(1)) {
            tabLayout.layer.visibility = View.INVISIBLE
        } else {
            tabLayout.layer.visibility = View.VISIBLE
        }
    }
}
