/*
 * Hosts the guide content in a scroll view with no visible scroll bar that users cannot drag.
 */
package guide.launch

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView

@SuppressLint("ViewConstructor")
class GuideScrollView(context: Context, registerContainer: View) : ScrollView(context) {

    companion object {
        const val SCROLL_TOP: Int = 0
    }

    init {
        addView(registerContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        isVerticalScrollBarEnabled = false
    }

    // 屏蔽手动滑动
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Reporting touches as unhandled skips ScrollView's drag scrolling, so only scrollTo calls
        // move the content.
        return false
    }

}
