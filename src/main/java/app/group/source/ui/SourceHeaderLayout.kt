/*
 * Builds the add-source screen: a vertical column with a title bar and back icon above a
 * ScrollableLayout. That layout holds the tab strip and, once an adapter is set, the category
 * pager. Tab strip events are forwarded: selecting a tab moves the pager, while refresh and
 * search-cleared become onAddClick and onBackClick on the listener. The listener also gets every
 * page change of the pager. In bot mode the title differs and a SourceBucketView overlays the
 * bottom of the frame.
 */
package app.group.source.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.opml.search.SourceTabLayout
import app.opml.source.SourceBucketView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.ui.component.scroll.ScrollableLayout
import ui.titlebar.TitleBar

class SourceHeaderLayout(context: Context, val callback: SourceHeaderListener, val isBot: Boolean) :
  FrameLayout(context), SourceTabLayout.TabCallback {
  lateinit var scrollableLayout: ScrollableLayout
  lateinit var container: LinearLayout
  lateinit var headerView: SourceTabLayout
  var viewPager: ViewPager? = null
  var footer: SourceBucketView? = null

  init {
    // The column fills the frame and is added before the footer, so the footer draws on top of its
    // lower part.
    container = LinearLayout(context).also { layout ->
      layout.orientation = LinearLayout.VERTICAL
      addView(layout, MATCH_PARENT, MATCH_PARENT)
    }

    val title = if (isBot) "为Bot添加订阅源" else "添加订阅源"
    val titleBarBuilder = TitleBar.Builder(context)
    titleBarBuilder.setTitleStyle(title, 16f, 0xFF000000.toInt())
    // The back icon runs BackPressAction, which presses back on the Activity behind this view's
    // context.
    titleBarBuilder.autoAddReturnIcon(BackPressAction(this))
    container.addView(titleBarBuilder.titleBar, MATCH_PARENT, Dimens.titleBarHeight)

    scrollableLayout = ScrollableLayout(context).also {
      it.orientation = LinearLayout.VERTICAL
      it.offset = SourceTabLayout.iconSize
    }
    container.addView(scrollableLayout, MATCH_PARENT, MATCH_PARENT)

    // The strip is added to the scrollable layout before setAdapter adds the pager, so it stays
    // above the pages.
    headerView = SourceTabLayout(context, isBot, this)
    scrollableLayout.addView(
        headerView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    )

    // In bot mode the source bucket is pinned to the bottom
    if (isBot) {
      footer = SourceBucketView(context)
      addView(footer, FrameLayout.LayoutParams(MATCH_PARENT, Dimens.footerHeight).also { it.gravity = Gravity.BOTTOM })
    }
  }

  /**
   * Shows the category pages under the tab strip. The pager is made on the first call, reports
   * its page changes to the callback and moves the strip; later calls only swap the adapter.
   */
  fun setAdapter(adapter: PagerAdapter) {
    val pager = viewPager ?: ViewPager(context).also {
      it.addOnPageChangeListener(callback)
      scrollableLayout.addView(it, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
      headerView.magicIndicator?.let { indicator -> ViewPagerHelper.bind(indicator, it) }
      viewPager = it
    }
    pager.adapter = adapter
  }

  override fun onTabSelected(position: Int) {
    // This does nothing until setAdapter has created the pager.
    viewPager?.currentItem = position
  }

  override fun onRefresh() {
    callback.onAddClick()
  }

  override fun onSearchCleared() {
    callback.onBackClick()
  }

  interface SourceHeaderListener : ViewPager.OnPageChangeListener {
    fun onAddClick()
    fun onBackClick()
  }
}
