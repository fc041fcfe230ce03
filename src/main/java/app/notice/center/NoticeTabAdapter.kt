/*
 * Builds the tab strip for NoticeCenterPagerView. It makes one NoticeTabView per category, labeled
 * with the category's type text, and a black rounded line indicator of fixed width. Clicking a tab
 * sets the pager's current item. Each tab is also added to the center's tabs list, and the center
 * is passed as the tab's callback, so spot changes come back to it.
 */
package app.notice.center

import android.content.Context
import app.anim.config.Dimens
import app.notice.item.NoticeTabView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class NoticeTabAdapter(
    private val noticeCenter: NoticeCenterPagerView
) : CommonNavigatorAdapter() {
    override fun getCount(): Int = noticeCenter.categoryList.size

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(0xFF000000.toInt())
        indicator.roundRadius = Dimens.INDICATOR_RADIUS
        indicator.lineWidth = Dimens.INDICATOR_LINE_WIDTH
        // MODE_EXACTLY draws the line at lineWidth instead of stretching it across the whole tab.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        // Uses the center's own context when the navigator passes null.
        val context = context ?: noticeCenter.context
        val category = noticeCenter.categoryList[index]
        val titleView = NoticeTabView(context, category, noticeCenter)

        titleView.setText(noticeCenter.categoryList[index].type)
        titleView.setTextSize(15f)
        titleView.setNormalColor(Dimens.TAB_NORMAL_COLOR)
        titleView.setSelectedColor(0xFF000000.toInt())
        titleView.setOnClickListener { noticeCenter.viewPager.currentItem = index }

        // Adds one entry on every call; nothing in this adapter clears tabs.
        noticeCenter.tabs.add(titleView)
        return titleView
    }
}
