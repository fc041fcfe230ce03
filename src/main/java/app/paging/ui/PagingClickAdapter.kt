/*
 * Base paging adapter that makes every bound row clickable and forwards each click, with the item
 * and its position, to an optional listener.
 */
package app.paging.ui

import androidx.annotation.CallSuper
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.list2.OnItemClickListener

abstract class PagingClickAdapter(
    diffCallback: DiffUtil.ItemCallback<MediaBlock>
) : PagingDataAdapter<MediaBlock, RecyclerView.ViewHolder>(diffCallback) {
    var itemClickListener: OnItemClickListener<MediaBlock>? = null

    /**
     * Overrides must call super, or their rows lose click handling.
     */
    @CallSuper
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder.itemView.setOnClickListener { it ->
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(currentPosition)
            if (item != null) {
                itemClickListener?.onItemClick(it, item, currentPosition)
            }
        }
    }
}
