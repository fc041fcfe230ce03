/*
 * Registers the handlers for the Empty state: StateComplete leads to Idle, StateFailed to Loading,
 * StateInitial to Failed and StateNotLoading to Retry, each with its own effect.
 */
package app.paging.ui

import app.statemachine.StateMachine

object TransitionRegistrar : (StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Empty, PagingState2, LoadEffect>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Empty, PagingState2, LoadEffect>) {
        with(stateBuilder) {
            // Inside each on block, the receiver is passed as the state being left; the first
            // three mappings match those of the Complete-state handler classes.
            on<PagingState2.StateComplete> {
                transitionTo(this, LoadStateKind.Idle.INSTANCE, LoadEffect.RefreshEffect)
            }
            on<PagingState2.StateFailed> {
                transitionTo(this, LoadStateKind.Loading.INSTANCE, LoadEffect.AppendEffect)
            }
            on<PagingState2.StateInitial> {
                transitionTo(this, LoadStateKind.Failed.INSTANCE, LoadEffect.PrependEffect)
            }
            on<PagingState2.StateNotLoading> {
                transitionTo(this, LoadStateKind.Retry.INSTANCE, LoadEffect.CompleteEffect)
            }
        }
    }
}
