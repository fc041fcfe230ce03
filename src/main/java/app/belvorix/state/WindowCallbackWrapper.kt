/*
 * Window.Callback wrapper that passes almost every callback straight to a delegate. When a
 * LandScapeRootLayout is given, key and touch dispatch go to that layout instead of the delegate.
 * This lets the landscape overlay receive input before, or instead of, the window's normal
 * handler. Generic motion, trackball, shortcut, menu, panel, action-mode and focus callbacks
 * always reach the delegate.
 */
package app.belvorix.state

import android.os.Build
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

internal class WindowCallbackWrapper(delegate: Window.Callback?, val rootLayout: LandScapeRootLayout?) : Window.Callback {

    /**
     * A null delegate is rejected at construction with IllegalArgumentException. The property is a
     * var, so it can be replaced later.
     */
    var delegate: Window.Callback =
            delegate ?: throw IllegalArgumentException("Window callback may not be null")

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return delegate.dispatchGenericMotionEvent(event)
    }

    /**
     * With a root layout present, the delegate never sees key events, including back. Whatever the
     * layout returns is the final result.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (rootLayout != null) {
            return rootLayout.dispatchKeyEvent(event)
        }
        return delegate.dispatchKeyEvent(event)
    }

    /**
     * Shortcut keys still reach the delegate even while keys are redirected.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return delegate.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        return delegate.dispatchPopulateAccessibilityEvent(event)
    }

    /**
     * Touches are redirected in the same way, so the delegate's touch handling is skipped entirely
     * while a root layout is set.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (rootLayout != null) {
            return rootLayout.dispatchTouchEvent(event)
        }
        return delegate.dispatchTouchEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return delegate.dispatchTrackballEvent(event)
    }

    override fun onActionModeFinished(mode: ActionMode) {
        delegate.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode) {
        delegate.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        delegate.onAttachedToWindow()
    }

    override fun onContentChanged() {
        delegate.onContentChanged()
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return delegate.onCreatePanelMenu(featureId, menu)
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return delegate.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        delegate.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return delegate.onMenuItemSelected(featureId, item)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return delegate.onMenuOpened(featureId, menu)
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        delegate.onPanelClosed(featureId, menu)
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return delegate.onPreparePanel(featureId, view, menu)
    }

    override fun onSearchRequested(): Boolean {
        return delegate.onSearchRequested()
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        delegate.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        delegate.onWindowFocusChanged(hasFocus)
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return delegate.onWindowStartingActionMode(callback)
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        // The SearchEvent overload exists only from API 23 (M). On older levels this returns false
        // without calling the delegate.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            delegate.onSearchRequested(searchEvent)
        } else false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        // The typed overload is likewise API 23 and later. Below that it returns null, meaning no
        // action mode is started.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            delegate.onWindowStartingActionMode(callback, type)
        } else null
    }
}
