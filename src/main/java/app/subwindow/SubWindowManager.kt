/*
 * Shows sub-windows inside a wrapper FrameLayout by stacking holders on a SubWindowStack, whose
 * lifecycle runs through its own MvpLifecycleManager. showFor wraps a presenter in a
 * SubWindowHandler. show then gives it a fresh holder carrying the result callback, binds it with
 * the intent and adds it to the stack, animated if the intent asks.
 */
package app.subwindow

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.async.AsyncResult
import app.lifecycle3.MvpLifecycleManager
import app.lifecycle3.TransitionHost

class SubWindowManager(
    val wrapper: FrameLayout,
    activity: Activity,
    hostLifecycleManager: TransitionHost
) {

    val subWindowGroup: SubWindowStack = SubWindowStack(activity, hostLifecycleManager)
    val lifecycleManager: TransitionHost = MvpLifecycleManager(subWindowGroup)

    fun showFor(
        presenter: SubWindowPresenter,
        swIntent: SubWindowIntent,
        callback: ((AsyncResult<Any>) -> Unit)? = null
    ) {
        show(SubWindowHandler(presenter), swIntent, callback)
    }

    fun onBackPressed(): Boolean {
        return subWindowGroup.onBackPressed()
    }

    fun show(subWindow: SubWindowHandler, swIntent: SubWindowIntent, callback: ((AsyncResult<Any>) -> Unit)?) {

        // The stack's layout is attached to the wrapper on the first show only, so later shows
        // never add the same view twice.
        if (subWindowGroup.layout.parent == null) {
            wrapper.addView(
                subWindowGroup.layout,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }

        val subWindowHolder = subWindowGroup.createHolder()

        subWindowHolder.subwindow = subWindow
        subWindowHolder.contentCallback = callback
        subWindowHolder.group = subWindowGroup

        subWindow.bindSubWindow(subWindowGroup, subWindowHolder, swIntent)
        val withAnimation = swIntent.withAnim

        subWindowGroup.add(subWindowHolder, withAnimation)
    }
}
