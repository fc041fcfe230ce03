/*
 * Keeps an activity's sub-windows in one frame layout and passes lifecycle between them. Flagged
 * windows take over the lifecycle: adding one sends EXIT to the page below and ENTER to itself,
 * and removing one sends ENTER to whatever is then on top. Unflagged windows instead follow the
 * transitions of the page below them. The layout shows only while some window is opening or shown.
 */
package app.subwindow

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.graphics.util.sendWithDefaults
import app.lifecycle3.LifecycleState
import app.lifecycle3.TransitionHost
import app.lifecycle3.TransitionListener
import java.util.Stack

class SubWindowStack(
    private val activity: Activity,
    private val hostLifecycleManager: TransitionHost
) : TransitionListener {
    val layout: FrameLayout = FrameLayout(activity)

    /**
     * The last element is the top. Unflagged windows are in it too, but topSubWindow skips them.
     */
    val stack = Stack<SubWindowHolder>()

    // The lifecycle each unflagged window follows, as chosen when it was added.
    private val observedBy = HashMap<SubWindowHolder, TransitionHost>()

    init {
        layout.visibility = View.GONE
    }

    override fun onTransition(
        fromState: LifecycleState,
        toState: LifecycleState,
        extra: Bundle,
        animated: Boolean
    ) {
        // ENTER goes only to the top flagged window, and EXIT goes to every flagged window from
        // the top down; other states are ignored.
        when (toState) {
            LifecycleState.ENTER -> {
                topSubWindow()?.lifecycleManager?.transitionTo(toState, extra, animated)
            }

            LifecycleState.EXIT -> {
                val itr = stack.listIterator(stack.size)
                while (itr.hasPrevious()) {
                    val item = itr.previous()
                    if (item.subwindow.swIntentFlag) {
                        item.lifecycleManager.transitionTo(toState, extra, animated)
                    }
                }
            }

            else -> Unit
        }
    }

    fun createHolder(): SubWindowHolder = SubWindowHolder(activity)

    /** The window the activity's lifecycle goes to, or null while none is flagged. */
    fun currentWindow(): SubWindowHolder? = topSubWindow()

    /**
     * Puts [holder] on top: its content view goes into its container, it is created, and the page
     * below is left (a flagged window) or followed (an unflagged one); it opens with its animator
     * when [animated].
     */
    fun add(holder: SubWindowHolder, animated: Boolean) {
        // Captured before the push, or a flagged holder would find itself as the page below.
        val below = topSubWindow()?.lifecycleManager ?: hostLifecycleManager
        stack.push(holder)
        layout.addView(holder, FrameLayout.LayoutParams(-1, -1))
        val content = holder.subwindow.createView(holder.contentContainer)
        holder.contentView = content
        holder.contentContainer.addView(content)
        holder.lifecycleManager.sendWithDefaults(LifecycleState.CREATE)
        // Example: with the host under flagged A, adding flagged B sends EXIT to A and ENTER to B,
        // while an unflagged C would follow A instead.
        if (holder.subwindow.swIntentFlag) {
            below.sendWithDefaults(LifecycleState.EXIT)
            holder.lifecycleManager.sendWithDefaults(LifecycleState.ENTER)
        } else {
            below.addTransitionListener(holder.lifecycleObserver)
            // Kept so that removal unregisters from the same page, even if the stack has changed
            // since.
            observedBy[holder] = below
        }
        val animator = if (animated) holder.subwindow.openAnimator(holder.contentContainer) else null
        if (animator != null) {
            animator.addListener(SubWindowShowListener(holder))
            // Set before starting, so updateVisibility below shows the layout even while the start
            // waits for a pre-draw.
            holder.state = SubWindowHolder.PENDING_OPEN
            holder.startAnimator(animator)
        } else {
            holder.visibility = View.VISIBLE
            holder.state = SubWindowHolder.SHOWN
            holder.subwindow.onShow()
        }
        updateVisibility()
    }

    /** Back closes the top window still open; false when there is none. */
    fun onBackPressed(): Boolean {
        val top = stack.lastOrNull { !it.removing } ?: return false
        // A window that is not cancelable keeps back to itself.
        if (!top.subwindow.presenter.swIntent.cancelable) return true
        top.dismissWithCallback(null, true)
        return true
    }

    fun dismissAll(animated: Boolean) {
        // Closes from the top down over a filtered copy, since removeSubWindow takes each holder
        // out of the stack.
        stack.filter { !it.removing }.asReversed().forEach { removeSubWindow(it, animated) }
    }

    fun removeSubWindow(subWindow: SubWindowHolder, animated: Boolean) {
        val callback: () -> Unit = {
            layout.removeView(subWindow)
            updateVisibility()
        }

        // A window that was never shown or is already closing is only detached, with no DESTROY or
        // animation.
        if (subWindow.state != SubWindowHolder.SHOWN && subWindow.state != SubWindowHolder.PENDING_OPEN) {
            callback()
        } else {
            subWindow.removing = true
            subWindow.state = SubWindowHolder.PENDING_REMOVE
            subWindow.lifecycleManager.sendWithDefaults(LifecycleState.DESTROY)
            val animator = if (animated) {
                subWindow.subwindow.closeAnimator(subWindow.contentContainer)
            } else {
                null
            }
            if (animator != null) {
                animator.addListener(SubWindowHideListener(subWindow, callback))
                subWindow.startAnimator(animator)
            } else {
                subWindow.hide()
                callback()
            }
        }
        // Leaves the stack at once, even while its close animation runs, so the new top is found
        // below it.
        stack.remove(subWindow)
        val target = topSubWindow()?.lifecycleManager ?: hostLifecycleManager
        // Example: with host, A and B all flagged, removing B sends ENTER to A, or to the host if
        // A is gone. An unflagged window only stops following its page.
        if (!subWindow.subwindow.swIntentFlag) {
            observedBy.remove(subWindow)?.removeTransitionListener(subWindow.lifecycleObserver)
        } else {
            target.sendWithDefaults(LifecycleState.ENTER)
        }
    }

    fun topSubWindow(): SubWindowHolder? {
        // Searches from the top down for the first flagged window; returns null when none is
        // flagged.
        val itr = stack.listIterator(stack.size)
        while (itr.hasPrevious()) {
            val item = itr.previous()
            if (item.subwindow.swIntentFlag) {
                return item
            }
        }
        return null
    }

    fun updateVisibility() {
        for (window in stack) {
            if (window.state == SubWindowHolder.PENDING_OPEN || window.state == SubWindowHolder.SHOWN) {
                layout.visibility = View.VISIBLE
                return
            }
        }
        layout.visibility = View.GONE
    }
}
