/*
 * Full-screen white frame for a detail page. Its only child is a PlaceHolderGroup that switches
 * between loading, content and error. The error view is the postDataView owned here, reached
 * through ErrorStateView.
 */
package app.feed.detail

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import app.detail.error.DetailErrorView
import app.ui.component.PlaceHolderGroup

open class DetailContentLayout(context: Context) : FrameLayout(context) {
    lateinit var stateView: PlaceHolderGroup
    val postDataView: DetailErrorView = DetailErrorView(context)

    init {
        setBackgroundColor(Color.WHITE)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // This layout is passed in so the state view can return postDataView.
        stateView = ErrorStateView(this, this.context)
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setContentView(content: FrameLayout) {
        stateView.setContentView(content)
    }

    fun setRetryLoadPostListener(cb: () -> Unit) {
        this.postDataView.setPostDataRetryCb(cb);
    }

}
