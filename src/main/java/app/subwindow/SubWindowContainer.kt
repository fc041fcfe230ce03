/*
 * An activity base whose presenter holder is a sub-window delegate. Any content view is placed in
 * the delegate's layout, filling it, and that layout becomes the screen content.
 */
package app.subwindow

import android.view.View
import app.lifecycle3.LifecyclePresenter
import app.mvp.base.BaseActivity
import app.mvp.base.PresenterHolder

abstract class SubWindowContainer<P : LifecyclePresenter> : BaseActivity<P>() {

    val wrapper = SubWindowActivityDelegate<P>(this)

    override val presenterHolder: PresenterHolder<P> get() = wrapper

    override fun setContentView(view: View) {
        val layout = wrapper.layout
        layout.removeAllViews()
        layout.addView(view, -1, -1)
        super.setContentView(layout)
    }
}
