/*
 * Full-size overlay presenter that hides the guide layout on the first touch. It reports itself as
 * not enabled and does nothing on detach.
 */
package app.belvorix.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.belvorix.state.LandScapeViewHolder
import com.ss.android.ugc.detail.detail.widget.guide.FastPlayGuideLayout

internal class FastPlayGuidePresenter(rootView: FastPlayGuideLayout, adapter: LandScapeAdapter) : LandScapeViewHolder<LandScapeAdapter>(rootView, adapter) {
    val guideLayout = rootView
    override val isEnabled: Boolean get() {
        return false
    }
    private val handler = Handler(Looper.getMainLooper())
    override fun createLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(-1, -1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttach() {
        // Any touch hides the guide. Returning false leaves the event unconsumed, so it still
        // reaches other listeners.
        guideLayout.setOnTouchListener { v: View, event: MotionEvent -> guideLayout.hideGuide()
            false}
    }

    override fun onDetach() {
    }
}
