/*
 * Builds the discover tab header as a vertical LinearLayout: a rounded search bar on top and an
 * empty RelativeLayout below it for the tab indicator. TabAdapter reads categories for its count
 * and titles, and tab clicks come back through callback. layer is never set here, so it must be
 * assigned before PageChangeListener or TabScrollListener touch it, or the lateinit access throws.
 */
package discover.tabs

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.anim.config.Dimens
import com.android.community.supreme.generated.SourceOuterClass

class GroupTabBar(context: Context, val callback: OnTabSelectedListener) :
    LinearLayout(context) {

    /**
     * TabAdapter reads this list live, and the index it passes to getTitleView is an index into
     * it.
     */
    val categories: MutableList<SourceOuterClass.Category> = mutableListOf()

    lateinit var layer: FrameLayout
    private lateinit var searchBar: FrameLayout
    lateinit var indicatorContainer: RelativeLayout
    var magicIndicator: net.lucode.hackware.magicindicator.MagicIndicator? = null
    lateinit var navigatorAdapter: net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter


    companion object {
        @JvmField
        var indicatorHeight = Dimens.indicatorHeight
    }


    interface OnTabSelectedListener {
        fun onTabSelected(index: Int)

    }


    init {
        orientation = LinearLayout.VERTICAL
        //searchBar
        searchBar = SearchBarView(context).apply {
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.backgroundColor)
                cornerRadius = Dimens.cornerRadius.toFloat()
            }
        }
        var lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.searchBarHeight)
        lp.leftMargin = Dimens.searchBarMargin
        // The right margin copies the left one, so the search bar sits centred with equal side
        // gaps.
        lp.rightMargin = lp.leftMargin
        addView(searchBar, lp)

        indicatorContainer = RelativeLayout(context)
        lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, indicatorHeight).apply {
            leftMargin = Dimens.indicatorMarginLeft
            topMargin = Dimens.indicatorMarginTop
        }

        addView(indicatorContainer, lp)

        // The adapter gets this bar so it can read categories and callback from it.
        navigatorAdapter = TabAdapter(this)
    }


    fun setSearchGroupListener(listener: () -> Unit) {
        searchBar.run {
            // Each call replaces the previous click listener, so only the latest one runs.
            setOnClickListener { listener() }
        }
    }
}
