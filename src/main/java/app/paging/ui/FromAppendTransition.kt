/*
 * Handler for the Complete state: a StateFailed event moves to Loading with AppendEffect, and the
 * builder's transitionTo result is returned as is.
 */
package app.paging.ui

import app.statemachine.StateMachine

class FromAppendTransition(
    val stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Complete, PagingState2, LoadEffect>
) : (LoadStateKind.Complete, PagingState2.StateFailed) -> Any {
    override fun invoke(
        loadState: LoadStateKind.Complete,
        event: PagingState2.StateFailed
    ): Any = stateBuilder.transitionTo(loadState, LoadStateKind.Loading.INSTANCE, LoadEffect.AppendEffect)
}
