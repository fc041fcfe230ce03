/*
 * Keeps the set of floating views and the windows that host them, and acts as a ViewManager that
 * puts views into the current window. Windows add themselves to windows when attached, so the list
 * follows attach order. showPreviousSnapshots relies on that order to find the window beneath a
 * given one. addView creates a window on the valid activity's decor view when no window is
 * registered yet.
 */
package app.floating.window

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import app.activity.ActivityMonitor
import app.toolkit.Logger2

/**
 * to move view between different windows
 */
@SuppressLint("StaticFieldLeak")
object FloatingManager : ViewManager {
    // current top-level window holding the floating views
    var currentWindow: FloatingWindow? = null

    // a view collection to store current floating views
    internal val floatingViews: MutableSet<View> = LinkedHashSet()

    // list for holding every floating windows
    val windows: MutableList<FloatingWindow> = ArrayList()

    // flag to enable/disable snapshots
    var enableSnapshots: Boolean = true
    fun getFloatingViews(): List<View> = floatingViews.toList()

    override fun addView(view: View, params: ViewGroup.LayoutParams) {
        // A view that is already held is ignored, so adding it twice neither reattaches it nor
        // registers its layout listener again.
        if (floatingViews.contains(view)) {
            return
        }
        // If no window is attached, one is built on the valid activity's decor view. If there is
        // no activity or decor view, currentWindow keeps its earlier value, which may be null.
        if (windows.isEmpty()) {
            Logger2.error("SupremeWindow", "currentNotFinishActivity: ${ActivityMonitor.getValidActivity()?.javaClass?.simpleName}")
            val tempWindow = (ActivityMonitor.getValidActivity()?.window?.decorView as ViewGroup?)?.let { decorView ->
                FloatingWindow(decorView.context).apply {
                    tag = "supreme_floating_window"
                    decorView.addView(this)
                }
            }
            if (tempWindow != null) currentWindow = tempWindow
        }
        view.layoutParams = params
        view.addOnLayoutChangeListener(FloatingViewLayoutListener)
        // The view is stored before addPlaceholders runs, so a window with no placeholders yet
        // also gets one for this view.
        floatingViews.add(view)
        currentWindow?.addPlaceholders()
        currentWindow?.addView(view)
    }

    internal fun showPreviousSnapshots(window: FloatingWindow) {
        // Index minus one picks the window attached just before this one. For the first window
        // this gives -1, and for a window not in the list it gives -2, so both return early.
        val previousIndex = windows.indexOf(window) - 1
        if (previousIndex < 0 || !enableSnapshots) return
        val previousWindow = windows[previousIndex]
        // Null bitmaps, which come from zero-size views, are skipped, so those placeholders keep
        // their current image and visibility.
        window.snapShots.forEach { (key, value) ->
            if (value != null) {
                previousWindow.placeholders[key]?.setImageBitmap(value)
                previousWindow.placeholders[key]?.visibility = View.VISIBLE
            }
        }
    }

    override fun removeView(view: View) {
        Logger2.error("SupremeWindow", "remove view from window, view: ${view.javaClass.simpleName}")
        floatingViews.remove(view)
        // After removal from the current window, the view is also detached from any other parent
        // it may still be in.
        currentWindow?.removeView(view)
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {

    }

    /**
     * listen for every floating view's layout change, then invalidate every floating window
     */
    private object FloatingViewLayoutListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Each window draws from the shared floating view list, so a layout change in any view
            // redraws them all.
            windows.forEach { it.invalidate() }
        }
    }
}
