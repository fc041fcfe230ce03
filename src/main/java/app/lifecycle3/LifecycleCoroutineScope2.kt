package app.lifecycle3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A coroutine scope that is tied to a [TransitionHost].
 *
 * This scope will be canceled when the [TransitionHost] is destroyed.
 */
abstract class LifecycleCoroutineScope2 internal constructor() : CoroutineScope {

    abstract val lifecycle: TransitionHost

    /**
     * Launches a new coroutine that runs `block` on the main thread for the
     * [LifecycleState.CREATE] state of the [TransitionHost].
     */
    fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job {
        // The coroutine starts in this scope's context, so cancelling the scope's Job also cancels
        // the returned Job and the waiting block.
        return launch {
            lifecycle.whenCreated(block)
        }
    }

    /**
     * Launches a new coroutine that runs `block` on the main thread for the
     * [LifecycleState.ENTER] state of the [TransitionHost].
     */
    fun launchWhenEntered(block: suspend CoroutineScope.() -> Unit): Job {
        // Cancellation follows the same rule as launchWhenCreated.
        return launch {
            lifecycle.whenEntered(block)
        }
    }
}
