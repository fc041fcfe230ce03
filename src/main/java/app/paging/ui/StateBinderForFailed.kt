package app.paging.ui

import app.paging.ui.PagingSideEffect.RetryEffect
import app.paging.ui.PagingState2.StateLoading
import app.statemachine.GraphBuilder

class StateBinderForFailed(val stateBuilder: GraphBuilder.StateBuilder) :
    (LoadStateKind.Failed, StateLoading) -> Any {

    /**
     * From Failed, a StateLoading event moves to Empty and emits RetryEffect.
     */
    override fun invoke(loadState: LoadStateKind.Failed, event: StateLoading): Any {
        return stateBuilder.transitionTo(loadState, LoadStateKind.Empty, RetryEffect)
    }

}
