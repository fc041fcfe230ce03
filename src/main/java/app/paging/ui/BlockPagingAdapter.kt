/*
 * Paged list adapter that renders each item through a view block: the item's block view type picks
 * the holder layout, and binding feeds the item to that block and then reports the bind to the
 * shared blockContext.
 */
package app.paging.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.lorrarex.android.toolkit.vblock.BlockContext
import cn.lorrarex.android.toolkit.vblock.BlockViewHolder
import cn.lorrarex.android.toolkit.vblock.ViewBlockProvider
import cn.lorrarex.android.toolkit.vblock.viewHolder

class BlockPagingAdapter(
    val blockContext: BlockContext,
    diffCallback: DiffUtil.ItemCallback<MediaBlock>
) : PagingClickAdapter(diffCallback) {

    override fun getItemViewType(position: Int): Int {
        // A null peek result falls back to the base view type.
        return peek(position)?.let { item ->
            ViewBlockProvider.getBlockViewType(item)
        } ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        getItem(position)?.let { item ->
            val vBlock = (holder as BlockViewHolder).vBlock
            vBlock.bindData(item)
            // Runs after bindData, so the context sees the block already holding this item.
            blockContext.onViewBlockBind(position, vBlock, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolder(ViewBlockProvider.createViewBlock(viewType, parent.context))
    }
}
