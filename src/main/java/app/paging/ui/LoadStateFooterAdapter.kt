/*
 * Footer for a paged list that draws the current load state with a load-state view block, makes
 * its error view call retry on the given paging adapter, and stretches across all columns in
 * staggered grids.
 */
package app.paging.ui

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.lorrarex.android.toolkit.vblock.BlockViewHolder
import cn.lorrarex.android.toolkit.vblock.viewHolder
import com.android.community.supreme.common.paging.ListLoadStateViewBlock

open class LoadStateFooterAdapter(val adapter: PagingClickAdapter):
    LoadStateAdapter<RecyclerView.ViewHolder>() {

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        // Holders that are not BlockViewHolder are left unbound.
        when (holder) {
            is BlockViewHolder -> {
                holder.vBlock.bindData(LoadStateBlock(loadState))
            }
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        return ListLoadStateViewBlock(parent.context).let { block ->
            // Tapping the error view retries the failed load
            block.stateView.errorView.setOnClickListener {
                adapter.retry()
            }
            viewHolder(block)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Only StaggeredGridLayoutManager params are changed; other layout managers keep the item
        // as laid out.
        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
    }

}
