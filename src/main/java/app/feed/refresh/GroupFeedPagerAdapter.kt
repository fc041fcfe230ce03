/*
 * Pages a group's feed between two presenters: position 0 is the recommend feed and position 1 is
 * the all feed, both built for the group's id with the shared page callback. The group's feed type
 * picks the starting page. Each page object is its own view, so removing a page means taking that
 * view out of the container. The adapter also hands a scroll checker the recycler view of
 * whichever page is current.
 */
package app.feed.refresh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.activity.base.PresenterPagerAdapter
import app.feed.all.AllFeedFragment
import app.feed.card.FeedCardPage
import app.feed.card.GroupArticleFeedView
import app.feed.recommend.RecommendFeedView
import app.group.list.GroupInfo2
import app.mvp.base.BasePresenter
import app.ui.component.scroll.ScrollChecker
import com.android.community.supreme.generated.Feed

internal class GroupFeedPagerAdapter(
    val currentGroup: GroupInfo2,
    val callBack: FeedCardPage.PageCallBack
) : PresenterPagerAdapter<BasePresenter>(2, false),
    ScrollChecker.ScrollableViewProvider {

    override fun createPresenter(context: Context, pos: Int): BasePresenter {
        // Only positions 0 and 1 exist, matching getCount; any other position throws.
        return when (pos) {
            0 -> RecommendFeedView(context, currentGroup.id, callBack)
            1 -> AllFeedFragment(context, currentGroup.id, callBack)
            else -> throw RuntimeException("pos invalid")
        }
    }

    init {
        //初始状态路由
        currentIndex = if (currentGroup.feedType != Feed.FeedType.Recommend) {
            1 //切换展示"全部"
        } else {
            0 //切换展示"推荐"
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /** The page at position, null while not created yet. */
    fun presenterAt(position: Int): BasePresenter? = getPresenterAt(position)

    /** The page the pager shows. */
    val currentPosition: Int get() = currentIndex

    override fun getScrollableView(): View {
        // This requires the current page to be created already, to be a FeedCardPage whose view is
        // a GroupArticleFeedView, and to have a non-null recycler view; otherwise the non-null
        // assertions or the casts throw.
        val presenter = getPresenterAt(currentIndex)!!
        return ((presenter as FeedCardPage).view as GroupArticleFeedView).recyclerView!!
    }
}
