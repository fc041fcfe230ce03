/*
 * Lets the adapter hold a block, using the block's view as the item view.
 */
package cn.lorrarex.android.toolkit.vblock

import androidx.recyclerview.widget.RecyclerView

internal class BlockViewHolder(val vBlock: IViewBlock) : RecyclerView.ViewHolder(vBlock.view)
