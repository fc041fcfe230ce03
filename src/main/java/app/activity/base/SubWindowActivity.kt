/*
 * Activity whose content sits inside a `FrameLayout` shared with a `SubWindowManager`. While a
 * sub-window is showing, lifecycle transitions go to that manager's host instead of the primary
 * one, and the manager gets the first chance to consume Back.
 */
package app.activity.base

import android.view.View
import android.widget.FrameLayout
import app.lifecycle3.TransitionHost
import app.mvp.base.BasePresenter
import app.subwindow.SubWindowManager

abstract class SubWindowActivity<P : BasePresenter> : PresenterActivity<P>() {

    lateinit var subWindowWrapper: FrameLayout

    var subWindowHolder: SubWindowManager? = null

    /**
     * Falls back to the primary host when there is no holder or no window is currently open.
     */
    override val lifecycleManager: TransitionHost
        get() {
            val subWindowHolder = this.subWindowHolder
            if (subWindowHolder != null && subWindowHolder.subWindowGroup.currentWindow() != null) {
                return subWindowHolder.lifecycleManager
            }
            return primaryLifecycleManager
        }

    override fun initPresenter() {
        // The wrapper and holder are created after CREATE has been sent. `setContentView` needs
        // the wrapper, so it must not be called before this.
        super.initPresenter()
        subWindowWrapper = FrameLayout(this)
        subWindowHolder = SubWindowManager(subWindowWrapper, this, primaryLifecycleManager)
    }

    override fun onBackPressed() {
        val subWindowHolder = this.subWindowHolder
        // `super.onBackPressed()` runs only if no holder exists or the holder did not handle Back.
        if (subWindowHolder == null || !subWindowHolder.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun setContentView(view: View) {
        subWindowWrapper.removeAllViews()
        // -1, -1 is `MATCH_PARENT` for both width and height. Clearing the wrapper first keeps
        // only the latest content view beside it.
        subWindowWrapper.addView(view, -1, -1)
        super.setContentView(subWindowWrapper)
    }
}
