/*
 * Shows a list of block data with one block per item. The view type comes from the provider's
 * registry for the data's class, and the provider creates the block for that type. Binding fills
 * the block and then notifies the block context.
 */
package cn.lorrarex.android.toolkit.vblock

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ViewBlockAdapter(private val blockContext: BlockContext) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val blockDataList: MutableList<BlockData> = mutableListOf()
    var vBlockClickListener: OnViewBlockClickListener? = null

    fun getItem(pos: Int) = blockDataList[pos]

    override fun getItemCount(): Int = blockDataList.size

    /**
     * A position out of range falls back to the default type. An unregistered data class gets -1,
     * or throws when debug flags are on, and -1 then fails the creator check in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = blockDataList.getOrNull(position)?.let {
        ViewBlockProvider.getBlockViewType(it)
    } ?: super.getItemViewType(position)

    // 使用ViewBlockProvider创建实例
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vBlock: IViewBlock = ViewBlockProvider.createViewBlock(viewType, parent.context)
        return vBlock.viewHolder()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        blockDataList.getOrNull(position)?.let { data ->
            holder.itemView.setOnClickListener {
                vBlockClickListener?.onViewBlockClicked((holder as BlockViewHolder).vBlock, data, position)
            }

            val vBlock = (holder as BlockViewHolder).vBlock
            // The block is filled before the context is notified, so the context always sees a
            // bound block.
            vBlock.bindData(data)
            blockContext.onViewBlockBind(position, vBlock, data)
        }
    }

    /**
     * 更新数据
     */
    fun setData(dataSet: List<BlockData>) {
        // The contents are replaced in place, so the same list instance backs the adapter
        // throughout.
        blockDataList.clear()
        blockDataList.addAll(dataSet)
    }
}
