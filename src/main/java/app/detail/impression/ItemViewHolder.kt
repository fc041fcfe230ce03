/*
 * Base holder for rows of Indexed data. bind fills the row for one position and receives the
 * listener that the row reports taps through.
 */
package app.detail.impression

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<D : Indexed>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: D, position: Int, listener: ItemClickListener<D>)
    interface ItemClickListener<D : Indexed> {
        fun onItemClick(data: D, view: View, holder: ItemViewHolder<D>)
    }
}
