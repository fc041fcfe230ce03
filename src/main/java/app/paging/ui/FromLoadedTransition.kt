/*
 * Handler for the Complete state: a StateComplete event becomes a transition to Idle carrying
 * RefreshEffect, built through the held state builder.
 */
package app.paging.ui

import app.statemachine.StateMachine

class FromLoadedTransition(
    val stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Complete, PagingState2, LoadEffect>
) : (LoadStateKind.Complete, PagingState2.StateComplete) -> Any {
    override fun invoke(
        loadState: LoadStateKind.Complete,
        event: PagingState2.StateComplete
    ): Any =
        stateBuilder.transitionTo(loadState, LoadStateKind.Idle.INSTANCE, LoadEffect.RefreshEffect)
}
