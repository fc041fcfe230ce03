/*
 * Resolves a scanned code to a node path and opens the browser at that path. It asks
 * RequestManager for the bind info and the channel's root tree, then matches the bound path names
 * level by level. The matched nodes go to the activity model through postValue and runOnUiThread,
 * so this can run off the UI thread. The level reached is held in a Ref.ObjectRef shared with
 * TitleUpdateRunnable, which reads it later on the UI thread.
 */
package app.belvorix.tasks

import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import belvorix.net.AppCache
import belvorix.ui.dialog.BelvoRixHelper
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.net.manager.RequestManager
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import java.util.LinkedList
import java.util.concurrent.Callable
import unnamed.ScanFailureRunnable
import kotlin.jvm.internal.Ref

class BindNodeCallable(@JvmField val activity: BelvoRixActivity
, private val scanCode: String, private val scanChannel: String, @JvmField val dialog: Dialog
) : Callable<Any> {
    override fun call(): Any {
        val appInfo = BelvoRixHelper.getAppInfo()
        val bindNode = RequestManager.getBindNodeInfo(scanCode, scanChannel)
        // With no bind info, the UI is told of the failure and no tree is fetched.
        if (null == bindNode) {
            activity.runOnUiThread(ScanFailureRunnable(1, this))
        } else {
            // fetch the root node of the bound channel
            val nodeRef = Ref.ObjectRef<List<NodeStruct>?>()
            // Starts at the root's children. A null root or null children takes the failure branch
            // below.
            nodeRef.element = RequestManager.getRootNode(bindNode.channelId, appInfo.appId)?.children
            // names of the nodes along the bound path
            val nodeNames = bindNode.nodePaths
            // nodes matched along that path
            val nodes = LinkedList<NodeStruct>()
            if (null != nodeRef.element) {
                // For each name, the current level is searched. The walk descends, and stops
                // scanning that level, only when the match has children. Example: path [A, B] over
                // [A{children [B]}], where B is a leaf, gives nodes [A, B] and leaves nodeRef at
                // A's children [B].
                for (i in nodeNames.indices) {
                    for (j in nodeRef.element!!.indices) {
                        if (nodeRef.element!![j].name != nodeNames[i]) {
                            continue
                        }
                        val node = nodeRef.element!![j]
                        nodes.add(node)
                        if (null != node.children) {
                            nodeRef.element = node.children
                            break
                        }
                    }
                }
                // No name matched at any level, so nothing is posted to the model.
                if (nodes.isEmpty()) {
                    activity.runOnUiThread(ScanFailureRunnable(0, this))
                    return Unit
                }
                activity.model.navStack.postValue(nodes)
                (activity.model.nodeLiveData as MutableLiveData<NodeStruct>).postValue(nodes.last())
                activity.model.visibleLiveData.postValue(true)
                // The scheme is cached only when the last matched node carries data with a scheme.
                // Otherwise the earlier value stays.
                if (null != nodes.last().data && null != nodes.last().data!!.scheme) {
                    AppCache.currentScheme = nodes.last().data!!.scheme
                }
                // Passes nodeRef, not its current list, so the runnable reads the level that the
                // walk reached.
                activity.runOnUiThread(TitleUpdateRunnable(this, bindNode, nodeRef))
            } else {
                activity.runOnUiThread(ScanFailureRunnable(0, this))
            }
        }
        return Unit
    }
}
