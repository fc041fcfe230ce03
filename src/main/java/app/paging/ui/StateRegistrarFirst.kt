/*
 * From Failed, loading goes to Empty with RetryEffect and idle goes to Complete with ErrorEffect;
 * other events declare nothing here.
 */
package app.paging.ui

import app.statemachine.StateMachine

val StateRegistrarFirst: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Failed, PagingState2, LoadEffect>.() -> Unit = {
    on<PagingState2.StateLoading> {
        transitionTo(LoadStateKind.Empty.INSTANCE, LoadEffect.RetryEffect)
    }
    on<PagingState2.StateIdle> {
        transitionTo(LoadStateKind.Complete.INSTANCE, LoadEffect.ErrorEffect)
    }
}
