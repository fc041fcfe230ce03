/*
 * Hides the tab bar's layer once the last page is selected. The test position > count - 2 means
 * position >= count - 1, so with 5 tabs only position 4 hides it. It never shows the layer again;
 * TabScrollListener does that.
 */
package discover.tabs

import android.view.View
import com.android.community.supreme.business.ui.subscribe.recommend.widget.SubscribeCategoryNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

//当页面滚到到最后一个时，indicator要消失掉，否则看不到最后一个tab
class PageChangeListener(private val navigator: SubscribeCategoryNavigator, private val tabBar: GroupTabBar) :
    SubscribeCategoryNavigator.OnPageSelectedListener {
    override fun onPageSelected(position: Int) {
        val adapter: CommonNavigatorAdapter = navigator.adapter
        if (position > adapter.count - 2) tabBar.layer.visibility = View.INVISIBLE
    }
}
