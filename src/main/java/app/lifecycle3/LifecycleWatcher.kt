package app.lifecycle3

import android.os.Bundle
import androidx.annotation.MainThread
import kotlinx.coroutines.Job

/**
 * Waits for a lifecycle to be at least in the given [minState].
 * It is used inside [whenStateAtLeast].
 */
@MainThread
internal class LifecycleWatcher(
        val lifecycle: TransitionHost,
        private val minState: LifecycleState,
        val dispatchQueue: RunnableQueue,
        private val parentJob: Job
) : TransitionListener {

    /**
     * The current state is applied at once, so a lifecycle already at minState dispatches without
     * waiting for a transition. A destroyed one is never listened to.
     */
    init {
        val state = lifecycle.state
        updateState(lifecycle.isBusy())
        if (state != LifecycleState.DESTROY) {
            lifecycle.addTransitionListener(this)
        }
    }

    override fun onTransition(fromState: LifecycleState, toState: LifecycleState, extra: Bundle, isBusy: Boolean) {
        updateState(isBusy)
    }

    @MainThread
    fun dispose() {
        lifecycle.removeTransitionListener(this)
        dispatchQueue.isPaused = true
        dispatchQueue.drain()
    }

    /**
     * 通过给定状态和过度标识，分辨是否要暂停调度
     * @param isTransition 过度标识
     */
    private fun updateState(isTransition: Boolean) {
        val transitionHost = lifecycle.state
        // Destruction cancels the caller's job and stops the queue for good. The isPaused flag set
        // by dispose makes any later resume fail the check below.
        if (transitionHost === LifecycleState.DESTROY) {
            parentJob.cancel()
            dispose()
        } else if (transitionHost.state < minState.state) {
            // pause dispatching events until state goes to the targe min state
            dispatchQueue.isReady = true
        } else if (!isTransition && dispatchQueue.isReady) {
            check(!dispatchQueue.isPaused) { "Cannot resume a finished dispatcher" }
            dispatchQueue.isReady = false
            dispatchQueue.drain()
        }
    }

}
