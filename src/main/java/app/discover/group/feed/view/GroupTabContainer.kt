/*
 * Builds the vertical page shell: a title bar with a back action, then a ScrollableLayout that
 * holds the GroupTabBar header, with the category ViewPager added below it later by the owner of
 * pager. Tab taps come back through onTabSelected and move the pager, whose page-change events go
 * to callback. getStatusBarHeight reads the system status bar dimension used for the title bar
 * margin.
 */
package app.discover.group.feed.view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.community.util.toActivity
import app.ui.component.scroll.ScrollableLayout
import ui.titlebar.TitleBar
import com.android.community.supreme.base.SupremeApplication
import com.lorrarex.android.community.supreme.R
import discover.tabs.GroupTabBar

class GroupTabContainer(context: Context, val callback: ViewPager.OnPageChangeListener) : LinearLayout(context), GroupTabBar.OnTabSelectedListener {
    var pager: ViewPager? = null
    lateinit var scrollableLayout: ScrollableLayout
    lateinit var headerView: GroupTabBar

    init {
        orientation = VERTICAL
        val titleBarBuilder = TitleBar.Builder(getContext())
        titleBarBuilder.autoAddReturnIcon {
            // Finishes the hosting activity with no enter animation and a right-exit animation;
            // the non-null assertion throws if the context is not inside an activity.
            getContext().toActivity()!!.finish()
            getContext().toActivity()!!.overridePendingTransition(0, R.anim.activity_right_exit)
        }
        titleBarBuilder.setTitleStyle("发现识圈", 16f, Color.BLACK)
        addView(
                titleBarBuilder.titleBar,
                LinearLayout.LayoutParams(MATCH_PARENT, Dimens.titleBarHeight).apply {
                    // The two title bar height terms cancel, so the margin equals the status bar
                    // height and the title bar sits below the system bar.
                    topMargin = Dimens.titleBarHeight - Dimens.titleBarHeight + getStatusBarHeight(SupremeApplication.getAppContext())
                }
        )
        scrollableLayout = ScrollableLayout(getContext()).apply {
            orientation = VERTICAL
            offset = Dimens.scrollOffset
        }
        addView(
                scrollableLayout,
                LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    topMargin = Dimens.scrollableTopMargin
                }
        )
        headerView = GroupTabBar(getContext(), this)
        // The header is the first child, so a pager appended later sits beneath it.
        scrollableLayout.addView(headerView, MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onTabSelected(index: Int) {
        // Setting currentItem fires the pager's page-change listener, so a tab tap takes the same
        // path as a swipe; nothing happens before a pager exists.
        pager?.currentItem = index
    }

    fun setSearchGroupListener(listener: () -> Unit) {
        headerView.setSearchGroupListener(listener)
    }
}

fun getStatusBarHeight(context: Context): Int {
    var result: Int
    try {
        //获取status_bar_height资源的ID
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is missing, giving a height of 0; any
        // exception is printed and also yields 0.
        result = if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    } catch (e: Exception) {
        e.printStackTrace()
        result = 0
    }
    return result
}
