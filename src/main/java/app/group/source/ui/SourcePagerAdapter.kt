/*
 * Supplies one SourceFeedPage per category to a ViewPager and keeps destroyed pages for reuse.
 * Live pages sit in pageByPosition. destroyItem moves a page into pageByCategoryId, and
 * instantiateItem takes it back out before it builds a new one. The bulk methods visit both maps,
 * so parked pages also see source changes.
 */
package app.group.source.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.source.feed.SourceFeedPage
import app.ui.component.scroll.ScrollChecker
import com.android.community.supreme.generated.SourceOuterClass.Category
import com.android.community.supreme.generated.SourceOuterClass.Source

class SourcePagerAdapter(
  val categories: List<Category>,
  val callBack: SourceActionListener,
  val groupId: Long,
  val isBot: Boolean
) : PagerAdapter(), ScrollChecker.ScrollableViewProvider {
  /**
   * This value is read by getScrollableView and instantiateItem; only the page at this position
   * gets onEnter when it is instantiated.
   */
  var selectedPosition = 0
  val pageByPosition = HashMap<Int, SourceFeedPage>()
  val pageByCategoryId = HashMap<Long, SourceFeedPage>()

  override fun getCount() = categories.size

  override fun isViewFromObject(view: View, any: Any): Boolean {
    return view == any
  }

  override fun getScrollableView(): View? {
    return pageByPosition[selectedPosition]?.container?.scrollableView
  }

  /**
   * Example: position 2, whose category id 7 was destroyed earlier, is found as
   * pageByCategoryId[7], removed there and stored at pageByPosition[2], and onCreate runs on it
   * again. A page already live at that position skips onCreate.
   */
  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    var page = pageByPosition[position]
    if (page == null) {
      // Reuse a page cached by category id before creating a new one
      page =
          pageByCategoryId[categories[position].getId()]
              ?.also { pageByCategoryId.remove(categories[position].getId()) }
              ?: SourceFeedPage(container.context, categories[position], callBack, groupId, isBot)
      pageByPosition[position] = page
      page.onCreate()
    }
    if (selectedPosition == position) {
      page.onEnter()
    }
    container.addView(page.view)
    // The page's view is the key object, which isViewFromObject matches by equality.
    return page.view
  }

  override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
    // Keep the page by category id so it can be reused later
    pageByPosition.remove(position)?.let { page -> pageByCategoryId[categories[position].getId()] = page }
    container.removeView(any as View)
  }

  fun addSourceToPages(source: Source) {
    pageByPosition.values.forEach { page -> page.addSource(source) }
    pageByCategoryId.values.forEach { page -> page.addSource(source) }
  }

  fun updateSourceInPages(source: Source) {
    pageByPosition.values.forEach { page -> page.removeSource(source) }
    pageByCategoryId.values.forEach { page -> page.removeSource(source) }
  }

  fun removeSourceFromPages(source: Source) {
    pageByPosition.values.forEach { page -> page.refreshSource(source) }
    pageByCategoryId.values.forEach { page -> page.refreshSource(source) }
  }

  /**
   * Null if that position is not instantiated.
   */
  fun getPage(position: Int): SourceFeedPage? {
    return pageByPosition[position]
  }

  /**
   * This notifies each page's own list adapter, not this pager adapter, so the page count and
   * order stay unchanged.
   */
  fun notifyPagesChanged() {
    pageByPosition.values.forEach { page ->
      page.container.adapter.notifyDataSetChanged()
    }
    pageByCategoryId.values.forEach { page ->
      page.container.adapter.notifyDataSetChanged()
    }
  }
}
