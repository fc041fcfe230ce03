/*
 * Pager adapter that keeps one presenter per page position. Each presenter is created and
 * `onCreate`'d the first time its page is instantiated, then reused for later calls. Only the page
 * at `currentIndex` receives `onEnter`, and only while `active` is true. `enterCurrent` and
 * `exitCurrent` toggle that flag for the current presenter.
 */
package app.activity.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.mvp.base.BasePresenter

abstract class PresenterPagerAdapter<P : BasePresenter>(private val pageCount: Int, active: Boolean = true) : PagerAdapter() {

    /**
     * Entries stay after `destroyItem` and after `destroyPresenters`; nothing shown clears them.
     */
    val presenters: HashMap<Int, P> = HashMap()

    private val recycledPresenters: HashMap<Int, P> = HashMap()

    /**
     * The adapter never changes this itself. Callers must update it when the page changes, or
     * `currentPresenter` and `onEnter` target the old page.
     */
    var currentIndex: Int = 0

    var active: Boolean = active
        private set

    abstract fun createPresenter(context: Context, index: Int): P

    val currentPresenter: P?
        get() = presenters[currentIndex]

    fun getPresenterAt(index: Int): P? {
        // Out-of-range indices return null. For example, with `pageCount` 3, index 3 or -1 gives
        // null.
        if (index < 0 || pageCount <= index) {
            return null
        }
        return presenters[index]
    }

    /**
     * Calls `onDestroy` on every presenter but leaves the map filled.
     */
    fun destroyPresenters() {
        presenters.values.forEach { presenter ->
            presenter.onDestroy()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val presenter = presenters[position]
        presenter?.let {
            recycledPresenters[position] = it
        }
        // Only the view is removed; the presenter is not destroyed or exited.
        container.removeView(`object` as View)
    }

    fun enterCurrent() {
        active = true
        currentPresenter?.onEnter()
    }

    fun exitCurrent() {
        active = false
        currentPresenter?.onExit()
    }

    override fun getCount(): Int {
        return pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var presenter = presenters[position]
        if (presenter == null) {
            presenter = recycledPresenters[position]
            if (presenter == null) {
                presenter = createPresenter(container.context, position)
                presenters[position] = presenter
                presenter.onCreate()
            } else {
                presenters[position] = presenter
                recycledPresenters.remove(position)
            }
        }
        // Runs on every instantiation of the current page while active, including a
        // re-instantiation of an already-created presenter.
        if (this.currentIndex == position && this.active) {
            presenter.onEnter()
        }
        container.addView(presenter.view)
        // The returned view is the page key that `isViewFromObject` compares against.
        return presenter.view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
