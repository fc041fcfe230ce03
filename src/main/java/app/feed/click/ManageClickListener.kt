/*
 * Calls the item's callBack.onHide when its group can post and shows a toast when it cannot. A
 * null group is ignored.
 */
package app.feed.click

import android.view.View
import app.util2.toast

class ManageClickListener(private val itemView: PublishFailureView) : View.OnClickListener {
    override fun onClick(v: View?) {
        itemView.mixGroup?.let {
            if (it.canPost) {
                itemView.callBack.onHide()
            } else toast("该识区暂不支持发帖，敬请期待")
        }
    }
}
