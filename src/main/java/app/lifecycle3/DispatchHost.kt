package app.lifecycle3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Runs each block through [dispatchQueue] on the main thread; LifecycleWatcher pauses and drains
 * that queue as the lifecycle moves below and above the wanted state.
 */
class DispatchHost : CoroutineDispatcher() {
    val dispatchQueue = RunnableQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        Dispatchers.Main.immediate.dispatch(context, Runnable { dispatchQueue.enqueue(block) })
    }
}
