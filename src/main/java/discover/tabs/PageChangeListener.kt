package discover.tabs

import android.view.View
import app.opml.search.CategoryNavigator

//当页面滚到到最后一个时，indicator要消失掉，否则看不到最后一个tab
class PageChangeListener(private val navigator: CategoryNavigator, private val tabBar: GroupTabBar) :
    CategoryNavigator.OnPageSelectedListener {
    override fun onPageSelected(position: Int) {
        val adapter: v0.a.a.a.e.a.a.a = navigator.adapter
        if (position > adapter.a() - 2) tabBar.layer.visibility = View.INVISIBLE
    }
}
