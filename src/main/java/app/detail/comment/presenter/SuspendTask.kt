package app.detail.comment.presenter

import kotlinx.coroutines.CoroutineScope

/**
 * A block for launchWhenCreated and the like that needs no scope: subclasses write invoke().
 */
abstract class SuspendTask : suspend (CoroutineScope) -> Unit {
    abstract suspend fun invoke()

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
