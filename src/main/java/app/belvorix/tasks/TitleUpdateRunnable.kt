/*
 * Runs on the UI thread after BindNodeCallable succeeds. It titles the screen with the bound
 * channel's name, shows the level that the path walk reached, closes the owner's dialog and
 * confirms with a toast.
 */
package app.belvorix.tasks

import android.widget.TextView
import belvorix.ui.dialog.BelvoRixHelper
import app.anywhere.response.BindResponse
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.NodeStruct
import kotlin.jvm.internal.Ref

class TitleUpdateRunnable(private val owner: BindNodeCallable
, private val bindInfo: BindResponse.BindNodeInfo, private val nodeRef: Ref.ObjectRef<List<NodeStruct>?>
) : Runnable {
    override fun run() {
        // Titles as "<app string>-<channel name>".
        val title = owner.activity.findViewById<TextView>(R.id.tv_title)!!
        title.text = (owner.activity.applicationContext.getString(R.string.any_where_door)
                + "-" + bindInfo.channelName)
        // Reads the shared reference now, so it gets the last level the walk set.
        owner.activity.adapter.nodes = nodeRef.element
        owner.activity.adapter.notifyDataSetChanged()
        owner.dialog.dismiss()
        BelvoRixHelper.showToast(owner.activity.applicationContext.getString(R.string.belvorix_scan_anycode_succeed))
    }
}
