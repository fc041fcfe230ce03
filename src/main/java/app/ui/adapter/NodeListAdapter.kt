/*
 * Drives a drill-down list of tree nodes whose rows show the children of the last chosen non-leaf
 * node. A tap goes through NodeClickListener to selectNode, which updates AppCache.currentScheme,
 * swaps in the children when the node is not a leaf, extends the selected path and posts the new
 * state. restorePath rebuilds the list from a saved path, or from AppCache.currentNode's children
 * when there is none. Callers assign the three LiveData holders, and updates to any holder left
 * null are skipped.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.NodeStruct

import belvorix.net.AppCache

import java.util.Deque
import java.util.LinkedList

/**
 * 节点列表子菜单项适配器
 */
class NodeListAdapter(list: List<NodeStruct>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var nodes: List<NodeStruct>? = list

    // 实现层级显示的核心数据结构
    // 记录选择的节点层级路径
    // 路径最后一个元素为当前选中的节点
    var selectedPathLiveData: MutableLiveData<Deque<NodeStruct>>? = null

    /**
     * 当前选中的节点
     */
    var selectedNodeLiveData: MutableLiveData<NodeStruct>? = null

    /**
     * 当选中叶子节点时，该LiveData的值为true
     */
    var leafLiveData: MutableLiveData<Boolean>? = null

    override fun getItemCount(): Int {
        return nodes?.size ?: 0
    }

    fun selectNode(current: NodeStruct?) {
        if (current == null) {
            return
        }

        // 更新当前转发模式
        val data = current.data
        if (data != null) {
            val scheme = data.scheme
            if (scheme != null) {
                AppCache.currentScheme = scheme
            }
        }

        // 当current不为叶子节点时，更新下级列表
        if (!current.isLeafNode) {
            nodes = current.children
        }

        // 保存选中路径
        val path = selectedPathLiveData?.value ?: LinkedList()
        val lastItem = selectedPathLiveData?.value?.peekLast()
        // Example: with path [A, B] where B is a leaf, tapping C gives [A, C], so at most one leaf
        // ever sits at the end.
        if (lastItem?.isLeafNode == true) {
            // 如果已选中的最后一个节点为叶子节点，用当前节点替换它
            path.pollLast()
        }
        path.offerLast(current)

        // 触发事件
        // 通知是否选中了叶子节点
        leafLiveData?.postValue(current.isLeafNode)

        // An existing deque is changed in place, so anyone reading the holder's value sees the new
        // path before the posted update arrives.
        selectedPathLiveData?.postValue(path)
        selectedNodeLiveData?.postValue(current)
        notifyDataSetChanged()
    }

    /**
     * Leaves selectedPathLiveData untouched, and a non-empty path keeps the current scheme.
     */
    fun restorePath(path: LinkedList<NodeStruct>?) {
        if (path.isNullOrEmpty()) {
            // 路径为空，清空转发模式并回到根节点的子节点列表
            AppCache.currentScheme = null
            nodes = AppCache.currentNode?.children

            // 无选中节点，设置为null
            selectedNodeLiveData?.postValue(null)
        } else {
            nodes = path.last.children

            // 当前选中节点为路径的最后一项
            selectedNodeLiveData?.postValue(path.last)
        }

        // 恢复后不处于叶子节点选中状态
        leafLiveData?.postValue(false)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.list_data_item_view, parent, false)
        return NodeViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val holder = holder as NodeViewHolder
        // adapterPosition is -1 while the holder has no position yet, so the bind position is used
        // instead.
        val adapterPos = if (holder.adapterPosition >= 0) holder.adapterPosition else pos

        // 比较路径最后一个节点是否与当前显示的节点相同
        val lastNode = selectedPathLiveData?.value?.peekLast()
        // With no path, lastNode is null and the check below treats the row as unselected.
        val isSelected = lastNode == this.nodes?.get(adapterPos)

        // 当前节点被选中，将该子节点对应的Item背景设置为已选（其他恢复为未选）
        if (isSelected && lastNode != null) {
            // 被选中
            holder.container.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.anywhere_color_white_34))
            holder.selectedIcon.visibility = View.GONE
        } else {
            // 未选中
            holder.container.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.anywhere_color_transparent))
            holder.selectedIcon.visibility = View.VISIBLE
        }

        // 设置子节点名称
        if (adapterPos < (this.nodes?.size ?: 0)) {
            val node = this.nodes?.get(adapterPos)
            holder.nameView.text = node?.name
        }

        // 注册点击子节点的事件侦听器，选中后会更新下级列表
        holder.container.setOnClickListener(NodeClickListener(this, adapterPos))
    }

    /**
     * requireViewById throws if the layout lacks any of these ids.
     */
    class NodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.requireViewById<TextView>(R.id.item_name)
        val selectedIcon: ImageView = itemView.requireViewById<ImageView>(R.id.item_selected)
        val container: View = itemView.requireViewById<View>(R.id.item_container)
    }
}
