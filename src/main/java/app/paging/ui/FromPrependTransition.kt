/*
 * Handler for the Complete state: a StateInitial event leads to Failed with PrependEffect, and the
 * given loadState is passed on as the state being left.
 */
package app.paging.ui

import app.statemachine.StateMachine

class FromPrependTransition(
    val stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Complete, PagingState2, LoadEffect>
) : (LoadStateKind.Complete, PagingState2.StateInitial) -> Any {
    override fun invoke(
        loadState: LoadStateKind.Complete,
        event: PagingState2.StateInitial
    ): Any = stateBuilder.transitionTo(loadState, LoadStateKind.Failed.INSTANCE, LoadEffect.PrependEffect)
}
