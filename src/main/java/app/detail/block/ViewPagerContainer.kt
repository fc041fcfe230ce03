/*
 * A white FrameLayout holding a full-size VerticalRecyclerPager; the empty override never records
 * a child's request nor passes it on to parent views.
 */
package app.detail.block

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

class ViewPagerContainer(context: Context) : FrameLayout(context) {
    val viewPager: VerticalRecyclerPager

    init {
        setBackgroundColor(Color.WHITE)
        viewPager = VerticalRecyclerPager(context)
        addView(viewPager, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT))
    }

    // touch interception requests from children are ignored
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
