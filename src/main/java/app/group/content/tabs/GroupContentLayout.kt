/*
 * Lays out the group screen vertically, with a ViewPager filling all the height above a
 * fixed-height bottom bar. The caller supplies the adapter, the page listener and the starting
 * page. The bar view comes from the given provider, which must be a BottomBarPresenter or the cast
 * in init throws.
 */
package app.group.content.tabs

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.anim.config.Dimens
import app.ui.bottombar.BottomBarPresenter
import app.ui.component.ScrollableViewPager
import ui.provider.ViewProvider

class GroupContentLayout(
    context: Context,
    pageAdapter: PagerAdapter,
    listener: ViewPager.OnPageChangeListener,
    bottomBarRetriever: ViewProvider,
    initPos: Int
) : LinearLayout(context) {

    lateinit var viewPager: ViewPager

    /**
     * Writes jump straight to the page without a scroll animation.
     */
    var currentItem: Int
        get() = viewPager.currentItem
        set(value) {
            viewPager.setCurrentItem(value, false)
        }

    companion object {
        val bottomBarHeight: Int = Dimens.bottomBarHeight
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Dimens.backgroundColor)
        // The listener is added before the starting position is set, so a non-zero initPos is also
        // delivered to onPageSelected.
        viewPager = ScrollableViewPager(context, scrollEnabled = false).also {
            it.setAdapter(pageAdapter)
            it.addOnPageChangeListener(listener)
            it.setCurrentItem(initPos)
        }
        run {
            // A height of 0 with weight 1 gives the pager whatever height the fixed-size bar
            // leaves.
            val lp = LayoutParams(-1, 0)
            lp.weight = 1F
            addView(viewPager, lp)
        }
        run {
            val lp = LayoutParams(-1, bottomBarHeight)
            lp.gravity = Gravity.BOTTOM
            addView((bottomBarRetriever as BottomBarPresenter).getBottomBar(), lp)
        }
    }

}
