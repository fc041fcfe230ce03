/*
 * On resume, moves all floating views into a window on ActivityMonitor's valid activity and makes
 * that window current in FloatingManager. On destroy, it drops the window whose context is the
 * destroyed activity. Resume reuses the tagged window on the decor view or creates one, then adds
 * placeholders and reparents each view. After layout it hides the placeholders and shows snapshots
 * on the previous window.
 */
package app.floating.window

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.activity.ActivityMonitor
import app.anim.listener.LayoutListener
import app.toolkit.Logger2

class WindowLifecycleCallbacks: ActivityCallbacks() {
    override fun onActivityDestroyed(activity: Activity) {
        // remove destroyed floating window from window list
        if (FloatingManager.windows.isNotEmpty()) {
            (FloatingManager.windows.firstOrNull { it.context == activity })?.let {
                FloatingManager.windows.remove(it)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // create new floating window and attach to top-level window
        if (FloatingManager.floatingViews.isNotEmpty()) {
            Logger2.error("SupremeWindow", "currentNotFinishActivity: ${ActivityMonitor.getValidActivity()?.javaClass?.simpleName}")
            (ActivityMonitor.getValidActivity()?.window?.decorView as ViewGroup?)?.let { decorView ->
                val floatingWindow = (decorView.children.firstOrNull { it.tag == "supreme_floating_window" }
                        as? FloatingWindow)
                    ?: FloatingWindow(decorView.context).apply { this.tag = "supreme_floating_window" }.also { tmpWindow ->
                        Logger2.error("SupremeWindow", "top window is null")
                    }
                // Adding the new window to the decor view attaches it, and attaching registers it
                // in FloatingManager.windows.
                if (floatingWindow.parent == null) {
                    Logger2.error("SupremeWindow", "top window parent is null")
                    decorView.addView(floatingWindow)
                }
                // add placeholders for the floating views
                floatingWindow.addPlaceholders()
                for (view in FloatingManager.floatingViews) {
                    // if floating view exists, move it to top-level window
                    (view.parent as? ViewGroup)?.removeView(view)
                    floatingWindow.addView(view)
                    Logger2.error("SupremeWindow", "add floating view:${view.javaClass.simpleName} to window")
                }
                // after layout, hide the placeholders and show snapshots on the previous window
                floatingWindow.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(floatingWindow) {
                    Logger2.error("SupremeWindow", "on floating view draw finish")
                    Logger2.error("SupremeWindow", "hide place holder")
                    floatingWindow.placeholders.forEach { (_, u) -> u?.visibility = View.INVISIBLE }
                    FloatingManager.showPreviousSnapshots(floatingWindow)
                })
                FloatingManager.currentWindow = floatingWindow
            }
        } else {
            Logger2.error("SupremeWindow", "floating view is empty")
            // With no floating views, every window reference is cleared. Windows attached later
            // register again through onAttachedToWindow.
            FloatingManager.windows.clear()
        }
    }
}
