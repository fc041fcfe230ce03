/*
 * Finishes a pull-to-refresh. It stops the spinner, then either toasts a failure or re-finds the
 * user's current level in the refreshed tree and shows it.
 */
package app.belvorix.tasks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import belvorix.ui.dialog.BelvoRixHelper
import bolts.Continuation
import bolts.Task
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity

class NodeRefreshContinuation(private val activity: BelvoRixActivity
) : Continuation<NodeStruct?, Any> {
    override fun then(task: Task<NodeStruct?>): Any {
        val rerefresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_main)
        // Cleared first, so the spinner stops on failure as well.
        rerefresh.isRefreshing = false

        // On failure the toast call's result is returned. On success the model is returned.
        return if (task.isFaulted || task.isCancelled || task.result == null) {
            BelvoRixHelper.showToast(activity.applicationContext.getString(R.string.belvorix_updata_data_failed))
        } else {
            val model = activity.model
            // Copied to a list so the walk runs over a fixed snapshot of the stack.
            val pathSnapshot = model.navStack.value?.toList()
            var node = task.result?.children
            // walk the refreshed tree along the current navigation path
            if (pathSnapshot != null) {
                for (item in pathSnapshot) {
                    if (node != null) {
                        // Each child whose name matches replaces node with that child's children.
                        // The loop keeps going over the original list. Example: path [A, B] over
                        // root [A{[B{[x, y]}]}] gives [x, y]. A name with no match keeps the
                        // current level for the next name.
                        for (child in node) {
                            if (item.name == child.name) {
                                node = child.children
                            }
                        }
                    }
                }
            }
            activity.adapter.nodes = node
            activity.adapter.notifyDataSetChanged()
            model
        }
    }
}
