@file:JvmName("ViewBlockKt")

package cn.lorrarex.android.toolkit.vblock

/**
 * Every holder the adapter creates comes from here, which keeps its BlockViewHolder casts valid.
 */
internal fun IViewBlock.viewHolder() = BlockViewHolder(this)

@JvmName("blockViewHolder")
internal fun viewHolder(block: IViewBlock) = block.viewHolder()
