/*
 * Supplies the footer row in StrategyLayout with one IconItemView, imported as
 * ImageAndDesItemView, per IconItemData. Each view is wrapped in a PlaceHolderViewHolder and
 * filled by calling bind with the item at that position.
 */
package app.feed.data

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.PlaceHolderViewHolder
import app.ui.component.button.IconItemData
import app.ui.component.button.IconItemView as ImageAndDesItemView

class TitleDataAdapter(val dataList: List<IconItemData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Both casts hold only because onCreateViewHolder is the sole source of holders; a different
     * holder or view type would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceHolderViewHolder).apply {
            val item = dataList[position]
            (itemView as ImageAndDesItemView).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceHolderViewHolder(ImageAndDesItemView(parent.context).apply {
            // WRAP_CONTENT in both directions lets each item size itself within the horizontal
            // row.
            layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
        })
    }
}
