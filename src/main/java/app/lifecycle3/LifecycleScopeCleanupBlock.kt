/*
 * Registers the scope as a transition listener while its host is below DESTROY; otherwise cancels
 * the given scope's context instead.
 */
package app.lifecycle3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class LifecycleScopeCleanupBlock(
    private val lifecycleScope: LifecycleScope
) {

    suspend fun cleanup(scope: CoroutineScope) {
        if (lifecycleScope.lifecycle.state < LifecycleState.DESTROY) {
            lifecycleScope.lifecycle.addTransitionListener(lifecycleScope)
        } else {
            scope.coroutineContext.cancel()
        }
    }

}
