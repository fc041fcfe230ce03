package app.opml.search

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.anim.config.Dimens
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
     * The adapter reads this list live for both count and titles. Fill it before tabs are built,
     * or indexes from the tabs will not match.
     */
    val categories = ArrayList<SourceOuterClass.Category>()

    private lateinit var tabAdapter: net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

    var magicIndicator: net.lucode.hackware.magicindicator.MagicIndicator? = null
    /**
     * Read by the scroll and page listeners. It must be assigned before either fires, or access
     * throws.
     */
    lateinit var layer: FrameLayout

    private lateinit var searchView: SearchHeaderView

    private lateinit var tabContainer: RelativeLayout
    companion object {
        /**
         * Companion vars are shared by every instance, so changing one affects all tab layouts.
         */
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

        tabAdapter = SourceTabAdapter(this)
    }
}
