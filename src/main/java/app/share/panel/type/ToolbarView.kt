/*
 * A horizontal LinearLayout on the panel background colour that holds toolbar items. Its items
 * list is filled alongside the child views, so position i in the list matches the i-th added
 * child.
 */
package app.share.panel.type

import android.content.Context
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.share.panel.toggle.ToolbarItemView

class ToolbarView(context: Context) : LinearLayout(context){
    val items: MutableList<ToolbarItemView> = mutableListOf()

    init {
        orientation = HORIZONTAL

        setBackgroundColor(Dimens.panelBackgroundColor)
    }
}
