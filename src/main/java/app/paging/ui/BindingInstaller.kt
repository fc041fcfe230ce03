package app.paging.ui

import app.statemachine.StateMachine

object BindingInstaller : (StateMachine.GraphBuilder.StateBuilder) -> Unit {
    /**
     * Each state type gets one transition, and every transition is built with this same builder.
     */
    override fun invoke(stateBuilder: StateMachine.GraphBuilder.StateBuilder) {
        stateBuilder.on<StateComplete>(FromLoadedTransition(stateBuilder))
        stateBuilder.on<StateFailed>(FromAppendTransition(stateBuilder))
        stateBuilder.on<StateInitial>(FromPrependTransition(stateBuilder))
        stateBuilder.on<StateNotLoading> {
            with(stateBuilder) {
                transitionTo(LoadStateKind.Retry, CompleteEffect)
            }
        }
    }
}
