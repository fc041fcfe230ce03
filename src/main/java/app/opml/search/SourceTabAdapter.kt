/*
 * Supplies the tab strip's views: one bold title per category in the layout's list, each
 * forwarding its click to the layout's callback, plus a line indicator.
 */
package app.opml.search

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import app.anim.config.Dimens
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class SourceTabAdapter(private val tabLayout: SourceTabLayout) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return tabLayout.categories.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // The colour's alpha byte is 00, so the indicator line is drawn fully transparent.
            setColors(Color.parseColor("#0040c4ff"))
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val twoState = TwoStateTextView(context).apply {
            setText(tabLayout.categories[index].name)
            setTextSize(18)
            normalColor = Dimens.tabNormalColor
            selectedColor = Color.BLACK
            setTypeFace(Typeface.create("sans-serif-medium", Typeface.BOLD))
            setOnClickListener {
                // A click does not select the tab itself; it only reports the index, leaving
                // selection to the callback.
                tabLayout.tabCallback.onTabSelected(index)
            }
        }
        return twoState
    }
}
