/*
 * From Retry, loading goes to Empty with RetryEffect and idle goes to Complete with ErrorEffect;
 * no other event is handled here.
 */
package app.paging.ui

import app.statemachine.StateMachine

val StateRegistrarSecond: StateMachine.GraphBuilder.StateBuilder<LoadStateKind.Retry, PagingState2, LoadEffect>.() -> Unit = {
    on<PagingState2.StateLoading> {
        transitionTo(LoadStateKind.Empty.INSTANCE, LoadEffect.RetryEffect)
    }
    on<PagingState2.StateIdle> {
        transitionTo(LoadStateKind.Complete.INSTANCE, LoadEffect.ErrorEffect)
    }
}
