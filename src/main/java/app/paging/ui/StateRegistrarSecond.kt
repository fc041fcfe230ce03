package app.paging.ui

import app.statemachine.StateMachine

/**
 * Same mapping as StateRegistrarFirst.
 */
val StateRegistrarSecond: StateMachine.StateBuilder.() -> Unit = {
    on<PagingState2.StateLoading> {
        transitionTo(LoadStateKind.Empty, BasePage.DislikeCallbackHolder)
    }
    on<PagingState2.StateIdle> {
        transitionTo(LoadStateKind.Complete, BasePage.ImportCallbacks)
    }
}
