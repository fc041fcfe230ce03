/*
 * Clears mock state for the current node and saves the current navigation path. It returns null
 * when no node is selected. For a valid leaf node it wipes the mock preferences, resets the
 * floating button's mock state and rewrites mock config in the background. For any other node it
 * hands off to a UI-thread runnable.
 */
package app.belvorix.tasks

import android.app.Dialog
import android.content.Context
import belvorix.ui.dialog.BelvoRixHelper
import belvorix.ui.dialog.MockConfigWriter
import app.belvorix.BelvoRixConfig
import app.anywhere.floating.FloatingButtonManager
import bolts.Task
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import java.util.ArrayList
import java.util.concurrent.Callable

class CleanMockCallable(val activity: BelvoRixActivity
, val dialog: Dialog
) : Callable<Unit?> {
    override fun call(): Unit? {
        val node = activity.model.nodeLiveData.value ?: return null

        // 清除mock配置
        if (node.isValidLeafNode) {
            // The whole preferences file is cleared, not only this node's entries.
            val sp = BelvoRixHelper.getAppContext().getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE)
            sp.edit().clear().apply()
            BelvoRixConfig.outDepend.cleanExtraMockCacheIfNeed()
            // 更新mock按钮
            FloatingButtonManager.mockStateLiveData.postValue(FloatingButtonManager.MockState.NOT_ON_MOCKING)
            val callback = CleanMockCallback(this)
            // MockConfigWriter runs on a background task and reports to CleanMockCallback.
            if (node.isValidLeafNode) {
                Task.callInBackground(MockConfigWriter<Any>(node, callback))
            }
        } else {
            activity.runOnUiThread(CleanMockFallbackRunnable(this))
        }
        // 保持navigation链
        val paths = activity.model.navStack.value
        val selectedNode = ArrayList<String>()
        // pollFirst drains the same deque that navStack holds, so the model's stack is empty
        // afterwards.
        while (paths != null && paths.isNotEmpty()) {
            val node = paths.pollFirst()
            if (null != node) {
                node.name?.let { selectedNode.add(it) }
            }
        }
        val sp = BelvoRixHelper.getAppContext().getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE)
        // Written after the clear above, so the saved path survives. The value is the list's
        // toString, for example "[Root, Child]".
        sp?.edit()?.putString("anywhere_selected_path", selectedNode.toString())?.apply()
        return Unit
    }
}
