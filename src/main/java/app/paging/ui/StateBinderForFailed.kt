/*
 * Handler for the Failed load state: a StateLoading event moves it to Empty with RetryEffect,
 * returning whatever transitionTo gives.
 */
package app.paging.ui

import app.paging.ui.LoadEffect.RetryEffect
import app.paging.ui.PagingState2.StateLoading
import app.statemachine.StateMachine.GraphBuilder

class StateBinderForFailed(val stateBuilder: GraphBuilder.StateBuilder<LoadStateKind.Failed, PagingState2, LoadEffect>) :
    (LoadStateKind.Failed, StateLoading) -> Any {

    override fun invoke(loadState: LoadStateKind.Failed, event: StateLoading): Any {
        return stateBuilder.transitionTo(loadState, LoadStateKind.Empty.INSTANCE, RetryEffect)
    }

}
