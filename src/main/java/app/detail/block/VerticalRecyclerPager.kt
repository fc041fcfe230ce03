/*
 * Wraps a vertical pager whose first child is a RecyclerView and exposes it as a PagerContainer.
 * The constructor takes that RecyclerView, turns off padding clipping and hooks in one internal
 * page-change listener. That listener fans every selection, scroll and scroll-state event out to
 * the PageListeners added through addPageListener. Adapter observers go to the current adapter,
 * and the layout manager's children that implement LayoutStateListener can be collected on demand.
 */
package app.detail.block

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tt.videoapi.container.viewpager2.VerticalViewPager
import app.view.observer.LayoutStateListener
import app.block.presenter.PageListener
import app.block.presenter.PagerContainer

class VerticalRecyclerPager @JvmOverloads constructor(context: Context) : VerticalViewPager(context),
        PagerContainer {
    val recyclerView: RecyclerView
    /**
     * Filled only by addPageListener and never emptied here, so a listener stays notified for the
     * pager's lifetime.
     */
    private val listeners = mutableListOf<PageListener>()

    // Listeners are notified in reverse order of registration
    private val pageChangeListener = object : VerticalViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            for (index in listeners.size - 1 downTo 0) {
                listeners[index].onPageSelected(position)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            for (index in listeners.size - 1 downTo 0) {
                listeners[index].onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            for (index in listeners.size - 1 downTo 0) {
                listeners[index].onPageScrollStateChanged(state)
            }
        }
    }

    init {
        orientation = 1
        // Assumes the pager's first child is a RecyclerView; the cast throws ClassCastException
        // otherwise.
        recyclerView = getChildAt(0) as RecyclerView
        recyclerView.clipToPadding = false
        pageChangeCallbacks.listeners.add(pageChangeListener)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // With no adapter set yet the observer is dropped without notice, so register only after
        // the adapter is attached.
        adapter?.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter?.unregisterAdapterDataObserver(observer)
    }

    override fun getPagerView(): View = this

    override fun getCurrentPosition(): Int = currentItem

    /**
     * Returns the attached children in layout manager order, keeping those that implement
     * LayoutStateListener; with no layout manager the list is empty.
     */
    override fun getCurrentPartingViews(): List<LayoutStateListener> {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {
            val childCount = layoutManager.childCount
            val views = arrayListOf<LayoutStateListener>()
            for (index in 0 until childCount) {
                val child = layoutManager.getChildAt(index)
                if (child is LayoutStateListener) {
                    views.add(child)
                }
            }
            return views
        }
        return emptyList()
    }

    fun addPageListener(pageListener: PageListener) {
        listeners.add(pageListener)
    }
}
