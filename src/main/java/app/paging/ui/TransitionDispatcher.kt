/*
 * Typed as a one-argument function so it can be passed as a transition callback; listeners are
 * read from owner on each call.
 */
package app.paging.ui

import app.statemachine.StateMachine.Transition

// Forwards valid transitions to the registered transition listeners
class TransitionDispatcher(private val owner: LoadStateManager) : (Transition<LoadStateKind, PagingState2, LoadEffect>) -> Unit {

    override fun invoke(transition: Transition<LoadStateKind, PagingState2, LoadEffect>) {
        when (transition) {
            is Transition.Valid -> owner.listeners.forEach { it(transition) }
            else -> Unit
        }
    }
}
