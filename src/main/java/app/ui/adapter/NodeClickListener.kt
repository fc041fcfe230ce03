/*
 * Turns a debounced tap on a node row into selecting that node, and ignores the tap when the
 * adapter has no list or the position is past its end.
 */
package app.ui.adapter

import android.view.View

import app.belvorix.ui.DebouncedClickListener

/**
 * 节点列表项点击事件处理类
 */
class NodeClickListener(val adapter: NodeListAdapter, val position: Int) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        val nodes = adapter.nodes
        if (nodes != null && position < nodes.size) {
            val node = nodes[position]
            adapter.selectNode(node)
        }
    }
}
