/*
 * Diversion view for the bar under the bottom bar. It inflates its stub on construction, then
 * controls the inflated layout's visibility and hit-tests it. Its stub id comes from the height
 * constructor argument. getProgress returns the under-bottom-height dimension in pixels, and
 * bindParams and attach do nothing.
 */
package app.detail.tiktok.view

import android.graphics.Rect
import android.view.View
import app.detail.control.DetailAnchor
import app.detail.control.DetailParams
import com.bytedance.common.utility.UIUtils
import com.ss.android.ugc.detail.R

class UnderBottomBarView(mRootView: View, compact: Boolean, private val height: Int) : BaseDiversionView(mRootView, compact) {
    init {
        UnderBottomBarClickListener()
        inflateViews(mRootView)
    }

    /**
     * A hidden view gives false. When visible, rect must be non-null and is overwritten with the
     * view's global bounds.
     */
    override fun checkVisible(x: Int, y: Int, rect: Rect?): Boolean {
        if (UIUtils.isViewVisible(inflatedView)) {
            inflatedView?.getGlobalVisibleRect(rect)
            if (rect!!.contains(x, y)) {
                return true
            }
        }
        return false
    }

    /**
     * position is applied as a View visibility constant such as View.GONE.
     */
    override fun setPosition(position: Int) {
        UIUtils.setViewVisibility(inflatedView, position)
    }

    override fun getProgress(): Float {
        return context.resources.getDimension(R.dimen.smallvideo_under_bottom_height)
    }

    override fun bindParams(detailParams: DetailParams) {

    }

    override val stubId: Int
        get() = height

    override val inflatedViewId: Int
        get() = R.id.action_layout

    override val layoutRes: Int
        get() = R.layout.small_video_under_bottom_bar_view_stub

    override fun attach(anchor: DetailAnchor?) {

    }
}
