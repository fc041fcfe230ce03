/*
 * Owns the paging load-state machine, which starts in Empty and gets its transitions for each
 * state from installer objects. It reports whether each incoming event was accepted as a valid
 * transition.
 */
package app.paging.ui

import app.statemachine.StateMachine
import app.statemachine.stateMachine
import app.toolkit.log.Logger2

class LoadStateManager {
    val stateMachine =
        stateMachine<LoadStateKind, PagingState2, LoadEffect> {
            modelRoot(LoadStateKind.Empty.INSTANCE)
            inState<LoadStateKind.Empty> {
                TransitionRegistrar(this)
            }
            inState<LoadStateKind.Complete>(BindingInstaller)
            inState<LoadStateKind.Idle>(LoadBindingInstaller)
            inState<LoadStateKind.Loading>(StateBinderInstaller.instance)
            inState<LoadStateKind.Failed>(StateRegistrarFirst)
            inState<LoadStateKind.Retry>(StateRegistrarSecond)
            // The label this@LoadStateManager is needed because inside the builder lambda, this
            // refers to the graph builder rather than the manager.
            onTransition(TransitionDispatcher(this@LoadStateManager))
        }

    var listeners = mutableSetOf<(StateMachine.Transition.Valid<LoadStateKind, PagingState2, LoadEffect>) -> Unit>()

    /**
     * Returns true only when the machine yields a Valid transition; any other result is logged
     * with the state it came from, and false is returned.
     */
    fun handleEvent(event: PagingState2): Boolean {
        val transition = stateMachine.handleEvent(event)
        val valid = transition is StateMachine.Transition.Valid
        if (!valid) {
            Logger2.e("LoadStateManager", "transi tion error# from:${transition.fromState}, to:$event")
        }
        return valid
    }
}
