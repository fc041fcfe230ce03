/*
 * Owns lifecycle presenters kept in a sparse array keyed by position, and relays the host page's
 * lifecycle to them. After onCreate registers it on its own transition host, each state change
 * goes only to the presenter under activeId. DESTROY, onDestroy, configuration changes and
 * low-memory events reach every stored presenter. removePresenter destroys one entry and detaches
 * its view.
 */
package app.block.presenter

import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import android.widget.FrameLayout

import androidx.annotation.CallSuper

import app.graphics.util.sendWithDefaults
import app.lifecycle3.LifecycleComponent
import app.lifecycle3.LifecyclePresenter
import app.lifecycle3.LifecycleState
import app.lifecycle3.TransitionListener

import cn.lorrarex.android.toolkit.router.PageInfo
import cn.lorrarex.android.toolkit.vblock.BlockData

class BlockPresenterManager(
    private val presenterCreator: PresenterCreator,
    val dataSource: BlockDataSource<BlockData>,
    val hostPageInfo: PageInfo
) : LifecycleComponent(), TransitionListener {
    /**
     * The key is the position that removePresenter looks up; each entry also records the view
     * holder id it is bound to.
     */
    val presenters = SparseArray<PresenterEntry>()
    /**
     * Key of the presenter that receives forwarded transitions; -1 matches no entry, so nothing is
     * forwarded.
     */
    var activeId = -1

    /**
     * 创建presenter的入口, 业务需要implement
     */
    fun interface PresenterCreator {
        fun createPresenter(position: Int): LifecyclePresenter
    }

    data class PresenterEntry(val viewHolderId: Int, val presenter: LifecyclePresenter)

    /**
     * 页面状态转发给当前活动的presenter, 销毁时销毁全部presenter
     */
    override fun onTransition(
        fromState: LifecycleState,
        toState: LifecycleState,
        extra: Bundle,
        animated: Boolean
    ) {
        /**
         * DESTROY is sent to every presenter, not only the active one, so inactive presenters are
         * torn down as well.
         */
        if (toState === LifecycleState.DESTROY) {
            destroyAll()
        } else {
            val active = presenters[activeId]
            if (active != null) {
                active.presenter?.transitionHost?.transitionTo(toState, extra, animated)
            }
        }
    }

    fun destroyAll() {
        for (i in 0 until presenters.size()) {
            presenters.valueAt(i).presenter.transitionHost.sendWithDefaults(LifecycleState.DESTROY)
        }
    }

    /**
     * Reverse lookup from view holder id to key, returning null when nothing matches; with entries
     * {3 → holder 7, 5 → holder 2}, position 2 gives 5.
     */
    fun findKeyForPosition(position: Int): Int? {
        var result: Int? = null
        for (i in 0 until presenters.size()) {
            if (presenters.valueAt(i).viewHolderId == position) {
                // A second match throws IllegalStateException instead of returning either key.
                check(result == null) { "Design assumption violated: a ViewHolder can only be bound to one item at a time." }
                result = presenters.keyAt(i)
                // do not break so that potential errors can be verified
            }
        }
        return result
    }

    fun removePresenter(position: Int) {
        val entry = presenters[position]
        if (entry != null) {
            entry.presenter.transitionHost.sendWithDefaults(LifecycleState.DESTROY)
            val parent = entry.presenter.view.parent
            // The cast throws ClassCastException for any parent other than a FrameLayout, and
            // every child of that container is removed, not just this view.
            if (parent != null) {
                (parent as FrameLayout).removeAllViews()
            }
            presenters.remove(position)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        for (i in 0 until presenters.size()) {
            presenters.valueAt(i).presenter.manager.dispatchConfigurationChanged(newConfig)
        }
    }

    /**
     * 挂起分发页面创建事件
     */
    @CallSuper
    override fun onCreate() {
        // onTransition only runs after this registration.
        transitionHost.addTransitionListener(this)
    }
    /**
     * 挂起分发页面销毁事件
     */
    @CallSuper
    override fun onDestroy() {
        destroyAll()
        transitionHost.removeTransitionListener(this)
    }
    /**
     * 挂起分发内存置底事件
     */
    @CallSuper
    override fun onLowMemory() {
        for (i in 0 until presenters.size()) {
            presenters.valueAt(i).presenter.manager.dispatchLowMemory()
        }
    }

}
