/*
 * Builds the message center screen as a vertical stack: a title bar pushed below the status bar, a
 * MagicIndicator tab strip, and a ViewPager that fills the remaining height. NoticeTabAdapter
 * builds one tab per entry of categoryList and records each tab in tabs, and ViewPagerHelper keeps
 * the strip in step with the pager. The caller's page-change listener is attached to the pager.
 * Spot changes reported by the tabs reach NoticeCallback together with that tab's list type.
 */
package app.notice.center

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.notice.item.NoticeTabView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import ui.titlebar.TitleBar
import com.android.community.supreme.generated.Notice
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * 消息中心 - 顶部 Tab：互动消息 / 系统通知
 */
class NoticeCenterPagerView(
    context: Context,
    val defaultNoticeType: NoticeCategory,
    val categoryList: List<NoticeCategory>,
    val listener: ViewPager.OnPageChangeListener,
    val callback: NoticeCallback
) : LinearLayout(context), NoticeTabView.Callback {

    /**
     * Receives the list type of the tab whose spot changed and whether the spot is now shown.
     */
    interface NoticeCallback {
        fun onNoticeTypeChanged(type: Notice.NoticeListType, show: Boolean)
    }

    lateinit var magicIndicator: MagicIndicator
    lateinit var viewPager: ViewPager
    /**
     * Filled by NoticeTabAdapter.getTitleView, in the order the navigator asks for tab views.
     */
    val tabs = mutableListOf<NoticeTabView>()

    init {
        orientation = VERTICAL

        val titleBar = TitleBar.Builder(context).apply {
            // 返回键：解出宿主 Activity 并执行返回
            autoAddReturnIcon {
                // Unwraps at most one ContextWrapper level and leaves a ContextThemeWrapper, which
                // includes Activity, as it is; if the result is not an Activity, the forced cast
                // throws.
                var hostContext: Context = this@NoticeCenterPagerView.context
                if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
                    hostContext = hostContext.baseContext
                }
                (hostContext as? Activity)!!.onBackPressed()
            }
            setTitleStyle("我的消息")
        }.titleBar
        // Reads the platform status_bar_height dimension, or uses 0 if the resource is missing or
        // the lookup throws.
        val statusBarHeight = try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.TITLE_BAR_HEIGHT).apply {
            // The top margin keeps the title bar below the status bar area.
            topMargin = statusBarHeight
        })

        magicIndicator = MagicIndicator(context).apply {
            setNavigator(CommonNavigator(context).apply {
                adapter = NoticeTabAdapter(this@NoticeCenterPagerView)
                setAdjustMode(true)
            })
        }
        addView(magicIndicator, LayoutParams.MATCH_PARENT, Dimens.TAB_BAR_HEIGHT)

        viewPager = ViewPager(context).also {
            it.addOnPageChangeListener(listener)
            // A height of 0 with weight 1 lets the pager take whatever height the title bar and
            // tab strip leave.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        }
        // Forwards the pager's scroll and selection events to the indicator, so the tab strip
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * index must be a valid position in categoryList; the tabs are built in that list's order.
     */
    override fun onSpotChanged(showSpot: Boolean, index: Int) {
        callback.onNoticeTypeChanged(categoryList[index].noticeListType, showSpot)
    }
}
