package app.detail.guide2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.android.standard.tools.device.DeviceUtils

/**
 * Holds a view as tall as the navigation bar, pinned to the bottom of its parent.
 */
class NavBarSpacer(var activity: Activity, var rootLayout: ViewGroup) {

    var overlayView = View(activity);

    var decorView = activity.window.decorView as ViewGroup
    var visible = false

    init {
        // FrameLayout.LayoutParams so the BOTTOM gravity is honoured, which happens only when the
        // parent is a FrameLayout; height matches the navigation bar.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DeviceUtils.getNavigationBarHeight(activity)
        ).apply {
            gravity = Gravity.BOTTOM
        }
        overlayView.layoutParams = params
    }

}
