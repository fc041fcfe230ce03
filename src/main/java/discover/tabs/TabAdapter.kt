/*
 * Supplies the tab titles and line indicator to the common navigator, one tab per entry in
 * GroupTabBar.categories. Each title is a bold two-state text view that switches between the
 * normal colour and opaque black. A click reports its index to the bar's callback.
 */
package discover.tabs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import app.anim.config.Dimens
import app.opml.search.TwoStateTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabAdapter(private val tabBar: GroupTabBar) : CommonNavigatorAdapter() {
    override fun getCount(): Int = tabBar.categories.size

    override fun getIndicator(context: Context): IPagerIndicator =
        LinePagerIndicator(context).apply {
            setColors(
                Color.parseColor("#0040c4ff")
            )
        }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val view = TwoStateTextView(context)
        // index stays valid only if categories does not shrink between getCount and this call.
        view.setText(tabBar.categories[index].name)
        view.setTextSize(18)
        view.setNormalColor(Dimens.normalTextColor)
        view.setSelectedColor(0xFF000000.toInt())
        view.setTypeFace(
            Typeface.create("sans-serif-medium", Typeface.BOLD))
        view.setOnClickListener {
            // index is captured when the view is built, so a click reports the position the view
            // was created for.
            tabBar.callback.onTabSelected(index)
        }
        return view
    }

}
