package app.paging.ui

import app.statemachine.StateMachine

/**
 * Loading events go to Empty and idle events to Complete.
 */
val StateRegistrarFirst: StateMachine.StateBuilder.() -> Unit = {
    on<PagingState2.StateLoading> {
        transitionTo(LoadStateKind.Empty, BasePage.DislikeCallbackHolder)
    }
    on<PagingState2.StateIdle> {
        transitionTo(LoadStateKind.Complete, BasePage.ImportCallbacks)
    }
}
