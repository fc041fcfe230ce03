/*
 * Hosts a web graph page and exposes itself to its JavaScript as "jsBridge" between onCreate and
 * onDestroy. Selection, finish, mix and count callbacks from the page are forwarded to the
 * TreeSelectionListener. Calls in the other direction are sent by evaluating window.jsBridge
 * scripts. nodeCount totals the nodes appended since the last finish.
 */
package app.syletor.graph.presenter

import android.content.Context
import app.cache.image.MainThreadPoster
import app.community.util.toJsonString
import app.toolkit.log.Logger2
import app.topic.picker.model.LocalTopicNode
import app.topic.picker.model.LocalTopicNodeSet
import app.web.chrome.BasePage
import node.selection.TreeSelectionListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SyleTorGraphPresenter(context: Context, val graphCallback: TreeSelectionListener) :
    BasePage(context) {

    var nodeCount: Int = 0

    override fun onCreate() {
        super.onCreate()
        // Registered here and removed in onDestroy, so the page can only call back while this page
        // is alive.
        webView.addJavascriptInterface(this, "jsBridge")
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.removeJavascriptInterface("jsBridge")
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun onNodeSelectedChange(arg: String) {
        Logger2.log("SyleTorGraphPresenter", "on node selected arg: " + arg)
        val node = JSONObject(arg).optJSONObject("node")
        if (node != null) {
            MainThreadPoster.post {
                graphCallback.onNodeSelected(
                    LocalTopicNode(
                        node.optString("id").toLongOrNull() ?: 0L,
                        node.optString("text"),
                        node.optBoolean("isSelected")
                    )
                )
            }

        }
    }

    @android.webkit.JavascriptInterface
    fun onFinishDone() {
        Logger2.log("SyleTorGraphPresenter", "on finish done")
        // Starts the count over for the next batch of appended nodes.
        nodeCount = 0
        graphCallback.onAllSelected(true)
    }

    @android.webkit.JavascriptInterface
    fun onNodeMixDone() {
        Logger2.log("SyleTorGraphPresenter", "on node mix done")
        graphCallback.onNodeMixDone()
    }

    @android.webkit.JavascriptInterface
    fun onSelectedCountChange(count: Int) {
        Logger2.log("SyleTorGraphPresenter", "on associate count: " + count)
        graphCallback.onSelectedCountChange(count)
    }

    /** Tells the graph page that the preview feed has new data. */
    fun notifyDataChanged() {
        evaluateScript("window.jsBridge.notifyDataChanged()")
    }

    fun appendNodes(localTopicSet: LocalTopicNodeSet) {
        // Counts nodes before sending them. For example, appending sets of 3 and 4 gives 7 until
        // onFinishDone resets it.
        nodeCount += localTopicSet.nodeLocals.size
        val entry = JSONObject().apply {
            val array = JSONArray()
            localTopicSet.nodeLocals.forEach {
                array.put(it.toJson())
            }
            put("nodes", array)
            // relatedNode is sent only when the set has a root node.
            localTopicSet.rootNodeLocal?.let { put("relatedNode", it.toJson()) }
            put("center", localTopicSet.isCenter)
        }.toString().let { it.toJsonString() }
        Logger2.log("SyleTorGraphPresenter", "on call append node: dataSet: $entry")
        // The JSON text is placed straight into the script as the call's argument.
        evaluateScript("window.jsBridge.appendNodesData($entry)")
    }

}
