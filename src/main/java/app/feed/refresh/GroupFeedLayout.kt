/*
 * Stacks a view pager and a feed-type header in one FrameLayout, with the header added second so
 * it is drawn over the pager's top edge. Page changes from the pager and type choices from the
 * header go to the same FeedPageListener. setCurrentItem keeps the pager page and the header
 * selection in step.
 */
package app.feed.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.anim.config.Dimens
import app.feed.callback2.FeedTypeListener
import app.feed.card.view2.FeedTypeSwitcher
import app.ui.component.ScrollableViewPager
import com.android.community.supreme.generated.Feed.FeedType

@SuppressLint("ViewConstructor")
class GroupFeedLayout(context: Context, pagerAdapter: PagerAdapter, feedType: FeedType, listener: FeedPageListener) :
	FrameLayout(context) {

	val viewPager: ViewPager
	val header: FeedTypeSwitcher

	val currentPos: Int
		get() = viewPager.currentItem

	init {
		viewPager = ScrollableViewPager(context, false).also { pager ->
			pager.adapter = pagerAdapter
			pager.addOnPageChangeListener(listener)
			// Uses the presenter's mapping of Recommend to page 0 and any other type to page 1,
			// without animation.
			pager.setCurrentItem(if (feedType == FeedType.Recommend) 0 else 1, false)
			addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
		}
		header = FeedTypeSwitcher(context, feedType, listener, false).also { header ->
			val layoutParams: MarginLayoutParams = LayoutParams(
				LayoutParams.MATCH_PARENT,
				Dimens.headerHeight
			).also { lp ->
				lp.leftMargin = Dimens.sideMargin
				lp.rightMargin = Dimens.sideMargin
			}
			addView(header, layoutParams)
		}
	}

	/**
	 * Any position other than 0 selects latest, and the jump is not animated.
	 */
	fun setCurrentItem(pos: Int) {
		viewPager.setCurrentItem(pos, false)
		if (pos == 0) header.selectRecommend()
		else header.selectLatest()
	}

	interface FeedPageListener : ViewPager.OnPageChangeListener, FeedTypeListener
}
