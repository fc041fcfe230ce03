/*
 * Builds the source page header: a search row, then a scrollable category tab strip with a white
 * fade over its right end. The strip is created on the first loadEditionMenu call, and its
 * adapter, scroll listener and page listener all read this layout's categories list and layer, so
 * that list is the one source of the tab data. Tab clicks go to the TabCallback, which the search
 * row is also given.
 */
package app.opml.search

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.anim.config.Dimens
import com.android.community.supreme.business.ui.subscribe.recommend.widget.SubscribeCategoryNavigator
import com.android.community.supreme.generated.SourceOuterClass

class SourceTabLayout @JvmOverloads constructor(
    context: Context,
    isGroupTask: Boolean,
    val tabCallback: TabCallback
) : LinearLayout(context) {

    interface TabCallback {
        fun onTabSelected(index: Int)

        fun onSearchCleared()

        fun onRefresh()
    }

    /**
     * Filled only by loadEditionMenu; the adapter indexes into it by tab position, so it must
     * match the count the adapter reports.
     */
    val categories = ArrayList<SourceOuterClass.Category>()

    private lateinit var tabAdapter: net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

    var magicIndicator: net.lucode.hackware.magicindicator.MagicIndicator? = null
    /**
     * Set only when the strip is first built, so reading it before the first loadEditionMenu call
     * throws.
     */
    lateinit var layer: FrameLayout

    private lateinit var searchView: SearchHeaderView

    private lateinit var tabContainer: RelativeLayout
    /**
     * Shared by every instance; changing them affects strips built afterwards, not ones already
     * built.
     */
    companion object {
        var tabHeight = Dimens.tabHeight
        var iconSize = Dimens.iconSize
    }

    init {
        orientation = VERTICAL
        searchView = SearchHeaderView(context, tabCallback)
        addView(
            searchView,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Created once in init; the same adapter is handed to the navigator on the first build and
        // notified on later ones.
        tabAdapter = SourceTabAdapter(this)
    }

    /**
     * Shows these categories as the tabs. The strip is built on the first call: a
     * SubscribeCategoryNavigator over the tab adapter under the search row, with a fading layer
     * over its right end; later calls only refresh the tabs.
     */
    fun loadEditionMenu(list: List<SourceOuterClass.Category>) {
        categories.clear()
        categories.addAll(list)
        if (magicIndicator != null) {
            tabAdapter.notifyDataSetChanged()
            return
        }
        tabContainer = RelativeLayout(context)
        val indicator = net.lucode.hackware.magicindicator.MagicIndicator(context)
        indicator.setNavigator(SubscribeCategoryNavigator(context).also {
            it.adapter = tabAdapter
            it.scrollViewListener = ScrollVisibilityListener(this)
            it.setOnPageSelectListener(TabPageSelectedListener(it, this))
        })
        tabContainer.addView(indicator, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight))
        layer = FrameLayout(context).apply {
            // Goes from fully transparent white to opaque white, left to right, so the tabs fade
            // out under the right end.
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0x00FFFFFF, 0xFFFFFFFF.toInt())
            )
        }
        // Added after the indicator, so the RelativeLayout draws it on top, iconSize wide and
        // aligned to the end edge.
        tabContainer.addView(layer, RelativeLayout.LayoutParams(iconSize, tabHeight).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END)
        })
        addView(tabContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight))
        magicIndicator = indicator
    }
}
