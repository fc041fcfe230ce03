package app.paging.ui

import app.statemachine.StateMachine

/**
 * Edges out of Empty: StateComplete goes to Idle, StateFailed to Loading, StateInitial to Failed
 * and StateNotLoading to Retry, each with its own effect. Any other event is invalid here.
 */
object TransitionRegistrar : (StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Empty, PagingState, LoadEffect>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Empty, PagingState, LoadEffect>) {
        with(stateBuilder) {
            on<PagingState.StateComplete> {
                transitionTo(this, LoadStateKind.Idle, LoadEffect.RefreshEffect)
            }
            on<PagingState.StateFailed> {
                transitionTo(this, LoadStateKind.Loading, LoadEffect.AppendEffect)
            }
            on<PagingState.StateInitial> {
                transitionTo(this, LoadStateKind.Failed, LoadEffect.PrependEffect)
            }
            on<PagingState.StateNotLoading> {
                transitionTo(this, LoadStateKind.Retry, LoadEffect.CompleteEffect)
            }
        }
    }
}
