/*
 * Builds a vertical screen with a fixed-height title bar on top and a rule list below it that
 * fills the remaining height. The list's layout manager, row spacing and side padding are all set
 * here. Both child views are exposed, but only this class and its module may replace them.
 */
package app.feed.filter.model

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import ui.titlebar.TitleBar

class FilterGroupView(context: Context, val title: String) : LinearLayout(context) {

    lateinit var commonTitleTab: TitleBar
        internal set
    lateinit var ruleRecyclerView: RecyclerView
        internal set

    init {
        orientation = VERTICAL
        val builder = TitleBar.Builder(context)
        builder.setTitleStyle(title, 16f, Color.BLACK)
        // The return icon's action is built from this view.
        autoAddReturnIcon(builder, FinishActivityAction(this))
        commonTitleTab = builder.titleBar
        addView(commonTitleTab, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.titleTabHeight))
        ruleRecyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The decoration gets the same RecyclerView it decorates because it reads adapter
            // positions through that instance.
            addItemDecoration(RuleItemDecoration(this))
            setPadding(Dimens.listHorizontalPadding, 0, Dimens.listHorizontalPadding, 0)
        }

        // A height of 0 with weight 1 gives the list all the height the title bar leaves free.
        addView(ruleRecyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f
        })
    }
}
