/*
 * Registers the Loading state's transitions on a builder: StateLoading moves to Empty with
 * RetryEffect, and StateIdle moves to Complete with ErrorEffect. Each handler passes its own
 * current state as the transition source.
 */
package app.paging.ui

import app.paging.ui.LoadEffect.ErrorEffect
import app.paging.ui.LoadEffect.RetryEffect
import app.paging.ui.PagingState2.StateIdle
import app.paging.ui.PagingState2.StateLoading
import app.statemachine.StateMachine.GraphBuilder

class StateBinderInstaller : (GraphBuilder.StateBuilder<LoadStateKind.Loading, PagingState2, LoadEffect>) -> Unit {
    override fun invoke(stateBuilder: GraphBuilder.StateBuilder<LoadStateKind.Loading, PagingState2, LoadEffect>) {

        stateBuilder.on<StateLoading> { event: PagingState2.StateLoading ->
            stateBuilder.transitionTo(this, LoadStateKind.Empty.INSTANCE, RetryEffect)
        }

        stateBuilder.on<StateIdle> { event: PagingState2.StateIdle ->
            stateBuilder.transitionTo(this, LoadStateKind.Complete.INSTANCE, ErrorEffect)
        }
    }

    companion object {
        /**
         * Exposes the shared instance to Java as a static field.
         */
        @JvmField
        val instance = StateBinderInstaller()
    }

}
