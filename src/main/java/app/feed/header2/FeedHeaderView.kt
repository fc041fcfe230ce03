/*
 * Builds a pull-to-refresh layout whose list is a FeedRecyclerView inflated from
 * feed_recycler_view_layout and whose loading header is a LottieRefreshHeader. Both factory
 * methods override hooks of the base layout, and createFeedRecyclerView is open so that subclasses
 * can supply a different list.
 */
package app.feed.header2

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.refresh.core.PullMode
import app.ui.refresh.list.PullToRefreshRecyclerLayout
import app.ui.refresh.list.VisibilityGatedRecyclerView
import app.ui.refresh.loading.LoadingLayout
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView
import com.bytedance.ugc.util.R

open class FeedHeaderView(context: Context?) : PullToRefreshRecyclerLayout<VisibilityGatedRecyclerView>(context) {
    
    override fun createListView(context: Context?, attrs: AttributeSet?): VisibilityGatedRecyclerView {
        return createFeedRecyclerView(context)
    }

    override fun createLoadingLayout(context: Context?, pullMode: PullMode?, attrs: TypedArray?): LoadingLayout {
        val loadingLayout = LottieRefreshHeader(context, pullMode, pullToRefreshScrollDirection, 1, attrs)
        // The header starts invisible, so it draws nothing until something changes its visibility.
        loadingLayout.visibility = View.INVISIBLE
        return loadingLayout
    }

    open fun createFeedRecyclerView(context: Context?): FeedRecyclerView {
        // Inflated with this view as parent so it gets layout params, but not attached, because
        // the view is handed back through createListView.
        val feedRecyclerView = LayoutInflater.from(context).inflate(R.layout.feed_recycler_view_layout, this, false) as FeedRecyclerView
        // A fixed size lets item changes skip re-measuring the list, and with nested scrolling
        // off, scrolls are not passed on to enclosing nested-scroll parents.
        feedRecyclerView.setHasFixedSize(true)
        feedRecyclerView.setNestedScrollingEnabled(false)
        return feedRecyclerView
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }

    override fun onReset() {
        super.onReset()
    }

    /**
     * After the base reset, the header and its loading view are both set fully opaque; the safe
     * calls skip whichever of them is null.
     */
    override fun resetHeaderAlpha() {
        super.resetHeaderAlpha()
        headerLayout?.alpha = 1f
        headerLoadingView?.alpha = 1f
    }
}
