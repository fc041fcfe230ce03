/*
 * Base for detail views that fill a ViewStub with a subclass-chosen layout on first use and report
 * the inflated view as the host's current view. Lifecycle callbacks do nothing except reset, which
 * clears the root's touch delegate.
 */
package app.detail.tiktok.view

import android.content.Context
import android.view.View
import android.view.ViewStub
import app.detail.control.DetailHost

abstract class BaseDiversionView(
    val rootView: View,
    isFullScreenMode: Boolean
) : DetailHost {
    val context: Context = rootView.context

    var isInitialized = false
    var inflatedView: View? = null

    abstract val stubId: Int
    abstract val layoutRes: Int
    abstract val inflatedViewId: Int

    open fun inflateViews(rootView: View) {
        if (!isInitialized) {
            val stub = rootView.findViewById<ViewStub>(stubId)
            if (stub != null) {
                stub.layoutResource = layoutRes
                stub.inflate()

            }
            // This lookup also runs when the stub is absent, so a view already inflated from it is
            // still found; since the flag is set afterwards either way, later calls skip all of
            // this.
            inflatedView = rootView.findViewById(inflatedViewId)

        }
        isInitialized = true
    }

    override fun onResume() {}

    override fun pause() {}

    open fun resetTouchDelegate() {
        rootView.touchDelegate = null
    }

    override fun reset() {
        resetTouchDelegate()
    }

    override fun release() {}

    override fun getCurrentView(): View? {
        return inflatedView
    }
}
