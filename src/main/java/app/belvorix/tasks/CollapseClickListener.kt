/*
 * Handles a click on a breadcrumb node by cutting the navigation path back to that node and
 * restoring the list to it.
 */
package app.belvorix.tasks

import android.view.View
import app.belvorix.ui.DebouncedClickListener
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import java.util.Deque
import java.util.LinkedList

class CollapseClickListener(private val activity: BelvoRixActivity
, private val path: Deque<NodeStruct>, private val node: NodeStruct
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        val index = path.indexOf(node)
        // A node not in the path leaves everything unchanged.
        if (index < 0) {
            return
        }

        // drop every node after the clicked one
        for (i in 1 until path.size - index) {
            path.removeLast()
        }

        activity.model.navStack.postValue(path)
        // The cast needs the deque to be a LinkedList at runtime.
        activity.adapter.restorePath(path as LinkedList<NodeStruct>)
    }
}
