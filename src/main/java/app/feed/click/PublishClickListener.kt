/*
 * Calls callBack.onStart only when the item's group can post and GroupStateManager reports it
 * enabled. A disabled group does nothing, and a group that cannot post gets a toast.
 */
package app.feed.click

import android.view.View
import app.core.model.GroupStateManager
import app.util2.toast

class PublishClickListener(private val itemView: PublishFailureView) : View.OnClickListener {
    override fun onClick(v: View?) {
        itemView.mixGroup?.let {
            if (it.canPost) {
                if (GroupStateManager.groupFor(it.id).isEnabled) {
                    itemView.callBack.onStart()
                }
            } else toast("该识区暂不支持发帖，敬请期待")
        }
    }
}
