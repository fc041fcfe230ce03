/*
 * Routes the activity presenter's lifecycle transitions either to a sub-window stack or to the
 * activity's own manager. initPresenter creates the FrameLayout and SubWindowManager.
 */
package app.subwindow

import android.app.Activity
import android.widget.FrameLayout
import app.lifecycle3.LifecyclePresenter
import app.lifecycle3.TransitionHost
import app.mvp.base.PresenterHolder

class SubWindowActivityDelegate<P : LifecyclePresenter>(activity: Activity) : PresenterHolder<P>(activity) {

        var subWindowManager: SubWindowManager? = null

        lateinit var layout: FrameLayout

        override fun getLifecycleManager(): TransitionHost {
            // The sub-window manager is used only while its stack has a top window. Otherwise, or
            // before initPresenter, the primary manager is used.
            return subWindowManager?.takeIf { it.subWindowGroup.topSubWindow() != null }?.lifecycleManager
                ?: primaryLifecycleManager
        }

        override fun initPresenter(createPresenter: () -> P) {
            super.initPresenter(createPresenter)
            layout = FrameLayout(activity)
            subWindowManager = SubWindowManager(layout, activity, primaryLifecycleManager)
        }

        override val isBackHandled: Boolean
            get() = subWindowManager?.onBackPressed() ?: false
}
