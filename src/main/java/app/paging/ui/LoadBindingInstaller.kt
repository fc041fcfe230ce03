package app.paging.ui

import app.statemachine.StateMachine

object LoadBindingInstaller : (StateMachine.GraphBuilder.StateBuilder) -> Unit {
    /**
     * Both handlers call transitionTo on the builder passed in, not on the receiver.
     */
    override fun invoke(stateBuilder: StateMachine.GraphBuilder.StateBuilder) {
        stateBuilder.on<StateLoading> {
            with(stateBuilder) {
                transitionTo(LoadStateKind.Empty, RetryEffect)
            }
        }

        stateBuilder.on<StateIdle> {
            with(stateBuilder) {
                transitionTo(LoadStateKind.Complete, ErrorEffect)
            }
        }
    }
}
