package app.paging.ui

import app.statemachine.StateMachine

/**
 * Edge out of Complete on StateFailed. It moves to Loading with AppendEffect and ignores the
 * event.
 */
class FromAppendTransition(
    val stateBuilder: StateMachine.GraphBuilder.StateBuilder<LoadStateKind, PagingState, LoadEffect>
) : (LoadStateKind.Complete, PagingState.StateFailed) -> Any {
    override fun invoke(
        loadState: LoadStateKind.Complete,
        event: PagingState.StateFailed
    ): Any = stateBuilder.transitionTo(loadState, LoadStateKind.Loading, LoadEffect.AppendEffect)
}
