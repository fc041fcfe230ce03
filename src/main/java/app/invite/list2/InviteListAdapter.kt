/*
 * Shows each IconItemData in its own IconItemView, building the views in code and wrapping them in
 * PlaceHolderViewHolder. The adapter keeps the list it was given, so later edits appear only after
 * a notify call.
 */
package app.invite.list2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.PlaceHolderViewHolder
import app.ui.component.button.IconItemData
import app.ui.component.button.IconItemView

class InviteListAdapter(
    private val dataList: List<IconItemData>,
) : RecyclerView.Adapter<PlaceHolderViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        val item = dataList[position]
        (holder.itemView as IconItemView).bind(data = item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return parent.context
            .let { IconItemView(it) }
            .apply { layoutParams = ViewGroup.MarginLayoutParams(-2, -2) }
            .let { PlaceHolderViewHolder(it) }
    }
}
