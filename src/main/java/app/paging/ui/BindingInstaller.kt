/*
 * Registers the Complete state's handlers in the state machine graph. Three of the PagingState2
 * events go to transition objects built around the same builder. A StateNotLoading event moves the
 * machine to Retry with CompleteEffect.
 */
package app.paging.ui

import app.statemachine.StateMachine

object BindingInstaller : (StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Complete, PagingState2, LoadEffect>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Complete, PagingState2, LoadEffect>) {
        stateBuilder.on<PagingState2.StateComplete>(FromLoadedTransition(stateBuilder))
        stateBuilder.on<PagingState2.StateFailed>(FromAppendTransition(stateBuilder))
        stateBuilder.on<PagingState2.StateInitial>(FromPrependTransition(stateBuilder))
        stateBuilder.on<PagingState2.StateNotLoading> {
            // with brings the builder's transitionTo into scope for the handler.
            with(stateBuilder) {
                transitionTo(LoadStateKind.Retry.INSTANCE, LoadEffect.CompleteEffect)
            }
        }
    }
}
