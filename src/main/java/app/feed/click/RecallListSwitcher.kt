/*
 * Stacks the recall empty layout and a generic "no updates" page and chooses between them whenever
 * this view becomes visible. The group's creator sees the recall layout, and every other user sees
 * the generic page.
 */
package app.feed.click

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import account.login.UserService
import app.feed.callback2.ReloadListener
import app.feed.list2.EmptyStateView
import app.group.list.GroupInfo2
import com.lorrarex.android.community.supreme.R

class RecallListSwitcher(
    context: Context,
    recallListener: ReloadListener,
    var group: GroupInfo2
) : FrameLayout(context) {
    val listView = RecallEmptyLayout(context, recallListener)
    private val emptyView = EmptyStateView(context, "暂无更新", R.drawable.empty_page_error)

    init {
        // -1 is MATCH_PARENT; both children fill the frame, so visibility alone decides which one
        // shows.
        addView(listView, -1, -1)
        addView(emptyView, -1, -1)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Re-checked on every change to visible, so reassigning group or switching users takes
        // effect the next time it is shown.
        if (visibility == View.VISIBLE) {
            val mixGroup = group
            val uid = UserService.instance.getCurrentUser().userId
            if (uid == mixGroup.creator.uid) {
                listView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            } else {
                listView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
        }
    }
}
