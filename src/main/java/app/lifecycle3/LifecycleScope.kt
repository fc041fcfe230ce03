/*
 * Cancels its coroutine context once the host is in DESTROY, checked once at construction and
 * again on each transition it receives as a listener.
 */
package app.lifecycle3

import android.os.Bundle
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal class LifecycleScope(
    override val lifecycle: TransitionHost,
    override val coroutineContext: CoroutineContext
) : LifecycleCoroutineScope2(), TransitionListener {
    init {
        if (lifecycle.state == LifecycleState.DESTROY) {
            coroutineContext.cancel()
        }
    }

    override fun onTransition(
        fromState: LifecycleState,
        toState: LifecycleState,
        extra: Bundle,
        immediate: Boolean
    ) {
        // Reads the host's current state rather than toState, and unregisters itself before
        // cancelling.
        if (lifecycle.state == LifecycleState.DESTROY) {
            lifecycle.removeTransitionListener(this)
            coroutineContext.cancel()
        }
    }
}
