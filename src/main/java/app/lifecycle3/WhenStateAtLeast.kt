package app.lifecycle3

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

// Runs the given [block], dispatching its work only while the lifecycle
// is at least at the given [minState].
suspend fun <T> TransitionHost.whenStateAtLeast(
        minState: LifecycleState,
        block: suspend CoroutineScope.() -> T
): T {
    // The caller's job is required so the watcher can cancel it when the lifecycle is destroyed.
    val parentJob = coroutineContext[Job] ?: throw IllegalStateException("when[State] methods should have a parent job")
    return withContext(Dispatchers.Main.immediate) {
        // Dispatcher whose queue is paused and resumed by the watcher below
        val dispatchHost = DispatchHost()
        val observer = LifecycleWatcher(this@whenStateAtLeast, minState, dispatchHost.dispatchQueue, parentJob)
        // The block runs on the DispatchHost, whose queue holds work while the lifecycle is below
        // minState.
        try {
            // Suspend and wait for the lifecycle to get to the minimum state (maybe immediately)
            withContext(dispatchHost, block = block)
        } finally {
            // Always remove the observer when the scope is over
            observer.dispose()
        }
    }
}

suspend fun <T> TransitionHost.whenCreated(block: suspend CoroutineScope.() -> T): T =
    whenStateAtLeast(LifecycleState.CREATE, block)

suspend fun <T> TransitionHost.whenEntered(block: suspend CoroutineScope.() -> T): T =
    whenStateAtLeast(LifecycleState.ENTER, block)
