package app.paging.ui

import app.paging.ui.PagingSideEffect.ErrorEffect
import app.paging.ui.PagingSideEffect.RetryEffect
import app.paging.ui.PagingState2.StateIdle
import app.paging.ui.PagingState2.StateLoading
import app.statemachine.GraphBuilder

/**
 * Registers the paging transitions on a state builder. The shared instance can be reused.
 */
class StateBinderInstaller : (GraphBuilder.StateBuilder) -> Unit {
    override fun invoke(stateBuilder: GraphBuilder.StateBuilder) {

        // In Loading, a StateLoading event moves to Empty and emits RetryEffect.
        stateBuilder.on<StateLoading> { loadState: LoadStateKind.Loading, event: PagingState2.StateLoading ->
            stateBuilder.transitionTo(loadState, LoadStateKind.Empty, RetryEffect)
        }

        // In Loading, a StateIdle event moves to Complete and emits ErrorEffect.
        stateBuilder.on<StateIdle> { loadState: LoadStateKind.Loading, event: PagingState2.StateIdle ->
            stateBuilder.transitionTo(loadState, LoadStateKind.Complete, ErrorEffect)
        }
    }

    companion object {
        @JvmField
        val instance = StateBinderInstaller()
    }

}
