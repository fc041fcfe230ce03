package app.share.panel.type

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.share.panel.toggle.ToolbarItemView
import app.publish.presenter.BasePresenter

class ToolbarHolder(context: Context): BasePresenter(context){
    val toolbar = ToolbarView(context)

    /**
     * Always returns the one toolbar created with this holder.
     */
    override fun getView(): View {
        return toolbar
    }

    /**
     * Fills the toolbar with the items in order, each taking an equal share of its width; a click
     * on an item selects it alone. Returns the toolbar.
     */
    fun attachView(items: List<ToolbarItemView>): View {
        val select = SelectItemAction(toolbar)
        items.forEachIndexed { i, item ->
            item.index = i
            item.setInternalClickCallback(select)
            toolbar.items.add(item)
            toolbar.addView(item, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F))
        }
        return toolbar
    }
}
