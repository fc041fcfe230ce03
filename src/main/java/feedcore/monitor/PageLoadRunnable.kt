package feedcore.monitor

import android.app.Application
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * The delayed check of PageLoadMonitor: the page's decor view, held weakly, counts as loaded when
 * it is laid out and holds at least one visible view with a size. A window closed meanwhile is not
 * reported.
 */
class PageLoadRunnable(
        private val viewRef: WeakReference<View>,
        private val application: Application?,
        private val pageName: String,
        private val fromCache: Boolean
) : Runnable {

    override fun run() {
        val view = viewRef.get() ?: return
        if (application == null || view.windowToken == null) {
            return
        }
        PageLoadMonitor.report(pageName, hasContent(view), fromCache)
    }

    private fun hasContent(view: View): Boolean {
        if (view.visibility != View.VISIBLE || view.width <= 0 || view.height <= 0) {
            return false
        }
        if (view !is ViewGroup) {
            return true
        }
        for (i in 0 until view.childCount) {
            if (hasContent(view.getChildAt(i))) {
                return true
            }
        }
        return false
    }
}
