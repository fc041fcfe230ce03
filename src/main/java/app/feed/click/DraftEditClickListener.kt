/*
 * Starts editing through callBack.onStart only when the view holds a draft whose group can post,
 * and shows a toast otherwise. A null draft does nothing.
 */
package app.feed.click

import android.view.View
import app.feed.callback2.ActionListener
import app.util2.toast

class DraftEditClickListener(private val draftView: DraftItemView, private val callBack: ActionListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        draftView.draft?.let {
            if (it.group.canPost) {
                callBack.onStart()
            } else toast("该识区暂不支持发帖，敬请期待")
        }
    }
}
