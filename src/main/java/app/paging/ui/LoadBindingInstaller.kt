/*
 * Registers the Idle state's handlers in the state machine graph. A StateLoading event moves the
 * machine to Empty with RetryEffect, and a StateIdle event moves it to Complete with ErrorEffect.
 */
package app.paging.ui

import app.statemachine.StateMachine

object LoadBindingInstaller : (StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Idle, PagingState2, LoadEffect>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Idle, PagingState2, LoadEffect>) {
        stateBuilder.on<PagingState2.StateLoading> {
            // with brings the builder's transitionTo into scope inside the handler.
            with(stateBuilder) {
                transitionTo(LoadStateKind.Empty.INSTANCE, LoadEffect.RetryEffect)
            }
        }

        stateBuilder.on<PagingState2.StateIdle> {
            with(stateBuilder) {
                transitionTo(LoadStateKind.Complete.INSTANCE, LoadEffect.ErrorEffect)
            }
        }
    }
}
