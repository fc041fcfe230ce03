/*
 * Wraps a GroupFrame as this presenter's view and keeps it visible only while it holds children.
 * addView and removeView keep a count of the views they accept, and the frame is hidden when that
 * count returns to zero.
 */
package app.feed.groupcontainer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.mvp.base.BasePresenter

class GroupContainer(context : Context) : BasePresenter(context), ViewContainer {
    private val frame = GroupFrame(context)
    private var childCount = 0


    override fun getView(): View {
        return frame
    }

    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        frame.visibility = View.VISIBLE
        // A view the frame already holds is skipped, so the same view added twice is counted once.
        if (frame.indexOfChild(view) == -1) {
            frame.addView(view, params)
            ++childCount
        }
    }

    override fun removeView(view: View) {
        if (frame.indexOfChild(view) != -1) {
            frame.removeView(view)
            if (--childCount == 0) {
                frame.visibility = View.GONE
            }
        }
    }
}
