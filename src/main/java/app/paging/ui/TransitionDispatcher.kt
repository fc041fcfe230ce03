package app.paging.ui

import app.statemachine.Transition

// Forwards valid transitions to the registered transition listeners
class TransitionDispatcher(private val owner: TransitionScope) : (Transition) -> Unit {

    /**
     * Transitions that are not Valid are dropped without notifying anyone.
     */
    override fun invoke(transition: Transition) {
        when (transition) {
            is Transition.Valid -> owner.owner.transitionListeners.forEach { it(transition) }
        }
    }
}
