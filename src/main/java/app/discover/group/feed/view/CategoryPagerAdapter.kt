/*
 * Supplies one feed presenter per category to the pager and exposes the current page's scrollable
 * view for scroll handling. createPresenter picks the presenter type from the category id, and
 * getScrollableView reads the presenter stored at currentIndex, both kept by
 * PresenterPagerAdapter.
 */
package app.discover.group.feed.view

import android.content.Context
import android.view.View
import app.activity.base.PresenterPagerAdapter
import app.mvp.base.BasePresenter
import app.ui.component.scroll.ScrollChecker
import com.android.community.supreme.business.ui.group.discover.feed.DiscoverGroupCommonFeedPresenter
import com.android.community.supreme.business.ui.group.discover.feed.DiscoverGroupFeedPresenter
import com.android.community.supreme.business.ui.group.discover.feed.DiscoverGroupRecommendFeedPresenter
import com.android.community.supreme.generated.SourceOuterClass

class CategoryPagerAdapter(val categoryList: List<SourceOuterClass.Category>, val slideBackController: () -> Unit) : PresenterPagerAdapter<BasePresenter>(categoryList.size), ScrollChecker.ScrollableViewProvider {
    override fun createPresenter(context: Context, position: Int): BasePresenter {
        // Only a category with id 10 gets the recommend presenter, which also receives the
        // slide-back callback; every other id gets the common presenter.
        return if (categoryList[position].id == 10L) {
            DiscoverGroupRecommendFeedPresenter(context, categoryList[position], slideBackController)
        } else {
            DiscoverGroupCommonFeedPresenter(context, categoryList[position])
        }
    }

    override fun getScrollableView(): View? {
        // Gives null when the lookup finds no presenter at currentIndex; a presenter that is not a
        // DiscoverGroupFeedPresenter would throw on the cast.
        return (presenters.get(currentIndex) as DiscoverGroupFeedPresenter?)?.getScrollableView()
    }

}
